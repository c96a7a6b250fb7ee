/*
 * One graph point with actual and targeted values for a date string; dateFormat has no
 * SerializedName and defaults to creation time.
 */
package com.lanlero.models.allexercisereps

import com.google.gson.annotations.SerializedName
import java.util.Date

data class LstGraphViewModel(
    @SerializedName("ActualValue") var actualValue: Int = 0,
    @SerializedName("Date") var date: String = "",
    @SerializedName("TargettedValue") var targettedValue: Int = 0,
    var dateFormat: Date = Date()
)
