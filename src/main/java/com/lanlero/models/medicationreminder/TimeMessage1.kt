/*
 * One reminder time as plain data: hours, minutes and its message text.
 */
package com.lanlero.models.medicationreminder

data class TimeMessage1(var Hours: Int?,
                        var Message: String?,
                        var Minutes: Int?) {}
