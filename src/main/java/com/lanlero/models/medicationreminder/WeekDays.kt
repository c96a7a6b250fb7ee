/*
 * One flag for each weekday; every property is a nullable Boolean, so a null flag stays distinct
 * from false.
 */
package com.lanlero.models.medicationreminder

data class WeekDays(var Friday: Boolean?,
                    var Monday: Boolean?,
                    var Saturday: Boolean?,
                    var Sunday: Boolean?,
                    var Thursday: Boolean?,
                    var Tuesday: Boolean?,
                    var Wednesday: Boolean?) {}
