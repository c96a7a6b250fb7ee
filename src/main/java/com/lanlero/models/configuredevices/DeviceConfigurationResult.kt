/*
 * Describes one device assignment returned inside DeviceConfigurationResponse: device IDs, patient
 * and professional IDs, two status flags, several date strings and two integer codes. Every field
 * is nullable, so a JSON key that is absent stays null after Gson fills the fields by their rna
 * keys. Parcel copying goes through writeToParcel and the Parcel constructor, which walk all
 * thirteen fields in the same fixed order.
 */
package com.lanlero.models.configuredevices

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose as pna
import com.google.gson.annotations.SerializedName as rna

/**
 * The empty primary constructor gives Gson and the Parcel constructor a starting point where every
 * field is null.
 */
class DeviceConfigurationResult() : Parcelable {

    @pna
    @rna("DeviceID")
    var deviceID: String? = null

    @pna
    @rna("DeviceIDTibia")
    var deviceIDTibia: String? = null

    @pna
    @rna("PatientID")
    var patientID : Int? = null

    @pna
    @rna("ProfessionalID")
    var professionalID: Int? = null

    @pna
    @rna("IsActive")
    var isActive: Boolean? = null

    @pna
    @rna("IsCurrent")
    var isCurrent: Boolean? = null

    /**
     * The dates are kept as raw JSON strings, and nothing here parses them, so their format is
     * whatever the server sends.
     */
    @pna
    @rna("AssociatedDate")
    var associatedDate: String? = null

    @pna
    @rna("ActivatedDate")
    var activatedDate: String? = null

    @pna
    @rna("ActivationDate")
    var activationDate: String? = null

    @pna
    @rna("ExpirationDate")
    var expirationDate: String? = null

    @pna
    @rna("TracPatchPlacement")
    var tracPatchPlacement: Int? = null

    @pna
    @rna("SurgeryDate")
    var surgeryDate: String? = null

    @pna
    @rna("ReplacementSide")
    var replacementSide: Int? = null


    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in only one of the two methods makes later values land in the wrong
     * fields or fail their casts. writeValue records a null as its own tag, so each null field
     * comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        deviceID = parcel.readValue(String::class.java.classLoader) as String?
        deviceIDTibia = parcel.readValue(String::class.java.classLoader) as String?
        patientID = parcel.readValue(Int::class.java.classLoader) as Int?
        professionalID = parcel.readValue(Int::class.java.classLoader) as Int?
        isActive = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        isCurrent = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        associatedDate = parcel.readValue(String::class.java.classLoader) as String?
        activatedDate = parcel.readValue(String::class.java.classLoader) as String?
        activationDate = parcel.readValue(String::class.java.classLoader) as String?
        expirationDate = parcel.readValue(String::class.java.classLoader) as String?
        tracPatchPlacement = parcel.readValue(Int::class.java.classLoader) as Int?
        surgeryDate = parcel.readValue(String::class.java.classLoader) as String?
        replacementSide = parcel.readValue(Int::class.java.classLoader) as Int?
    }


    /**
     * Changing the type of any field here also changes the tag writeValue stores, so the matching
     * cast in the Parcel constructor must change with it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(deviceID)
        parcel.writeValue(deviceIDTibia)
        parcel.writeValue(patientID)
        parcel.writeValue(professionalID)
        parcel.writeValue(isActive)
        parcel.writeValue(isCurrent)
        parcel.writeValue(associatedDate)
        parcel.writeValue(activatedDate)
        parcel.writeValue(activationDate)
        parcel.writeValue(expirationDate)
        parcel.writeValue(tracPatchPlacement)
        parcel.writeValue(surgeryDate)
        parcel.writeValue(replacementSide)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcel constructor of DeviceConfigurationResponse rebuilds its nested result through
     * this companion.
     */
    companion object CREATOR : Parcelable.Creator<DeviceConfigurationResult> {
        override fun createFromParcel(parcel: Parcel): DeviceConfigurationResult {
            return DeviceConfigurationResult(parcel)
        }

        override fun newArray(size: Int): Array<DeviceConfigurationResult?> {
            return arrayOfNulls(size)
        }
    }
}
