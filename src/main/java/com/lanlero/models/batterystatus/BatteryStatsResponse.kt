/*
 * Gson fills these fields from the named JSON keys; @Expose marks each one for a Gson set up to
 * honour it.
 */
package com.lanlero.models.batterystatus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The battery-status answer: the usual envelope around one BatteryStatusData. */
class BatteryStatsResponse {

    @Expose
    @SerializedName("Message")
    var message = ""

    @Expose
    @SerializedName("StatusCode")
    var statusCode: Int? = null

    /**
     * Nullable, so a missing key leaves null rather than false.
     */
    @Expose
    @SerializedName("Success")
    var success: Boolean? = null

    @Expose
    @SerializedName("Result")
    var result: BatteryStatusData? = null
}
