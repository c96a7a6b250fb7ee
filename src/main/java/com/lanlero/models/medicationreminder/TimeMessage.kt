/*
 * Holds one reminder time, as hours and minutes, with its message text. Gson maps it from the
 * Hours, Minutes and Message keys, and it can be sent through an Android Parcel.
 */
package com.lanlero.models.medicationreminder

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TimeMessage(parcel: Parcel): Parcelable {

    @SerializedName(value = "Hours")
    @Expose
    var hours: Int?= null

    @SerializedName(value = "Minutes")
    @Expose
    var minutes: Int?= null

    @SerializedName(value = "Message")
    @Expose
    var message: String?= null

    init {
        // Reads go hours, minutes, then message, the same order writeToParcel uses; any mismatch
        // would shift every value.
        hours = parcel.readValue(Int::class.java.classLoader) as Int?
        minutes = parcel.readValue(Int::class.java.classLoader) as Int?
        message = parcel.readValue(String::class.java.classLoader) as String?

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
       dest.writeValue(hours)
        dest.writeValue(minutes)
        dest.writeValue(message)
    }
    override fun describeContents() = 0

    /**
     * Lets Parcel.readList in MedicationReminderResult rebuild each TimeMessage entry.
     */
    companion object CREATOR: Parcelable.Creator<TimeMessage> {
        override fun createFromParcel(parcel: Parcel) = TimeMessage(parcel)

        override fun newArray(size: Int) = arrayOfNulls<TimeMessage>(size)
    }

}
