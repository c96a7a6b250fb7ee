/*
 * Holds one nullable flag per weekday, Monday to Sunday, for a pain score reminder schedule. Gson
 * reads the flags from keys named after the days, and the class is carried as a Parcelable. A
 * no-argument constructor builds an empty instance, and a Parcel constructor is used by CREATOR.
 * That constructor and writeToParcel must keep the same day order, because values are matched only
 * by position. toString lists the days in that same order.
 */
package com.lanlero.models.painscorereminder

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose as pna
import com.google.gson.annotations.SerializedName as rna

class PainScoreReminderWeekDays() : Parcelable {

    /**
     * Each flag has three states: true, false, or null when unset. writeValue and readValue keep
     * null distinct from false.
     */
    @rna("Monday")
    @pna
    var monday: Boolean? = null

    @rna("Tuesday")
    @pna
    var tuesday: Boolean? = null

    @rna("Wednesday")
    @pna
    var wednesday: Boolean? = null

    @rna("Thursday")
    @pna
    var thursday: Boolean? = null

    @rna("Friday")
    @pna
    var friday: Boolean? = null

    @rna("Saturday")
    @pna
    var saturday: Boolean? = null

    @rna("Sunday")
    @pna
    var sunday: Boolean? = null

    /**
     * If a day is added or removed here but not in writeToParcel, every later read shifts. For
     * example, Tuesday's value would land in monday.
     */
    constructor(parcel: Parcel) : this() {
        monday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        tuesday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        wednesday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        thursday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        friday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        saturday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        sunday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    }

    /**
     * Unset flags print as null. Output starts like "monday: true, tuesday: false".
     */
    override fun toString(): String {
        // Example: with every flag null, the output is seven "day: null" pairs joined by ", ",
        // ending with "sunday: null".
        var content = ""
        content += ("monday: ${monday}")
        content += (", tuesday: ${tuesday}")
        content += (", wednesday: ${wednesday}")
        content += (", thursday: ${thursday}")
        content += (", friday: ${friday}")
        content += (", saturday: ${saturday}")
        content += (", sunday: ${sunday}")
        return content
    }

    /**
     * Must mirror the Parcel constructor's day order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(monday)
        parcel.writeValue(tuesday)
        parcel.writeValue(wednesday)
        parcel.writeValue(thursday)
        parcel.writeValue(friday)
        parcel.writeValue(saturday)
        parcel.writeValue(sunday)
    }

    /**
     * Zero means no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PainScoreReminderWeekDays> {
        override fun createFromParcel(parcel: Parcel): PainScoreReminderWeekDays {
            return PainScoreReminderWeekDays(parcel)
        }

        /**
         * Slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<PainScoreReminderWeekDays?> {
            return arrayOfNulls(size)
        }
    }
}
