/*
 * Coroutine body that reads every row of the ROM, steps and temperature tables, packs them into
 * one JSON object and sends it through the service's syncClient; SyncResultCallbackLambda handles
 * the reply. When the network is down or all three tables are empty, it instead broadcasts a
 * result, clears the application's isInitialized flag and stops the service. invoke ignores its
 * scope and continuation and runs the body without suspending.
 */
package app.support

import com.lanlero.core.ConsensusApplication
import com.lanlero.patient.R
import com.lanlero.shared.services.datasync.DataSyncService
import com.google.gson.Gson
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

internal class DataSyncUploadJob(val service: DataSyncService) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /** The coroutine body DataSyncService launches. */
    constructor(service: DataSyncService, continuation: Continuation<*>?) : this(service)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? = run()

    fun run() {
        // Checked before any database read, so an offline run stops with a false broadcast and
        // touches no data.
        if (!ConnectivityHelper.isNetworkAvailable(service)) {
            service.sendBroadcast(false, "Network not available")
            ConsensusApplication.getInstance()?.isInitialized = false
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
        if (roms.isEmpty() && steps.isEmpty() && temperatures.isEmpty()) {
            val message = service.getString(R.string.data_synced)
            service.sendBroadcast(true, message)
            service.logger.info(service.tag, "No Records found to sync on server.")
            ConsensusApplication.getInstance()?.isInitialized = false
            service.stopSelf()
            return
        }
        service.logger.verbose(service.tag, "Rom Count:${roms.size}, Steps Count:${steps.size}, Temperature Count: ${temperatures.size}")
        // Each list is turned into a Gson JSON string and parsed back through org.json so it can
        // sit under its key. An empty list becomes []; for example, no steps rows gives
        // LstPatientDailyStepsLog: [].
        val jsonMapper = Gson()
        val content = JSONObject()
        content.put("LstPatientDailyTemperatureLog", JSONArray(jsonMapper.toJson(temperatures)))
        content.put("LstPatientDailyStepsLog", JSONArray(jsonMapper.toJson(steps)))
        content.put("LstPatientKneeROMViewModel", JSONArray(jsonMapper.toJson(roms)))

        service.logger.debug(service.tag, "API call to sync...")
        // The same list objects go to the callback, so the later cleanup targets exactly the
        // uploaded rows.
        service.syncClient.execute(service.createRequest(content),
                SyncResultCallbackLambda(this, database, roms, steps, temperatures))
    }

}
