/*
 * Keeps one shared set of sensor levels for the white (femur) and blue (tibia) sensors and turns
 * low levels into display strings. Callers write the levels through the mutable fields. They then
 * read checkIfLessThanTwo for levels below 2, or getSensorAlertMessage for levels at 0.
 * resetAlerts puts every field back to its starting value.
 */
package com.lanlero.models.qosalerts

import android.content.Context
import com.lanlero.patient.R

class QosSensorsModel {

    companion object {
        private var instance: QosSensorsModel? = null

        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call.
         */
        fun getInstance(): QosSensorsModel {
            if (instance == null) {
                instance = QosSensorsModel()
            }
            return instance as QosSensorsModel
        }
    }

    /**
     * Levels start at 3, above both thresholds, so a fresh or reset model gives no messages.
     */
    var femurAccelerometer: Int = 3
    var femurGyrometer: Int = 3
    var femurMagnetometer: Int = 3
    var femurOrientation: Int = 3

    var tibiaAccelerometer: Int = 3
    var tibiaGyrometer: Int = 3
    var tibiaMagnetometer: Int = 3
    var tibiaOrientation: Int = 3

    var adpWhiteAttached: Boolean = true
    var adpBlueAttached: Boolean = true


    /**
     * Checks only the gyro and accelerometer levels. Each level below 2 adds its resource string
     * with the value filled in: femurGyrometer = 1 adds one white-gyro entry showing 1. The order
     * is white gyro, white accelerometer, blue gyro, blue accelerometer, and the list is empty
     * when all four are 2 or more.
     */
    fun checkIfLessThanTwo(context: Context): ArrayList<String> {
        val sensorsArray = ArrayList<String>()

        if (femurGyrometer < 2) {
            sensorsArray.add(String.format(context.getString(R.string.qos_white_gyro_val), femurGyrometer))
        }
        if (femurAccelerometer < 2) {
            sensorsArray.add(String.format(context.getString(R.string.qos_white_accelerometer_val), femurAccelerometer))
        }
        if (tibiaGyrometer < 2) {
            sensorsArray.add(String.format(context.getString(R.string.qos_blue_gyro_val), tibiaGyrometer))
        }
        if (tibiaAccelerometer < 2) {
            sensorsArray.add(String.format(context.getString(R.string.qos_blue_accelerometer_val), tibiaAccelerometer))
        }

        return sensorsArray
    }

    /**
     * Checks the same four levels, but only for exactly 0, and adds a fixed string for each. A
     * level of 1 appears in checkIfLessThanTwo but not here.
     */
    fun getSensorAlertMessage(context: Context): ArrayList<String> {
        val qosMessages = ArrayList<String>()

        if (femurGyrometer == 0)
            qosMessages.add(context.getString(R.string.femur_gyro_is_zero))

        if (femurAccelerometer == 0)
            qosMessages.add(context.getString(R.string.femur_accelero_is_zero))

        if (tibiaGyrometer == 0)
            qosMessages.add(context.getString(R.string.tibia_gyro_is_zero))

        if (tibiaAccelerometer == 0)
            qosMessages.add(context.getString(R.string.tibia_accelero_is_zero))

        return qosMessages
    }

    /**
     * Restores the starting values, including both attach flags, so both checks return empty lists
     * until new levels are written.
     */
    fun resetAlerts() {
        femurAccelerometer = 3
        femurGyrometer = 3
        femurMagnetometer = 3
        femurOrientation = 3

        tibiaAccelerometer = 3
        tibiaGyrometer = 3
        tibiaMagnetometer = 3
        tibiaOrientation = 3

        adpWhiteAttached = true
        adpBlueAttached = true
    }
}
