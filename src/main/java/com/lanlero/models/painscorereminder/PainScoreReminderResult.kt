/*
 * Describes a pain score reminder: its provider, the weekdays it runs on (a WeekDays object from
 * the wound photo reminder models), a time split into hour and minute, and flags tied to the wound
 * picture reminder and to form edits. Gson fills it from the listed JSON keys, and Parcelable lets
 * it move between components. Unlike the response classes, it has a no-argument constructor, so it
 * can also start empty and be set field by field. The Parcel constructor, writeToParcel and
 * toString all walk the seven fields in one order.
 */
package com.lanlero.models.painscorereminder

import android.os.Parcel
import android.os.Parcelable
import com.lanlero.models.woundphotoreminder.WeekDays
import com.google.gson.annotations.Expose as pna
import com.google.gson.annotations.SerializedName as rna

class PainScoreReminderResult() : Parcelable {

    @rna("ProviderID")
    @pna
    var providerID: Int? = null

    @rna("WeekDays")
    @pna
    var weekDays: WeekDays? = null

    /**
     * Hours and Minutes are two separate Ints, and nothing here limits their range. For example,
     * hours=9 and minutes=30 are kept exactly as given.
     */
    @rna("Hours")
    @pna
    var hours: Int? = null

    @rna("Minutes")
    @pna
    var minutes: Int? = null

    @rna("IsSameWoundPictureReminder")
    @pna
    var isSameWoundPictureReminder: Boolean? = null

    /**
     * Typed Any?, so whatever JSON value Gson maps under this key is kept unchanged. writeValue
     * can only write it if its runtime type is one Parcel knows how to encode.
     */
    @rna("IsSameAsWoundPictureReminder")
    @pna
    var isSameAsWoundPictureReminder: Any? = null

    @rna("IsFormChanged")
    @pna
    var isFormChanged: Boolean? = null

    /**
     * Reads follow writeToParcel's order. The WeekDays class loader is passed so Parcel can load
     * that type when rebuilding the nested value.
     */
    constructor(parcel: Parcel) : this() {
        providerID = parcel.readValue(Int::class.java.classLoader) as Int?
        weekDays = parcel.readValue(WeekDays::class.java.classLoader) as WeekDays?
        hours = parcel.readValue(Int::class.java.classLoader) as Int?
        minutes = parcel.readValue(Int::class.java.classLoader) as Int?
        isSameWoundPictureReminder = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        isSameAsWoundPictureReminder = parcel.readValue(Any::class.java.classLoader) as Any?
        isFormChanged = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    }

    /**
     * Fields that are not set are shown as null.
     */
    override fun toString(): String {
        // Example: with only hours=8 set, the text begins "providerID: null, weekDays: null,
        // hours: 8". weekDays prints through its own toString.
        var content = ""
        content += ("providerID: ${providerID}")
        content += (", weekDays: ${weekDays}")
        content += (", hours: ${hours}")
        content += (", minutes: ${minutes}")
        content += (", isSameWoundPictureReminder: ${isSameWoundPictureReminder}")
        content += (", isSameAsWoundPictureReminder: ${isSameAsWoundPictureReminder}")
        content += (", isFormChanged: ${isFormChanged}")
        return content
    }

    /**
     * Moving or adding a field here needs the same change in the Parcel constructor, or every
     * later read shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(providerID)
        parcel.writeValue(weekDays)
        parcel.writeValue(hours)
        parcel.writeValue(minutes)
        parcel.writeValue(isSameWoundPictureReminder)
        parcel.writeValue(isSameAsWoundPictureReminder)
        parcel.writeValue(isFormChanged)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PainScoreReminderResult> {
        override fun createFromParcel(parcel: Parcel): PainScoreReminderResult {
            return PainScoreReminderResult(parcel)
        }

        override fun newArray(size: Int): Array<PainScoreReminderResult?> {
            return arrayOfNulls(size)
        }
    }
}
