/*
 * Holds one exercise set: its number and its targeted and actual repetition counts. Each value is
 * nullable, so a missing JSON key stays null, and Gson maps the fields through the rna keys,
 * including the spelling TargetedRepetions. The object is copied through a Parcel in the order
 * set, targetedRepetions, actualRepetitions.
 */
package com.lanlero.models.dailyexercise

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose as pna
import com.google.gson.annotations.SerializedName as rna

class ExerciseRepModel : Parcelable {

    @pna
    @rna("Set")
    var set: Int? = null

    @pna
    @rna("TargetedRepetions")
    var targetedRepetions: Int? = null

    @pna
    @rna("ActualRepetitions")
    var actualRepetitions: Int? = null

    /**
     * Must read in the same order writeToParcel writes. Swapping two of these Int fields would not
     * fail; it would silently exchange their values.
     */
    constructor(parcel: Parcel) {
        set = parcel.readValue(Int::class.java.classLoader) as Int?
        targetedRepetions = parcel.readValue(Int::class.java.classLoader) as Int?
        actualRepetitions = parcel.readValue(Int::class.java.classLoader) as Int?
    }


    /**
     * With set 1, target 10 and actual 8, this prints "set: 1, targetedRepetions: 10,
     * actualRepetitions: 8".
     */
    override fun toString(): String {
        return StringBuilder()
            .append("set: " + set)
            .append(", targetedRepetions: " + targetedRepetions)
            .append(", actualRepetitions: " + actualRepetitions).toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(set)
        parcel.writeValue(targetedRepetions)
        parcel.writeValue(actualRepetitions)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExerciseRepModel> {
        override fun createFromParcel(parcel: Parcel): ExerciseRepModel {
            return ExerciseRepModel(parcel)
        }

        override fun newArray(size: Int): Array<ExerciseRepModel?> {
            return arrayOfNulls(size)
        }
    }
}
