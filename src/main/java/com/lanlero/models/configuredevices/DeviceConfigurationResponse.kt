/*
 * Holds a server reply about device configuration: a status code, a success flag, a message and a
 * nested DeviceConfigurationResult, which Gson fills from the JSON keys named in each rna
 * annotation. Android can also pass the object between components as a Parcel, where writeToParcel
 * and the Parcel constructor must handle statusCode, success, message and result in the same
 * order, because Parcel values are read back by position and not by name.
 */
package com.lanlero.models.configuredevices

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose as pna
import com.google.gson.annotations.SerializedName as rna

class DeviceConfigurationResponse : Parcelable {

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
    var result: DeviceConfigurationResult? = null

    /**
     * This is the only constructor. The non-null casts hold because writeToParcel writes
     * statusCode, success and message from non-null fields, while result alone may come back null.
     */
    constructor(parcel: Parcel) {
        statusCode = parcel.readValue(Int::class.java.classLoader) as Int
        success = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        message = parcel.readValue(String::class.java.classLoader) as String
        result = parcel.readValue(DeviceConfigurationResult::class.java.classLoader) as DeviceConfigurationResult?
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

    /**
     * Android finds this companion by the name CREATOR when it rebuilds the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DeviceConfigurationResponse> {
        override fun createFromParcel(parcel: Parcel): DeviceConfigurationResponse {
            return DeviceConfigurationResponse(parcel)
        }

        override fun newArray(size: Int): Array<DeviceConfigurationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
