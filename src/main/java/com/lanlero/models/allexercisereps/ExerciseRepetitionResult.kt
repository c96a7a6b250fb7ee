/*
 * Result body of the repetitions response: exercise start and surgery date strings plus graph
 * points, each defaulting to empty.
 */
package com.lanlero.models.allexercisereps

import com.google.gson.annotations.SerializedName

data class ExerciseRepetitionResult(
    @SerializedName("ExerciseStartDate") val exerciseStartDate: String = "",
    @SerializedName("LstGraphViewModels") val graphViewModels: ArrayList<LstGraphViewModel> = arrayListOf(),
    @SerializedName("SurgeryDate") val surgeryDate: String = ""
)
