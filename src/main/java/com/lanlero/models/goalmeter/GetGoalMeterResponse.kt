/*
 * Wraps the goal-meter API reply: message, status code, success flag and an optional Result, with
 * JSON keys mapped by Gson.
 */
package com.lanlero.models.goalmeter

import com.google.gson.annotations.SerializedName

data class GetGoalMeterResponse(
        @SerializedName("Message")
        var message: String = "",
        @SerializedName("Result")
        var result: Result?,
        @SerializedName("StatusCode")
        var statusCode: Int = 0,
        @SerializedName("Success")
        var success: Boolean = false
)
