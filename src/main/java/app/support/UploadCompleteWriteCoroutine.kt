/*
 * Saves records through the service, then writes the hex command converted to bytes, but only when
 * a GATT connection exists.
 */
package app.support

import com.lanlero.bleservice.BLEManagerService

class UploadCompleteWriteCoroutine(private val launcher: UploadCompleteLauncherCoroutine) {
    fun invokeSuspend() {
        BLEManagerService.invokeSaveRecords(launcher.service)
        val gatt = BLEManagerService.gatt
        gatt?.let { g ->
            val command = "1301"
            BleOperations.INSTANCE.writeBytes(g, NotificationHelper.hexToByteString(command).toByteArray())
        }
    }
}
