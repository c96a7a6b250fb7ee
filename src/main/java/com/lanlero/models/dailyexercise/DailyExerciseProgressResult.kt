/*
 * Carries a patient ID and an ExerciseRepetitions value, nested as the result of
 * DailyExercisesProgressResponse. It copies them through a Parcel in the order patientID, then
 * exerciseRepetitions.
 */
package com.lanlero.models.dailyexercise

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose as pna
import com.google.gson.annotations.SerializedName as rna

class DailyExerciseProgressResult : Parcelable {

    @pna
    @rna("PatientID")
    var patientID : Int? = null

    @pna
    @rna("ExerciseRepetitions")
    var exerciseRepetitions : ExerciseRepetitions? = null

    /**
     * Reads both values in the order writeToParcel writes them, and either one may come back null.
     */
    constructor(parcel: Parcel) {
        patientID = parcel.readValue(Int::class.java.classLoader) as Int?
        exerciseRepetitions = parcel.readValue(ExerciseRepetitions::class.java.classLoader) as ExerciseRepetitions?
    }


    /**
     * With patientID 5 and no repetitions, this returns "patientID: 5, exerciseRepetitions: null".
     */
    override fun toString(): String {
        return StringBuilder()
            .append("patientID: " + patientID)
            .append(", exerciseRepetitions: " + exerciseRepetitions).toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(patientID)
        parcel.writeValue(exerciseRepetitions)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DailyExerciseProgressResult> {
        override fun createFromParcel(parcel: Parcel): DailyExerciseProgressResult {
            return DailyExerciseProgressResult(parcel)
        }

        override fun newArray(size: Int): Array<DailyExerciseProgressResult?> {
            return arrayOfNulls(size)
        }
    }
}
