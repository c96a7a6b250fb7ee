/*
 * Handles the reply to the upload sent by DataSyncUploadJob. An error, or a response whose success
 * is false, ends the sync: it broadcasts false with the error text, clears the application's
 * isInitialized flag and stops the service. A successful response passes the database and the
 * exact uploaded lists to service.syncDatabase.
 */
package app.support

import com.lanlero.core.ConsensusApplication
import com.lanlero.database.roomdatabase.ConsensusDatabase
import com.lanlero.database.roomdatabase.models.ROMRoomData
import com.lanlero.database.roomdatabase.models.StepsRoomData
import com.lanlero.database.roomdatabase.models.TemperatureRoomData
import com.lanlero.models.CommonAPIResponse
import com.lanlero.shared.services.datasync.DataSyncService

/**
 * Holds the lists read before the upload, so rows added since then are never passed on from here.
 */
internal class SyncResultCallbackLambda(
    private val outer: DataSyncUploadJob,
    private val database: ConsensusDatabase,
    private val roms: List<ROMRoomData>,
    private val steps: List<StepsRoomData>,
    private val temperatures: List<TemperatureRoomData>
) : Function3<Int, Any?, ErrorMessageParser?, Unit> {

    override fun invoke(requestId: Int, result: Any?, error: ErrorMessageParser?) {
        if (error != null) {
            outer.service.sendBroadcast(false, error.errorMessage)
            ConsensusApplication.getInstance()?.isInitialized = false
            outer.service.stopSelf()
        }
        result?.let {
            // A non-null result must be a CommonAPIResponse, and its success must be non-null for
            // the check below, or these lines throw.
            val apiResponse = it as CommonAPIResponse
            outer.service.logger.info(
                outer.service.tag,
                "Sync API Call response: " + apiResponse.success + ", Message: " + apiResponse.message
            )

            if (apiResponse.success!!) {
                // Uploaded records are removed from the local database
                outer.service.syncDatabase(
                    database,
                    roms,
                    steps,
                    temperatures
                )
            } else {
                outer.service.sendBroadcast(false, apiResponse.message)
                ConsensusApplication.getInstance()?.isInitialized = false
                outer.service.stopSelf()
            }
        }
    }

}
