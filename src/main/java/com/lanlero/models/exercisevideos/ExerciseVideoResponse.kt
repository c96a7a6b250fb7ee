/*
 * Holds an API response (status code, success flag, message and a list of exercise video results)
 * whose JSON keys are mapped through the aliased Gson annotations, and lets it be passed between
 * Android components as a Parcelable. writeToParcel writes the four fields in a fixed order, the
 * Parcel constructor reads them back in that same order, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.lanlero.models.exercisevideos

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose as pna
import com.google.gson.annotations.SerializedName as rna

class ExerciseVideoResponse : Parcelable {
    @pna
    @rna("StatusCode")
    var statusCode: Int? = null

    @pna
    @rna("Success")
    var success: Boolean? = null

    @pna
    @rna("Message")
    var message: String? = null

    @pna
    @rna("Result")
    var result: List<ExerciseVideoResult>? = null

    constructor(parcel: Parcel) {
        // readValue returns a boxed value or null, so null fields survive the round trip.
        statusCode = parcel.readValue(Int::class.java.classLoader) as Int?
        success = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        message = parcel.readValue(String::class.java.classLoader) as String?
        val list = ArrayList<ExerciseVideoResult>()
        // readList fills a fresh list, so a null result written by writeList comes back as an
        // empty list, not null.
        parcel.readList(list, ExerciseVideoResult::class.java.classLoader)
        result = list

    }

    override fun toString(): String {
        return "statusCode: " + statusCode +
                ", success: " + success +
                ", message: " + message +
                ", result: " + result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order must match the reads in the Parcel constructor, or fields are read into the
        // wrong slots.
        parcel.writeValue(statusCode)
        parcel.writeValue(success)
        parcel.writeValue(message)
        parcel.writeList(result)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExerciseVideoResponse> {
        override fun createFromParcel(parcel: Parcel): ExerciseVideoResponse {
            return ExerciseVideoResponse(parcel)
        }

        override fun newArray(size: Int): Array<ExerciseVideoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
