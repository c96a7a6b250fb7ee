/*
 * Plain nested payload of the response: on flag, reminder times and weekday flags.
 */
package com.lanlero.models.medicationreminder

data class Result(var IsMedicationReminderOn: Boolean?,
                  var TimeMessage: List<TimeMessage1>?,
                  var WeekDays: WeekDays?) {}
