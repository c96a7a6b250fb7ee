/*
 * Holds one goal-meter record from the API, with JSON keys mapped through Gson SerializedName.
 * Angle values and ranges are kept as nullable strings, not numbers, so any conversion to numbers
 * happens wherever they are used.
 */
package com.lanlero.models.goalmeter

import com.google.gson.annotations.SerializedName

/**
 * Only flexionandExtensionAchieved has a default, false; every other parameter must be passed when
 * constructing in Kotlin, and each of those may be null.
 */
data class Result(
        @SerializedName("BestExtension")
        var bestExtension: String?,
        @SerializedName("BestFlexion")
        var bestFlexion: String?,
        @SerializedName("Extension")
        var extension: String?,
        @SerializedName("ExtensionAchieved")
        var extensionAchieved: String?,
        @SerializedName("ExtensionRange")
        var extensionRange: String?,
        @SerializedName("Flexion")
        var flexion: String?,
        @SerializedName("FlexionAchieved")
        var flexionAchieved: String?,
        @SerializedName("FlexionRange")
        var flexionRange: String?,
        @SerializedName("FlexionandExtensionAchieved")
        var flexionandExtensionAchieved: Boolean = false,
        @SerializedName("ID")
        var iD: Int?,
        @SerializedName("LstExtensionRange")
        var lstExtensionRange: String?,
        @SerializedName("LstFlexionRange")
        var lstFlexionRange: String?,
        @SerializedName("WeekName")
        var weekName: String?
)
