/*
 * Wraps the reply to a wound photo reminder request: Gson maps the status code, success flag,
 * message and nested WoundResult. The class has only a Parcel constructor. Each property
 * initializer reads one value in declaration order, so that order must stay the same as the order
 * writeToParcel uses.
 */
package com.lanlero.models.woundphotoreminder

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WoundPhotoReminderResponse(parcel: Parcel) : Parcelable {

    @SerializedName("StatusCode")
    @Expose
    var statusCode:Int? = parcel.readValue(Int::class.java.classLoader) as Int?

    @SerializedName("Success")
    @Expose
    var success:Boolean? = parcel.readValue(Boolean::class.java.classLoader) as Boolean?

    @SerializedName("Message")
    @Expose
    var message:String? = parcel.readValue(String::class.java.classLoader) as String?

    @SerializedName("Result")
    @Expose
    var result:WoundResult? = parcel.readValue(WoundResult::class.java.classLoader) as WoundResult?

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written in field declaration order, the order the property initializers read them back;
        // the nested result is stored as a Parcelable through writeValue.
        parcel.writeValue(statusCode)
        parcel.writeValue(success)
        parcel.writeValue(message)
        parcel.writeValue(result)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WoundPhotoReminderResponse> {
        override fun createFromParcel(parcel: Parcel): WoundPhotoReminderResponse {
            return WoundPhotoReminderResponse(parcel)
        }

        override fun newArray(size: Int): Array<WoundPhotoReminderResponse?> {
            return arrayOfNulls(size)
        }
    }
}
