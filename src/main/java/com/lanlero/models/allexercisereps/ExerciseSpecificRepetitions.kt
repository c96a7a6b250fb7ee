/*
 * Top-level repetitions response for Gson; since every field has a default, missing JSON keys
 * leave empty, zero or false values.
 */
package com.lanlero.models.allexercisereps

import com.google.gson.annotations.SerializedName

data class ExerciseSpecificRepetitions(
    @SerializedName("Message") val message: String = "",
    @SerializedName("Result") val result: ExerciseRepetitionResult = ExerciseRepetitionResult(),
    @SerializedName("StatusCode") val statusCode: Int = 0,
    @SerializedName("Success") val isSuccess: Boolean = false
)
