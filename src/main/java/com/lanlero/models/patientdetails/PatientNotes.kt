/*
 * Models a note linked to a patient and a provider, with its own ID, the note text and creation
 * and update times. It is filled either by Gson from JSON keys or from a Parcel written by
 * writeToParcel.
 */
package com.lanlero.models.patientdetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose as JsonField
import com.google.gson.annotations.SerializedName as JsonName

/**
 * The no-arg primary constructor leaves every property null, and the Parcel constructor delegates
 * to it before reading. The other two models in this package have only a Parcel constructor.
 */
class PatientNotes() : Parcelable {
    @JsonField
    @JsonName("ID")
    var id: Int? = null
    @JsonField
    @JsonName("PatientID")
    var patientID: Int? = null
    @JsonField
    @JsonName("ProviderID")
    var providerID: Int? = null
    @JsonField
    @JsonName("Notes")
    var notes: String? = null
    @JsonField
    @JsonName("CreatedDate")
    var createdDate: String? = null
    @JsonField
    @JsonName("UpdatedDate")
    var updatedDate: Any? = null

    /**
     * The assignments must follow writeToParcel's order. updatedDate is read without a cast, so
     * any written type is accepted there.
     */
    constructor(`in`: Parcel) : this() {
        id = `in`.readValue(Int::class.java.classLoader) as Int?
        patientID = `in`.readValue(Int::class.java.classLoader) as Int?
        providerID = `in`.readValue(Int::class.java.classLoader) as Int?
        notes = `in`.readValue(String::class.java.classLoader) as String?
        createdDate = `in`.readValue(String::class.java.classLoader) as String?
        updatedDate = `in`.readValue(Any::class.java.classLoader)
    }

    /**
     * A null field is printed as "null", even for an instance built with the no-arg
     * constructor.
     */
    override fun toString(): String {
        // With id 3, patientID 12 and the rest null, this returns "iD: 3, patientID: 12,
        // providerID: null, notes: null, createdDate: null, updatedDate: null".
        return "iD: ${id}" +
                ", patientID: ${patientID}" +
                ", providerID: ${providerID}" +
                ", notes: ${notes}" +
                ", createdDate: ${createdDate}" +
                ", updatedDate: ${updatedDate}"
    }

    /**
     * The write order must match the Parcel constructor's read order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeValue(patientID)
        dest.writeValue(providerID)
        dest.writeValue(notes)
        dest.writeValue(createdDate)
        dest.writeValue(updatedDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * PatientDetailsResult's readValue reaches this CREATOR when it meets the class name written
     * for patientNotes.
     */
    companion object CREATOR : Parcelable.Creator<PatientNotes> {
        override fun createFromParcel(`in`: Parcel): PatientNotes {
            return PatientNotes(`in`)
        }

        override fun newArray(size: Int): Array<PatientNotes?> {
            return arrayOfNulls(size)
        }
    }
}
