/*
 * Holds StatusCode, Success, Message and a nullable AppVersionResult, with no defaults for any
 * field.
 */
package com.lanlero.models.appversioning

data class AppVersionRespone(
    var StatusCode : Int,
    var Success : Boolean,
    var Message : String,
    var Result : AppVersionResult?

)
