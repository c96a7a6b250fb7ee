/*
 * Coroutine body that deletes the given ROM, steps and temperature rows from the local database
 * one at a time, then checks what is left. If any of the three tables still has rows, it asks the
 * service to launchSync again. Otherwise it broadcasts the data_synced message, clears the
 * application's isInitialized flag and stops the service. invoke ignores its scope and
 * continuation and runs this body without suspending.
 */
package app.support

import com.lanlero.core.ConsensusApplication
import com.lanlero.database.roomdatabase.ConsensusDatabase
import com.lanlero.database.roomdatabase.models.ROMRoomData
import com.lanlero.database.roomdatabase.models.StepsRoomData
import com.lanlero.database.roomdatabase.models.TemperatureRoomData
import com.lanlero.patient.R
import com.lanlero.shared.services.datasync.DataSyncService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class DataSyncRomDeleteJob(
    private val service: DataSyncService,
    private val roms: List<ROMRoomData>,
    private val database: ConsensusDatabase?,
    private val steps: List<StepsRoomData>,
    private val temperatures: List<TemperatureRoomData>,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /** The coroutine body DataSyncService launches. */
    constructor(service: DataSyncService, roms: List<ROMRoomData>, database: ConsensusDatabase?, steps: List<StepsRoomData>,
                temperatures: List<TemperatureRoomData>, continuation: Continuation<*>?) : this(service, roms, database, steps, temperatures)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? = run()

    fun run() {
        service.logger.debug(service.tag, "Deleting synced data( 1000records) from database...")
        // Deletes go row by row through each dao, so only rows in the passed lists are removed,
        // not rows added since those lists were read.
        if (roms.isNotEmpty()) {
            roms.forEach {
                database?.tpDao?.delete(it)
            }
        }
        if (steps.isNotEmpty()) {
            steps.forEach {
                database?.stepsDao?.delete(it)
            }
        }
        if (temperatures.isNotEmpty()) {
            temperatures.forEach {
                database?.temperatureDao?.delete(it)
            }
        }
        // Counts are taken after the deletes. If 3 steps rows arrived during the upload, the
        // counts 0, 3, 0 trigger another sync. The database must be non-null here.
        val romCount = database!!.tpDao.count
        val stepsCount = database.stepsDao.count
        val temperatureCount = database.temperatureDao.count
        service.logger.info(service.tag, "Rom Count:$romCount, Steps Count:$stepsCount, Temperature Count: $temperatureCount")
        if (romCount > 0 || stepsCount > 0 || temperatureCount > 0) {
            service.launchSync()
        } else {
            val message = service.getString(R.string.data_synced)
            service.sendBroadcast(true, message)
            service.logger.info(service.tag, "Data synced..")
            ConsensusApplication.getInstance()?.isInitialized = false
            service.stopSelf()
        }
    }

}
