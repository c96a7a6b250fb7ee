package com.lanlero.models.goalmeter

/**
 * All values but one are nullable. Only FlexionandExtensionAchieved has a default, so every other
 * field must be passed explicitly.
 */
data class Result(
        var BestExtension: String?,
        var BestFlexion: String?,
        var Extension: String?,
        var ExtensionAchieved: String?,
        var ExtensionRange: String?,
        var Flexion: String?,
        var FlexionAchieved: String?,
        var FlexionRange: String?,
        var FlexionandExtensionAchieved: Boolean = false,
        var ID: Int?,
        var LstExtensionRange: String?,
        var LstFlexionRange: String?,
        var WeekName: String?
)
