/*
 * Carries one nullable flag per weekday for a medication reminder schedule. Gson fills the flags
 * from the keys "Monday" through "Sunday", and the class can be passed between components as a
 * Parcelable. Its only declared constructor takes a Parcel and is reached through CREATOR. The
 * init block and writeToParcel must visit the days in the same order.
 */
package com.lanlero.models.painscorereminder

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose as pna
import com.google.gson.annotations.SerializedName as rna

class MedicationReminderWeekDays(parcel: Parcel) : Parcelable {

    /**
     * Each flag has three states: true, false, or null when unset. Parcelling keeps null apart
     * from false.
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
     * Parcel values carry no names, so reads must keep the same Monday-to-Sunday order as
     * writeToParcel. A null flag written here reads back as null.
     */
    init {
        monday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        tuesday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        wednesday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        thursday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        friday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        saturday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        sunday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    }

    /**
     * Example: monday=true and sunday=null write seven tagged values, the first a Boolean true and
     * the last a null tag. Init reads them back into the same fields.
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

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MedicationReminderWeekDays> {
        override fun createFromParcel(parcel: Parcel): MedicationReminderWeekDays {
            return MedicationReminderWeekDays(parcel)
        }

        /**
         * Slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<MedicationReminderWeekDays?> {
            return arrayOfNulls(size)
        }
    }
}
