/*
 * Maps the nested targets payload through Gson; every property is nullable, so a key missing from
 * the JSON leaves that value null.
 */
package com.lanlero.models.weeklygoals

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("HighQualityExtension")
    var highQualityExtension: Int?,
    @SerializedName("HighQualityFlexion")
    var highQualityFlexion: Int?,
    @SerializedName("LowQualityExtension")
    var lowQualityExtension: Int?,
    @SerializedName("LowQualityFlexion")
    var lowQualityFlexion: Int?,
    @SerializedName("TargetedRepetions")
    var targetedRepetions: Int?,
    @SerializedName("WeekName")
    var weekName: String?
)
