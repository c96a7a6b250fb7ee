/*
 * Carries one patient's record: identifiers, names, two TracPatch UIDs, dates, provider, status
 * flags, encrypted identifiers, city and an embedded PatientNotes. Gson fills each property from
 * its JSON key. The Parcel constructor and writeToParcel copy all twenty properties in one shared
 * order so the object can travel inside Android Parcels. The notes object is written as its own
 * Parcelable nested within this one.
 */
package com.lanlero.models.patientdetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose as JsonField
import com.google.gson.annotations.SerializedName as JsonName

class PatientDetailsResult (`in`: Parcel) : Parcelable {

    /**
     * Each initializer consumes the next value in the parcel. Moving, adding or removing a
     * property shifts every later read, so a value either lands in the wrong property or fails its
     * cast with ClassCastException.
     */
    @JsonField
    @JsonName("PatientID")
    var patientID: Int? = `in`.readValue(Int::class.java.classLoader) as Int?
    @JsonField
    @JsonName("UserID")
    var userID: String? = `in`.readValue(String::class.java.classLoader) as String?
    @JsonField
    @JsonName("FirstName")
    var firstName: String? = `in`.readValue(String::class.java.classLoader) as String?
    @JsonField
    @JsonName("LastName")
    var lastName: String? = `in`.readValue(String::class.java.classLoader) as String?
    @JsonField
    @JsonName("SSN")
    var ssn: Any? = `in`.readValue(Any::class.java.classLoader)
    /**
     * ssn, just above, and isMedicationReminderOn further down are Any? and are read with no cast.
     * They accept whatever type, or null, was written at their position.
     */
    @JsonField
    @JsonName("TracPatchUID")
    var tracPatchUID: String? = `in`.readValue(String::class.java.classLoader) as String?
    @JsonField
    @JsonName("TracPatchUIDTibia")
    var tracPatchUIDTibia: String? = `in`.readValue(String::class.java.classLoader) as String?
    @JsonField
    @JsonName("PatientNotes")
    var patientNotes: PatientNotes? = `in`.readValue(PatientNotes::class.java.classLoader) as PatientNotes?
    @JsonField
    @JsonName("DOB")
    var dob: String? = `in`.readValue(String::class.java.classLoader) as String?
    @JsonField
    @JsonName("DPO")
    var dpo: Int? = `in`.readValue(Int::class.java.classLoader) as Int?
    @JsonField
    @JsonName("SurgeryDate")
    var surgeryDate: String? = `in`.readValue(String::class.java.classLoader) as String?
    @JsonField
    @JsonName("ImagePath")
    var imagePath: String? = `in`.readValue(String::class.java.classLoader) as String?
    @JsonField
    @JsonName("ProviderID")
    var providerID: Int? = `in`.readValue(Int::class.java.classLoader) as Int?
    @JsonField
    @JsonName("Name")
    var name: String? = `in`.readValue(String::class.java.classLoader) as String?
    @JsonField
    @JsonName("IsActive")
    var isActive: Boolean? = `in`.readValue(Boolean::class.java.classLoader) as Boolean?
    @JsonField
    @JsonName("IsConsentAccepted")
    var isConsentAccepted: Boolean? = `in`.readValue(Boolean::class.java.classLoader) as Boolean?
    @JsonField
    @JsonName("IsMedicationReminderOn")
    var isMedicationReminderOn: Any? = `in`.readValue(Any::class.java.classLoader)
    @JsonField
    @JsonName("EncryptedPatientID")
    var encryptedPatientID: String? = `in`.readValue(String::class.java.classLoader) as String?
    @JsonField
    @JsonName("EncryptedPatientName")
    var encryptedPatientName: String? = `in`.readValue(String::class.java.classLoader) as String?
    @JsonField
    @JsonName("City")
    var city: String? = `in`.readValue(String::class.java.classLoader) as String?

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // There is one writeValue per property, twenty in all, in exactly the initializer order.
        // writeValue tags each value with its type, so nulls and boxed numbers come back as
        // written.
        dest.writeValue(patientID)
        dest.writeValue(userID)
        dest.writeValue(firstName)
        dest.writeValue(lastName)
        dest.writeValue(ssn)
        dest.writeValue(tracPatchUID)
        dest.writeValue(tracPatchUIDTibia)
        // Here PatientNotes.writeToParcel runs nested inside this parcel. The matching read uses
        // PatientNotes' class loader to find its CREATOR.
        dest.writeValue(patientNotes)
        dest.writeValue(dob)
        dest.writeValue(dpo)
        dest.writeValue(surgeryDate)
        dest.writeValue(imagePath)
        dest.writeValue(providerID)
        dest.writeValue(name)
        dest.writeValue(isActive)
        dest.writeValue(isConsentAccepted)
        dest.writeValue(isMedicationReminderOn)
        dest.writeValue(encryptedPatientID)
        dest.writeValue(encryptedPatientName)
        dest.writeValue(city)
    }

    /**
     * Zero flags no special objects, such as file descriptors, among the parcel contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this CREATOR when rebuilding instances, including when PatientDetailsResponse
     * reads its result property.
     */
    companion object CREATOR : Parcelable.Creator<PatientDetailsResult> {
        override fun createFromParcel(`in`: Parcel): PatientDetailsResult {
            return PatientDetailsResult(`in`)
        }

        override fun newArray(size: Int): Array<PatientDetailsResult?> {
            return arrayOfNulls(size)
        }
    }

}
