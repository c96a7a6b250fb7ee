/*
 * Carries the exercise start date, today's actual and targeted step counts and the graph points,
 * whose list defaults to empty rather than null.
 */
package com.lanlero.models.allsteps

import com.google.gson.annotations.SerializedName

data class AllStepsResult(

    @SerializedName("ExerciseStartDate")
    val exerciseStartDate:String = "",

    @SerializedName("TodayActualValue")
    val todayActualValue:Int = 0,

    @SerializedName("TodayTargettedValue")
    val todayTargetedValue :Int = 0,

    @SerializedName("LstGraphViewModels")
    val stepsGraphViewModels:ArrayList<AllStepsGraphViewModel> = arrayListOf()
)
