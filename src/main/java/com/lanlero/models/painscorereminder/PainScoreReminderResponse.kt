package com.lanlero.models.painscorereminder

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose as pna
import com.google.gson.annotations.SerializedName as rna

/**
 * Same layout as MedicationReminderResponse, but it carries a PainScoreReminderResult.
 */
class PainScoreReminderResponse(parcel: Parcel) : Parcelable {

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
    var result: PainScoreReminderResult? = null

    /**
     * Order matches writeToParcel. The result's class loader lets Parcel rebuild the nested
     * Parcelable. Each read is cast to a nullable type, so any of the four fields may be null
     * when written.
     */
    init {
        statusCode = parcel.readValue(Int::class.java.classLoader) as Int?
        success = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        message = parcel.readValue(String::class.java.classLoader) as String?
        result = parcel.readValue(PainScoreReminderResult::class.java.classLoader) as PainScoreReminderResult?
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(statusCode)
        parcel.writeValue(success)
        parcel.writeValue(message)
        parcel.writeValue(result)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PainScoreReminderResponse> {
        override fun createFromParcel(parcel: Parcel): PainScoreReminderResponse {
            return PainScoreReminderResponse(parcel)
        }

        override fun newArray(size: Int): Array<PainScoreReminderResponse?> {
            return arrayOfNulls(size)
        }
    }
}
