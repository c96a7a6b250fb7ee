package com.lanlero.models.goalmeter

/**
 * Result has no default and must always be passed, though it may be null. The other fields have
 * defaults.
 */
data class GetGoalMeterResponse(
        var Message: String = "",
        var Result: Result?,
        var StatusCode: Int = 0,
        var Success: Boolean = false
)
