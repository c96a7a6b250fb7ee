/*
 * Carries a seven-flag weekday selection that Gson fills from the JSON keys Monday through Sunday,
 * and that Android can pass between components as a Parcelable. writeToParcel writes the flags in
 * Monday-to-Sunday order. The Parcel constructor reads them back in that same order, and the
 * CREATOR companion sends unparceling through that constructor. Each flag starts as null, so a day
 * that is absent from the JSON stays null rather than false.
 */
package com.lanlero.models.woundphotoreminder

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WeekDays() : Parcelable {

    @SerializedName("Monday")
    @Expose
    var monday: Boolean? = null

    @SerializedName("Tuesday")
    @Expose
    var tuesday: Boolean? = null

    @SerializedName("Wednesday")
    @Expose
    var wednesday: Boolean? = null

    @SerializedName("Thursday")
    @Expose
    var thursday: Boolean? = null

    @SerializedName("Friday")
    @Expose
    var friday: Boolean? = null

    @SerializedName("Saturday")
    @Expose
    var saturday: Boolean? = null

    @SerializedName("Sunday")
    @Expose
    var sunday: Boolean? = null

    /**
     * Parcel entries carry no names, so these reads must follow writeToParcel's order exactly;
     * swapping two lines would move one day's flag onto another.
     */
    constructor(parcel: Parcel) : this() {
        // writeValue stores a type tag, so a flag written as null comes back as null instead of
        // false.
        monday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        tuesday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        wednesday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        thursday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        friday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        saturday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        sunday = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    }

    override fun toString(): String {
        return "" +
                "monday: " + monday +
                ", tuesday: " + tuesday +
                ", wednesday: " + wednesday +
                ", thursday: " + thursday +
                ", friday: " + friday +
                ", saturday: " + saturday +
                ", sunday: " + sunday
    }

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

    /**
     * Android looks up this object by the CREATOR name to rebuild instances; newArray only
     * allocates a null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<WeekDays> {
        override fun createFromParcel(parcel: Parcel): WeekDays {
            return WeekDays(parcel)
        }

        override fun newArray(size: Int): Array<WeekDays?> {
            return arrayOfNulls(size)
        }
    }
}
