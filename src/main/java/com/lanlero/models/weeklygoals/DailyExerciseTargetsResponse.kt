/*
 * Maps the top-level reply of a daily exercise targets request through Gson; only the nested
 * result is declared nullable.
 */
package com.lanlero.models.weeklygoals

import com.google.gson.annotations.SerializedName

data class DailyExerciseTargetsResponse(

    @SerializedName("Message")

    var message: String,

    @SerializedName("Result")

    var result: Result?,

    @SerializedName("StatusCode")

    var statusCode: Int,

    @SerializedName("Success")

    var success: Boolean
)
