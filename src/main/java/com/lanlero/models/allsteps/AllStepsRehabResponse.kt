/*
 * Wraps a steps Result with the Message, StatusCode and Success keys; result defaults to an empty
 * AllStepsResult but is nullable, so readers still check it.
 */
package com.lanlero.models.allsteps

import com.google.gson.annotations.SerializedName

data class AllStepsRehabResponse(

    @SerializedName("Message")
    val message:String = "",

    @SerializedName("Result")
    val result:AllStepsResult? = AllStepsResult(),

    @SerializedName("StatusCode")
    val statusCode:Int = 0,

    @SerializedName("Success")
    val success:Boolean = false
)
