/*
 * Holds the message, status code, success flag and nested Result of one medication reminder
 * response.
 */
package com.lanlero.models.medicationreminder

data class MedicationReminderResponseClass1 (var Message: String?,
                                             var Result: Result?,
                                             var StatusCode: Int?,
                                             var Success: Boolean?){}
