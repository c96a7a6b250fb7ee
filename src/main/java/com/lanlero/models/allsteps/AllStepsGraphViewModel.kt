/*
 * Holds an actual and a targeted step count for a date string, filled by Gson from the annotated
 * keys; dateFormat starts as the current time.
 */
package com.lanlero.models.allsteps

import com.google.gson.annotations.SerializedName
import java.util.Date

data class AllStepsGraphViewModel(
    @SerializedName("ActualValue")
    val actualValue :Int = 0,

    @SerializedName("Date")
    var date :String = "",

    @SerializedName("TargettedValue")
    val targetedValue:Int = 0,

    var dateFormat: Date = Date()
)
