/*
 * Describes one exercise video (ids, name and path) that Gson fills from JSON through the aliased
 * annotations, and that Android can parcel. writeToParcel writes the four fields in a fixed order
 * and the Parcel constructor reads them back in that order; CREATOR uses that constructor to
 * rebuild a video, and the nested list in ExerciseVideoResponse relies on it.
 */
package com.lanlero.models.exercisevideos

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose as pna
import com.google.gson.annotations.SerializedName as rna

class ExerciseVideoResult : Parcelable {

    @pna
    @rna("VideoId")
    var videoId: Int = 0

    @pna
    @rna("ExerciseId")
    var exerciseId: Int = 0

    @pna
    @rna("VideoName")
    var videoName: String = ""

    @pna
    @rna("VideoPath")
    var videoPath: String = ""

    constructor(parcel: Parcel) {
        // The casts to non-null types work because writeToParcel never writes null: every field is
        // non-null with a default.
        videoId = parcel.readValue(Int::class.java.classLoader) as Int
        exerciseId = parcel.readValue(Int::class.java.classLoader) as Int
        videoName = parcel.readValue(String::class.java.classLoader) as String
        videoPath = parcel.readValue(String::class.java.classLoader) as String
    }

    /**
     * The empty constructor leaves the defaults of 0 and an empty string, so an object can be made
     * before any field is set.
     */
    constructor()

    override fun toString(): String {
        return "videoId: " + videoId +
                ", exerciseId: " + exerciseId +
                ", videoName: " + videoName +
                ", videoPath: " + videoPath
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Keep this order in step with the reads in the Parcel constructor.
        parcel.writeValue(videoId)
        parcel.writeValue(exerciseId)
        parcel.writeValue(videoName)
        parcel.writeValue(videoPath)
    }

    companion object CREATOR : Parcelable.Creator<ExerciseVideoResult> {
        override fun createFromParcel(parcel: Parcel): ExerciseVideoResult {
            return ExerciseVideoResult(parcel)
        }

        override fun newArray(size: Int): Array<ExerciseVideoResult?> {
            return arrayOfNulls(size)
        }
    }

}
