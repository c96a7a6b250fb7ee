/*
 * Holds the reply to a password reset request, filled by Gson from the JSON keys named in each
 * SerializedName annotation, and passed between Android components as a Parcelable. The parcel
 * constructor reads the four fields in exactly the order writeToParcel writes them, so a field
 * added to one must be added to the other at the same position.
 */
package com.lanlero.models.resetpassword

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResetPasswordResponse() : Parcelable {

    @SerializedName("StatusCode")
    @Expose
    var statusCode: Int? = null

    @SerializedName("Success")
    @Expose
    var success: Boolean? = null

    @SerializedName("Message")
    @Expose
    var message: String? = null

    /**
     * Typed as Any, so Gson keeps whatever value the reply carries under this key.
     */
    @SerializedName("Result")
    @Expose
    var result: Any? = null


    constructor(parcel: Parcel) : this() {
        // Because writeValue records null as its own tag, readValue returns null here and an
        // absent field stays null after the round trip.
        statusCode = parcel.readValue(Int::class.java.classLoader) as Int?
        success = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        message = parcel.readValue(String::class.java.classLoader) as String?
        result = parcel.readValue(Any::class.java.classLoader) as Any?
    }

    override fun toString(): String {
        var sb = StringBuilder()
        sb.append("statusCode: " + statusCode)
        sb.append(", success: " + success)
        sb.append(", message: " + message)
        sb.append(", result: " + result)
        return sb.toString()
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

    companion object CREATOR : Parcelable.Creator<ResetPasswordResponse> {
        override fun createFromParcel(parcel: Parcel): ResetPasswordResponse {
            return ResetPasswordResponse(parcel)
        }

        override fun newArray(size: Int): Array<ResetPasswordResponse?> {
            return arrayOfNulls(size)
        }
    }
}
