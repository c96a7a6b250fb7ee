package com.lanlero.models.weeklygoals

/**
 * Capitalized property names are kept as written, since they double as serialized keys.
 */
data class DailyExerciseTargetsResponse(

    var Message: String,

    var Result: Result?,

    var StatusCode: Int,

    var Success: Boolean
)
