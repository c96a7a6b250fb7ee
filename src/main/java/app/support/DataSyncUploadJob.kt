package app.support

import com.lanlero.core.ConsensusApplication
import com.lanlero.patient.R
import com.lanlero.shared.services.datasync.DataSyncService
import app.support.Wma
import org.json.JSONArray
import org.json.JSONObject

/**
 * Uploads all ROM, step and temperature records in one request; the callback deletes them once the
 * server reports success.
 */
internal class DataSyncUploadJob(val service: DataSyncService) {

    fun run() {
        // Without a network the service stops before the database is read, reporting failure.
        if (!ConnectivityHelper.isNetworkAvailable(service)) {
            DataSyncService.sendBroadcastFor(service, isSuccess = false, message = "Network not available")
            ConsensusApplication.getInstance()?.initialized = false
            service.logger.info(service.tag, "Stop Data Sync, Network not available")
            service.logger.debug(service.tag, "Stop Data Sync, Network not available")
            service.stopSelf()
            return
        }
        service.logger.debug(service.tag, "Collecting data( 1000records) from database...")
        val database = ConsensusApplication.getInstance()!!.database
        val roms = database.tpDao.all
        val steps = database.stepsDao.all
        val temperatures = database.temperatureDao.all
        service.logger.debug(service.tag, "Collected all database data...")
        // Having nothing to upload is reported as success.
        if (roms.isEmpty() && steps.isEmpty() && temperatures.isEmpty()) {
            val message = service.getString(R.string.data_synced)
            DataSyncService.sendBroadcastFor(service, isSuccess = true, message = message)
            service.logger.info(service.tag, "No Records found to sync on server.")
            ConsensusApplication.getInstance()?.initialized = false
            service.stopSelf()
            return
        }
        service.logger.verbose(service.tag, "Rom Count:${roms.size}, Steps Count:${steps.size}, Temperature Count: ${temperatures.size}")
        // Each table goes into its own JSON array under the key the request carries it by.
        val jsonMapper = Wma()
        val content = JSONObject()
        content.put("LstPatientDailyTemperatureLog", JSONArray(jsonMapper.a(temperatures)))
        content.put("LstPatientDailyStepsLog", JSONArray(jsonMapper.a(steps)))
        content.put("LstPatientKneeROMViewModel", JSONArray(jsonMapper.a(roms)))

        service.logger.debug(service.tag, "API call to sync...")
        // The lists are handed on so that only these records are deleted, not rows stored after
        // this read.
        service.syncClient.send(DataSyncService.createRequestFor(service, content),
                SyncResultCallbackLambda(this, database, roms, steps, temperatures))
    }

}
