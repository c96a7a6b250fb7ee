/*
 * Holds the common status, success, message and result envelope that Gson fills from JSON keys,
 * and can rebuild it as a JSONObject or pass it between components as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same field order: statusCode, success, message, result.
 */
package com.lanlero.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * Common API response: status code, success flag, message and result.
 */
class CommonAPIResponse : Parcelable {

    @Expose
    @SerializedName("Message")
    var message = ""

    @Expose
    @SerializedName("StatusCode")
    var statusCode: Int? = null

    @Expose
    @SerializedName("Success")
    var success: Boolean? = null

    @Expose
    @SerializedName("Result")
    var result: Any? = null

    // ---------------------------------------------------------
    //                        Dynamic
    // ---------------------------------------------------------

    val jsonString: JSONObject
        get() {
            val jsonParams = JSONObject()
            // JSONObject.put with a null value removes the key, so a null statusCode, success or
            // result is left out of the object.
            jsonParams.put("StatusCode", statusCode)
            jsonParams.put("Success", success)
            jsonParams.put("Message", message)
            jsonParams.put("Result", result)
            return jsonParams
        }

    override fun toString(): String {
        // Fields are joined with no separator, for example "statusCode: 200success: truemessage:
        // okresult: null".
        var str = ""
        str += "statusCode: $statusCode"
        str += "success: $success"
        str += "message: $message"
        str += "result: $result"
        return str
    }

    // ---------------------------------------------------------
    //                        Parcelable
    // ---------------------------------------------------------

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(statusCode)
        dest.writeValue(success)
        dest.writeValue(message)
        // writeValue accepts only types Parcel supports, so result must be such a value or writing
        // throws.
        dest.writeValue(result)
    }

    constructor(`in`: Parcel) {
        message = ""
        statusCode = `in`.readValue(Int::class.java.classLoader) as Int?
        success = `in`.readValue(Boolean::class.java.classLoader) as Boolean?
        message = `in`.readValue(String::class.java.classLoader) as String
        result = `in`.readValue(Any::class.java.classLoader) as Any?
    }

    /**
     * Named CREATOR so Android finds the static CREATOR field when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<CommonAPIResponse> {
        override fun createFromParcel(`in`: Parcel): CommonAPIResponse {
            return CommonAPIResponse(`in`)
        }

        override fun newArray(size: Int): Array<CommonAPIResponse?> {
            return arrayOfNulls(size)
        }
    }
}
