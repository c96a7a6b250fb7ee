/*
 * Holds a server reply made of a status code, a success flag, a message and a
 * MedicationReminderResult. Gson fills it from the JSON keys named in the rna annotations, and it
 * can be passed between Android components as a Parcelable. Its only declared constructor takes a
 * Parcel, so the Parcelable path builds instances through CREATOR.createFromParcel.
 */
package com.lanlero.models.painscorereminder

import android.os.Parcel
import android.os.Parcelable
import com.lanlero.models.medicationreminder.MedicationReminderResult
import com.google.gson.annotations.Expose as pna
import com.google.gson.annotations.SerializedName as rna

class MedicationReminderResponse(parcel: Parcel) : Parcelable {

    @rna("StatusCode")
    @pna
    var statusCode: Int? = null

    @rna("Success")
    @pna
    var success: Boolean? = null

    @rna("Message")
    @pna
    var message: String? = null

    @rna("Result")
    @pna
    var result: MedicationReminderResult? = null

    /**
     * Reads must follow the order of writeToParcel. Each read is cast to a nullable type, so any
     * of the four fields may be null when written.
     */
    init {
        statusCode = parcel.readValue(Int::class.java.classLoader) as Int?
        success = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        message = parcel.readValue(String::class.java.classLoader) as String?
        result = parcel.readValue(MedicationReminderResult::class.java.classLoader) as MedicationReminderResult?
    }

    /**
     * writeValue tags each entry with its type, so nulls and the nested result share one code
     * path. Any change to this order needs the same change in init.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(statusCode)
        parcel.writeValue(success)
        parcel.writeValue(message)
        parcel.writeValue(result)
    }

    /**
     * Zero means no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MedicationReminderResponse> {
        override fun createFromParcel(parcel: Parcel): MedicationReminderResponse {
            return MedicationReminderResponse(parcel)
        }

        /**
         * Slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<MedicationReminderResponse?> {
            return arrayOfNulls(size)
        }
    }
}
