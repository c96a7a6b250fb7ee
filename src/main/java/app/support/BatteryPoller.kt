package app.support

import com.lanlero.bleservice.BLEManagerService

/**
 * Runs every 5 s while the tibia link is lost: asks the femur patch for the tibia info, whose
 * "connected" reply (3301 … 01) ends the polling.
 */
object BatteryPoller : Runnable {
    override fun run() {
        val gatt = BLEManagerService.gatt
        if (gatt != null && BLEManagerService.connectionState == 103) {
            BleOperations.INSTANCE.writeBytes(gatt, NotificationHelper.hexToByteString("0B01").toByteArray())
        }
    }
}
