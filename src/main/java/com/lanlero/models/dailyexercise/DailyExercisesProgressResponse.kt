/*
 * Wraps a daily exercise progress reply: Gson fills the status code, success flag, message and a
 * nested DailyExerciseProgressResult from the JSON keys named by rna. When the object is copied
 * through a Parcel, the Parcel constructor reads the four values in the same order writeToParcel
 * writes them: statusCode, success, message, result.
 */
package com.lanlero.models.dailyexercise

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose as pna
import com.google.gson.annotations.SerializedName as rna

class DailyExercisesProgressResponse : Parcelable {

    @pna
    @rna("Message")
    var message: String = ""

    @pna
    @rna("StatusCode")
    var statusCode: Int = 0

    @pna
    @rna("Success")
    var success: Boolean = false

    @pna
    @rna("Result")
    var result: DailyExerciseProgressResult? = null

    /**
     * statusCode, success and message are cast to non-null types because writeToParcel writes them
     * from non-null fields, so only result may come back null.
     */
    constructor(parcel: Parcel) {
        statusCode = parcel.readValue(Int::class.java.classLoader) as Int
        success = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        message = parcel.readValue(String::class.java.classLoader) as String
        result = parcel.readValue(DailyExerciseProgressResult::class.java.classLoader) as DailyExerciseProgressResult?
    }


    /**
     * Nests the result's own toString. A reply with status 200, success true, message OK and
     * patient 5 prints "statusCode: 200, success: true, message: OK, result: patientID: 5,
     * exerciseRepetitions: null".
     */
    override fun toString(): String {
        return StringBuilder()
            .append("statusCode: $statusCode")
            .append(", success: $success")
            .append(", message: " + message!!)
            .append(", result: " + result).toString()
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

    companion object CREATOR : Parcelable.Creator<DailyExercisesProgressResponse> {
        override fun createFromParcel(parcel: Parcel): DailyExercisesProgressResponse {
            return DailyExercisesProgressResponse(parcel)
        }

        override fun newArray(size: Int): Array<DailyExercisesProgressResponse?> {
            return arrayOfNulls(size)
        }
    }
}
