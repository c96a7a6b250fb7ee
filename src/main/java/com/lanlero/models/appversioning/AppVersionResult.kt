/*
 * Holds a message category, flag and text that Gson fills from the annotated keys, and lets
 * Android pass the object between components as a Parcelable. writeToParcel writes the three
 * fields as values and the Parcel constructor reads them back in the same order, which CREATOR
 * uses to rebuild instances.
 */
package com.lanlero.models.appversioning

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppVersionResult() : Parcelable
{
    @Expose
    @SerializedName("MessageCategory")
    var messageCategory: Int = 0

    @Expose
    @SerializedName("MessageFlag")
    var messageFlag: Int = 0

    @Expose
    @SerializedName("Message")
    var message: String? = null

    // Reads the fields in the order writeToParcel wrote them; the Int casts hold because
    // writeToParcel never writes a null for either number.
    constructor(parcel: Parcel) : this() {
        messageCategory = parcel.readValue(Int::class.java.classLoader) as Int
        messageFlag = parcel.readValue(Int::class.java.classLoader) as Int
        message = parcel.readValue(String::class.java.classLoader) as String?
    }


    override fun toString(): String {
        val strMessage = StringBuilder()
        strMessage.append("messageCategory: " + messageCategory)
        strMessage.append(", messageFlag: " + messageFlag)
        strMessage.append(", message: " + message)

        return strMessage.toString()
    }

    /**
     * Used for serialization
     *
     * @param dest  the parcel
     * @param flags the flags
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue tags each value with its type, so message may be null here.
        dest.writeValue(messageCategory)
        dest.writeValue(messageFlag)
        dest.writeValue(message)
    }

    /**
     * Irrelevant but mandatory
     *
     * @return 0
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Helper object
     */
    companion object CREATOR : Parcelable.Creator<AppVersionResult> {
        override fun createFromParcel(parcel: Parcel): AppVersionResult {
            return AppVersionResult(parcel)
        }

        override fun newArray(size: Int): Array<AppVersionResult?> {
            return arrayOfNulls(size)
        }
    }
}
