/*
 * Holds the reminder settings inside a wound photo reminder reply: a provider id, the chosen
 * weekdays, a time given as hours and minutes, and three flags. Gson fills these from JSON. As a
 * Parcelable, the class writes its seven values in declaration order, and the Parcel constructor
 * reads them back in that same order. The nested WeekDays goes through writeValue as its own
 * Parcelable. Every property starts as null, so a new instance or a missing key leaves the value
 * null.
 */
package com.lanlero.models.woundphotoreminder

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WoundResult() : Parcelable {

    @SerializedName("ProviderID")
    @Expose
    var providerID: Int? = null

    @SerializedName("WeekDays")
    @Expose
    var weekDays: WeekDays? = null

    @SerializedName("Hours")
    @Expose
    var hours: Int? = null

    @SerializedName("Minutes")
    @Expose
    var minutes: Int? = null

    @SerializedName("IsSamePainScoreReminder")
    @Expose
    var isSamePainScoreReminder: Boolean? = null

    /**
     * Typed Any?, so Gson keeps whatever JSON value arrives here, such as a Boolean, a Double for
     * a number, or a String.
     */
    @SerializedName("IsSameAsPainScoreReminder")
    @Expose
    var isSameAsPainScoreReminder: Any? = null

    @SerializedName("IsFormChanged")
    @Expose
    var isFormChanged: Boolean? = null

    /**
     * Reads in the order writeToParcel writes; passing WeekDays' class loader lets readValue find
     * that class's CREATOR for the nested object.
     */
    constructor(parcel: Parcel) : this() {
        providerID = parcel.readValue(Int::class.java.classLoader) as Int?
        weekDays = parcel.readValue(WeekDays::class.java.classLoader) as WeekDays?
        hours = parcel.readValue(Int::class.java.classLoader) as Int?
        minutes = parcel.readValue(Int::class.java.classLoader) as Int?
        isSamePainScoreReminder = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        isSameAsPainScoreReminder = parcel.readValue(Any::class.java.classLoader) as Any?
        isFormChanged = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    }

    override fun toString(): String {
        return "" +
                "providerID: " + providerID +
                ", weekDays: " + weekDays +
                ", hours: " + hours +
                ", minutes: " + minutes +
                ", isSamePainScoreReminder: " + isSamePainScoreReminder +
                ", isSameAsPainScoreReminder: " + isSameAsPainScoreReminder +
                ", isFormChanged: " + isFormChanged
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(providerID)
        parcel.writeValue(weekDays)
        parcel.writeValue(hours)
        parcel.writeValue(minutes)
        parcel.writeValue(isSamePainScoreReminder)
        parcel.writeValue(isSameAsPainScoreReminder)
        parcel.writeValue(isFormChanged)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WoundResult> {
        override fun createFromParcel(parcel: Parcel): WoundResult {
            return WoundResult(parcel)
        }

        override fun newArray(size: Int): Array<WoundResult?> {
            return arrayOfNulls(size)
        }
    }
}
