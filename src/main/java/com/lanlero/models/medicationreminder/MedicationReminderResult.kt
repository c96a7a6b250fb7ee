/*
 * Carries medication reminder settings (an on flag, a list of reminder times and a weekday set) as
 * an object mapped by Gson that can also travel in an Android Parcel. The Parcel constructor and
 * writeToParcel must handle the fields in the same order: on flag, time list, then weekdays.
 */
package com.lanlero.models.medicationreminder

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lanlero.models.painscorereminder.MedicationReminderWeekDays

class MedicationReminderResult (parcel: Parcel): Parcelable{

    @SerializedName(value = "TimeMessage") @Expose
    var timeMessage: List<TimeMessage>?=null

    @SerializedName(value = "IsMedicationReminderOn")
    @Expose
    var isMedicationReminderOn: Boolean? = null

    @SerializedName(value = "WeekDays") @Expose
    var weekDays: MedicationReminderWeekDays? = null

    init {
        // Reads must follow writeToParcel's order, and readValue gives back null wherever a null
        // was written.
        isMedicationReminderOn = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        // readList fills an existing list, so one is created to read into
        timeMessage = ArrayList<TimeMessage>().also { parcel.readList(it, TimeMessage::class.java.classLoader) }
        weekDays = parcel.readValue(MedicationReminderWeekDays::class.java.classLoader) as MedicationReminderWeekDays?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(isMedicationReminderOn)
        dest.writeList(timeMessage)
        dest.writeValue(weekDays)
    }

    override fun describeContents() =0

    /**
     * Named CREATOR so that Android can find it when it rebuilds instances from a Parcel.
     */
    companion object CREATOR: Parcelable.Creator<MedicationReminderResult> {
        override fun createFromParcel(parcel: Parcel) = MedicationReminderResult(parcel)

        override fun newArray(size: Int) = arrayOfNulls<MedicationReminderResult>(size)
    }

}
