/*
 * Holds the outer shell of a patient-details reply: a status code, a success flag, a message and a
 * nested PatientDetailsResult. Gson maps these from JSON keys, and the Parcel constructor,
 * writeToParcel and CREATOR pass the object between Android components in one fixed field order.
 */
package com.lanlero.models.patientdetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose as JsonField
import com.google.gson.annotations.SerializedName as JsonName

class PatientDetailsResponse (`in`: Parcel) : Parcelable {

    /**
     * Property initializers run top to bottom as the constructor executes, so the order of these
     * declarations is the order values are read from the parcel.
     */
    @JsonField
    @JsonName("StatusCode")
    var statusCode: Int? = `in`.readValue(Int::class.java.classLoader) as Int?
    @JsonField
    @JsonName("Success")
    var success: Boolean? = `in`.readValue(Boolean::class.java.classLoader) as Boolean?
    @JsonField
    @JsonName("Message")
    var message: String? = `in`.readValue(String::class.java.classLoader) as String?
    @JsonField
    @JsonName("Result")
    var result: PatientDetailsResult? = `in`.readValue(PatientDetailsResult::class.java.classLoader) as PatientDetailsResult?

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes must follow the declaration order above; otherwise each read gets the wrong value
        // or fails its cast.
        dest.writeValue(statusCode)
        dest.writeValue(success)
        dest.writeValue(message)
        // writeValue stores the result's class name with it, and readValue uses that name to reach
        // PatientDetailsResult.CREATOR.
        dest.writeValue(result)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PatientDetailsResponse> {
        override fun createFromParcel(`in`: Parcel): PatientDetailsResponse {
            return PatientDetailsResponse(`in`)
        }

        override fun newArray(size: Int): Array<PatientDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }

}
