package com.lanlero.models.weeklygoals

/**
 * Every field is nullable, so an absent key leaves null.
 */
data class Result(
    var HighQualityExtension: Int?,
    var HighQualityFlexion: Int?,
    var LowQualityExtension: Int?,
    var LowQualityFlexion: Int?,
    var TargetedRepetions: Int?,
    var WeekName: String?
)
