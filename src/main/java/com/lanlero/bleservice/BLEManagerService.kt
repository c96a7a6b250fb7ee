/*
 * Runs a foreground Android service that finds the paired device over Bluetooth LE, holds one GATT
 * connection to it, turns start-command intents into command bytes written to that connection, and
 * turns the device's hex responses into Bundles sent to the screens' ResultReceivers. Each start
 * intent first stores any receivers it carries, then runs its command, then calls
 * initializeBluetooth. initializeBluetooth scans for the device only while the shared
 * connectionState is 102 or no gatt exists, and in that state every command other than
 * scan-and-connect is dropped. The scan, GATT and Bluetooth-state callback objects are built
 * around this service and reach its handlers through the companion's static entry points. During a
 * historical data upload, temperature, steps and ROM records are buffered in lists and written to
 * the Room database when the upload-complete response arrives.
 */
package com.lanlero.bleservice

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.ResultReceiver

import com.lanlero.core.ConsensusApplication
import com.lanlero.database.roomdatabase.models.ROMRoomData
import com.lanlero.database.roomdatabase.models.StepsRoomData
import com.lanlero.database.roomdatabase.models.TemperatureRoomData
import com.lanlero.models.qosalerts.QosSensorsModel
import com.lanlero.patient.R
import com.lanlero.shared.sendemail.SendEmailIntentService

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlin.math.max
import kotlinx.coroutines.runBlocking

import app.support.AccelerometerListener
import app.support.BatteryPoller
import app.support.BleGattCallback
import app.support.BluetoothStateReceiver
import app.support.DateTimeConverter
import app.support.DelayedUploadTask
import app.support.BleOperations
import app.support.HexCodec
import app.support.LeScanCallback
import app.support.LocalBroadcastConstants
import app.support.Logger
import app.support.NotificationConstants
import app.support.NotificationHelper
import androidx.core.app.NotificationCompat
import app.support.OffStateRunnable
import app.support.ScanCountDownTimer2
import app.support.ScanStopTask
import app.support.SensorRegistrationTask
import app.support.SecurePrefs
import app.support.TibiaInfoTimeoutTask

/**
 * A started service that is never bound. START_STICKY from onStartCommand lets the system recreate
 * it with a null intent, and that only reinitializes Bluetooth. The GATT handle and
 * connectionState must outlive one instance, so they sit in the companion object.
 */
class BLEManagerService: Service() {

    /**
     * Fetched lazily in initializeBluetooth and nulled in unregisterListeners, so a later
     * initializeBluetooth fetches it again. Only the static calibration command registers the
     * accelerometer listener through it.
     */
    private var sensorManager: SensorManager? = null
    /**
     * Set to "09" when a femur static calibration starts and to "0A" when a tibia one starts.
     */
    private var commandCode: String = ""
    /**
     * Holds the one-shot 20-second tibia-info timeout started by the 370100 disconnect event.
     * While it is non-null a timeout is pending, which stops a repeated event from scheduling a
     * second one. handleTibiaInfo and onDestroy shut it down and null it.
     */
    private var tibiaExecutor: ScheduledExecutorService? = null
    /**
     * Runs BatteryPoller every 5 seconds after a 5-second delay. It is created and cleared
     * together with tibiaExecutor, under the same kind of null check.
     */
    private var romExecutor: ScheduledExecutorService? = null
    /**
     * The three record buffers are filled by handleDataResponse during a data upload and emptied
     * when the device accepts a new upload. saveRecordsToDatabase writes them and then clears
     * them.
     */
    private var romRecords = ArrayList<ROMRoomData>()
    private var stepRecords = ArrayList<StepsRoomData>()
    private var temperatureRecords = ArrayList<TemperatureRoomData>()
    /**
     * True when the last upload-complete response reported 1000 or more records. Outside code
     * reads it through hasMoreRecordsToUpload.
     */
    var hasEnoughData: Boolean = false

    /**
     * Each callback object is built with this service so it can call back into the handlers.
     * gattCallback is passed to every connectGatt call, and scanCallback to every startScan and
     * stopScan.
     */
    private val scanCallback = LeScanCallback(this)
    private val gattCallback = BleGattCallback(this)
    private val bluetoothStateReceiver = BluetoothStateReceiver(this)
    /**
     * Registered only by the static calibration command. It is removed by unregisterSensor or
     * unregisterListeners.
     */
    private val sensorListener = AccelerometerListener(this)
    val logger = Logger.getInstance()

    /**
     * Both are obtained on first use in initializeBluetooth and nulled by resetConnection, so the
     * next initializeBluetooth looks them up again.
     */
    private var bluetoothManager: BluetoothManager? = null
    private var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * Read from trackpatchOne and trackpatchTwo on every initializeBluetooth. An empty femur
     * address ends initialization before any scan starts.
     */
    private var femurAddress: String? = null
    private var tibiaAddress: String? = null
    private var bluetoothDevice: BluetoothDevice? = null
    /**
     * Taken from the application's secure preferences on the first initializeBluetooth. onDestroy
     * writes 0 back to its signal strength and to both battery values.
     */
    var preferences: SecurePrefs? = null

    /**
     * Each receiver is replaced only when a start intent carries a non-null one, so it persists
     * across later intents that leave it out. Every send uses ?., so a response that arrives
     * before its screen has supplied a receiver is dropped.
     */
    var mainReceiver: ResultReceiver? = null
    private var configureReceiver: ResultReceiver? = null
    var faultsReceiver: ResultReceiver? = null
    private var dynamicCalibrationReceiver: ResultReceiver? = null
    private var staticCalibrationReceiver: ResultReceiver? = null
    private var romReceiver: ResultReceiver? = null
    private var qosAlertReceiver: ResultReceiver? = null
    var dateTimeReceiver: ResultReceiver? = null
    private var uploadStatusReceiver: ResultReceiver? = null


    /**
     * Counts down one scan window of scanTimeoutMillis in 1-second ticks. It is cancelled when a
     * device is chosen, on the stop and disconnect intents, and in onDestroy.
     */
    var scanTimer: CountDownTimer? = null

    /**
     * Assigned only on Android O and later, by startForegroundNotification. On older versions a
     * local builder is used instead and this field stays null.
     */
    var notificationBuilder: NotificationCompat.Builder? = null

    private var bleScanner: BluetoothLeScanner? = null

    /**
     * Built once with balanced scan mode. The filter list stays empty, and an empty filter list
     * makes Android report every advertising device to scanCallback.
     */
    private var scanSettings: ScanSettings? = null
    private var scanFilters: List<ScanFilter>? = null


    /**
     * 100 while Bluetooth is off or not yet checked, and 101 once the adapter is enabled.
     * startScan starts a scan only at 101.
     */
    var bleState = 100

    /**
     * Records the action of the last intent that carried the scan-and-connect extra.
     */
    private var scanAction = ""

    /**
     * Records the last command that reached the dispatch while connected.
     */
    private var lastAction =""

    /**
     * One scan window lasts 60000 ms, so the scan timer ticks 60 times per window.
     */
    private var scanTimeoutMillis : Long = 60000L

    override fun onCreate() {
        super.onCreate()

        // startForeground is reached before any Bluetooth work, so the service is in the
        // foreground as soon as it is created. The notification text follows connectionState,
        // which starts at 102 in a fresh process.
        startForegroundNotification()

        logger.info(tag,"New Service Initiated...")

        // gatt lives in the companion, so a handle left by an earlier instance in the same process
        // is still here, and its cache is refreshed.
        gatt?.let { refreshGatt(it) }

        //Register BT state receiver
        registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

    }

    override fun onDestroy() {
        super.onDestroy()
        logger.info(tag,"$tag: Service onDestroy")

        // Teardown order: the executors go first so no tibia timeout or battery poll fires on a
        // dead service. Then come the GATT handle, the stored status values, the listeners, the
        // scan timer and the scan. Everything runs in one try, so an exception at any step skips
        // the remaining steps and is only printed.
        try {

            tibiaExecutor?.shutdownNow()
            tibiaExecutor = null
            romExecutor?.shutdownNow()
            romExecutor = null

            gatt?.let {
                refreshGatt(it)
                it.close()
                gatt = null
            }

            // Zeroes the stored signal strength and both battery levels, so they show nothing once
            // the service is gone.
            preferences?.signalStrength = 0
            preferences?.deviceTwoBattery = 0
            preferences?.deviceOneBattery = 0

            femurAddress = null
            tibiaAddress = null

            unregisterListeners()

            //Cancelling scan timer
            scanTimer?.cancel()

            stopScanning("onDestroy")

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logger.debug(tag,"BLEService onStartCommand()" + hashCode())

        // A null intent means the system restarted the sticky service. There is no command or
        // receiver to read, so only Bluetooth is brought back up.
        if (intent == null) {
            initializeBluetooth()
            return START_STICKY
        }

        // Receivers are stored before the command runs, so responses to this intent's command
        // reach the receivers it just supplied.
        registerReceivers(intent)

        val action = intent.getStringExtra("com.lanlero.action.BLE_ACTION_KEY")
        logger.info(tag,"Action: $action")
        // The command is dispatched before the stop and disconnect actions below are checked.
        action?.let {
            handleCommand(it,intent)
        }

        // Stop cancels the scan window, drops the GATT connection and stops the service. Returning
        // here skips initializeBluetooth, so no new scan starts.
        if (intent.action == "com.lanlero.action.stopforeground") {
            logger.info(tag,"*****Received Stop Foreground Intent*****")
            scanTimer?.cancel()
            resetConnection()
            stopSelf()
            return START_STICKY
        }

        // Disconnect does not return. resetConnection sets connectionState to 102 and clears gatt,
        // so the initializeBluetooth call below starts a fresh scan for the device.
        if (intent.action == "com.lanlero.action.DISCONNECT_DEVICE_ACTION") {
            logger.info(tag,"*****Received Stop Foreground Intent*****")
            scanTimer?.cancel()
            stopScanning("onStartCommand")
            resetConnection()
        }

        // This runs for every non-null intent except the stop-foreground one.
        initializeBluetooth()

        return START_STICKY
    }

    /**
     * Only logs, so the service keeps running after the app's task is removed.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        logger.info(tag, "onTaskRemoved")
        logger.warn(tag, "onTaskRemoved")
    }

    /**
     * Common Handler for IOT events which are triggered by TPs.
     */
    fun handleDisconnectEvent(responseHexRX: String) {

        //Get connected device type
        val deviceType = responseHexRX.substring(2, 4)
        // The second byte names the device: "00" maps to White and every other value to Blue.
        val deviceName = mapAttachmentStatus(deviceType)

        logger.info(tag, "BLE Disconnect Event: $deviceName")

        // Only this exact response acts. For 370100 the device byte is 01, so deviceName is Blue.
        // The main receiver is asked for tibia info, a 20-second TibiaInfoTimeoutTask is armed and
        // battery polling starts. handleTibiaInfo cancels both when the tibia reports status 01.
        if (responseHexRX == "370100") {

            if (tibiaExecutor == null) {
                val bundle = Bundle()
                bundle.putString("com.lanlero.action.BLE_ACTION_GET_TIBIA_INFO", "01")
                mainReceiver?.send(LocalBroadcastConstants.BT_DEVICE_READ_TIBIA_INFO, bundle)

                tibiaExecutor = Executors.newSingleThreadScheduledExecutor()

                tibiaExecutor?.schedule(TibiaInfoTimeoutTask(this, deviceName), 20, TimeUnit.SECONDS)

            }

            // Thanks to the null check, repeated 370100 events keep a single poller instead of
            // stacking several.
            if (romExecutor == null) {
                romExecutor = Executors.newSingleThreadScheduledExecutor()
                romExecutor?.scheduleWithFixedDelay(BatteryPoller, 5, 5, TimeUnit.SECONDS)
            }
        }
    }

    //Common Sensor data receiver handler
    fun handleSensorData(responseHexRX: String) {
        // Layout: byte 1 is the device type, followed by one byte each for gyro, accelerometer,
        // magnetometer and orientation. The response therefore needs at least 12 hex characters,
        // or substring throws.
        val hexString = responseHexRX.substring(2,4)
        val deviceType = mapAttachmentStatus(hexString)
        // toInt(16) parses each pair as hex. "05" gives 5, and a pair such as "0A" gives 10.
        val gyro = responseHexRX.substring(4,6).toInt(16)
        val accelero = responseHexRX.substring(6,8).toInt(16)
        val magneto = responseHexRX.substring(8,10).toInt(16)
        val orient = responseHexRX.substring(10,12).toInt(16)

        // The values go into the shared QosSensorsModel singleton, not into the Bundle.
        val sensorsModel = QosSensorsModel.getInstance()

        // mapAttachmentStatus returns Blue for everything but "00". A type byte of 00 fills the
        // femur fields, and 01 or any other value fills the tibia fields.
        if (deviceType == "White") {

            sensorsModel.femurGyrometer = gyro
            sensorsModel.femurAccelerometer = accelero
            sensorsModel.femurMagnetometer = magneto
            sensorsModel.femurOrientation = orient

        } else if (deviceType == "Blue") {

            sensorsModel.tibiaGyrometer = gyro
            sensorsModel.tibiaAccelerometer = accelero
            sensorsModel.tibiaMagnetometer = magneto
            sensorsModel.tibiaOrientation = orient

        }

        // The bundle is empty, so the receiver reads the new values from QosSensorsModel.
        qosAlertReceiver?.send(LocalBroadcastConstants.BT_QOS_ALERTS_DATA,Bundle())
    }

    //upload records result
    private fun processUploadRecords(responseHexRX: String) {

        // Drops the two-character response ID and the final character. The byte pairs are then
        // reversed before the result is parsed as a hex number.
        var hexToReverse = responseHexRX.substring(2,responseHexRX.length-1)

        hexToReverse = NotificationHelper.reverseHexPairs(hexToReverse)

        val recordCount = HexCodec.hexToInt(hexToReverse)

        //Flag whether the device holds 1000 or more records
        hasEnoughData = recordCount >= 1000

        //Store the received records
        runBlocking {
            // saveRecordsToDatabase is a plain function, so runBlocking runs the inserts
            // synchronously on the calling thread before the count is logged.
            saveRecordsToDatabase()
        }

        logger.info(tag, "Upload Count: $recordCount")
    }


    /**
     * Common handler for Upload/Delete Command Success
     */
    fun handleUploadCommand(responseHexRX: String?) {

        //If Upload success(05) then send email
        if(responseHexRX == "05"){

            // Only status 05 acts; any other value, null included, is ignored. The email is queued
            // first, and then the main receiver gets BT_SEND_EMAIL with an empty Bundle.
            sendEmail("05")
            val bundle = Bundle()
            mainReceiver?.send(LocalBroadcastConstants.BT_SEND_EMAIL,bundle)
        }
    }

    fun sendEmail(status: String?){
        // Only queues work on SendEmailIntentService with the given status. Nothing is sent from
        // here directly.
        SendEmailIntentService.enqueueWork(this@BLEManagerService,null, status, 1)
    }

    /**
     * Stop BLE Scan for the device
     */
    fun stopScanning(method:String) {
        // The argument only labels the log line. Before the first initializeBluetooth, bleScanner
        // is null and this does nothing.
        logger.info(tag, "$method---->Stop scanning for the device...")
        bleScanner?.stopScan(scanCallback)
    }

    /**
     * Common handler for Upload Status Data
     */
    fun handleUploadStatus(responseHexRX: String?) {

        // Status 05 queues the email and sends the upload-complete result with the status under
        // "data". Status 00 goes to handleStopCalibration, which resets the device and schedules
        // DelayedUploadTask. Anything else is ignored.
        val bundle = Bundle()

        if(responseHexRX == "05"){
            sendEmail("05")
            bundle.putString("data", responseHexRX)
            uploadStatusReceiver?.send(LocalBroadcastConstants.BT_DEVICE_READ_UPLOAD_COMPLETE,bundle)
        }else if(responseHexRX == "00"){
            handleStopCalibration(responseHexRX)
        }

    }

    /***
     * Disconnect gatt devices and reset all values
     */
    fun resetConnection() {

        // The cache is refreshed before close, because a closed handle is not used again.
        // Afterwards connectionState is 102, so handleCommand drops commands and the next
        // initializeBluetooth scans. The manager and adapter are nulled so that call looks them up
        // again.
        logger.info(tag, "Disconnecting from BLE Service....")
        //Full disconnect
        refreshGatt(gatt)

        gatt?.close()

        gatt = null
        connectionState = 102
        bluetoothManager = null
        bluetoothAdapter = null
        femurAddress = null
        tibiaAddress = null
        bluetoothDevice = null
    }

    fun handleAttachment(responseHexRX: String) {

        // Byte 1 is the device type (00 White, anything else Blue), and the last byte is the
        // connection state.
        val hexString = responseHexRX.substring(2,4)
        val deviceType = mapAttachmentStatus(responseHexRX.substring(2,4))
        val length = responseHexRX.length
        val adpConnection = max(length - 2, 0)
        val connectionType = responseHexRX.substring(adpConnection)

        //Handle ADP detached alerts, BlueTooth and notification
        if (connectionType == "01") {

            NotificationHelper.showDeviceNotification(
                applicationContext,
                String.format(getString(R.string.tp_detached_message), deviceType),
                hexString
            )

            // Type codes other than 00 and 01 still raise the notification, named Blue, but change
            // neither attachment flag.
            if (hexString == "00") {
                QosSensorsModel.getInstance().adpWhiteAttached = false
            } else if (hexString == "01") {
                QosSensorsModel.getInstance().adpBlueAttached = false
            }

            val bundle = Bundle()
            bundle.putInt(
                "com.lanlero.action.BLE_ACTION_START_ROM",
                LocalBroadcastConstants.FAILED_RESPONSE
            )
            bundle.putString("TPType", mapAttachmentStatus(hexString))
            bundle.putString("reason", getString(R.string.detached_from_adp))

            romReceiver?.send(LocalBroadcastConstants.BT_QOS_ALERTS_ROM_STOP, bundle)
            mainReceiver?.send(LocalBroadcastConstants.BT_QOS_ALERTS_ROM_STOP, bundle)


        } else {

            if (hexString == "00") {
                QosSensorsModel.getInstance().adpWhiteAttached = true
            } else if (hexString == "01") {
                QosSensorsModel.getInstance().adpBlueAttached = true
            }
        }

    }

    /**
     * Can be called repeatedly: each system object is looked up once and cached, and several steps
     * can end the call early. A missing manager or adapter stops the service. Bluetooth off
     * reports BT_STATUS_OFF and returns before the scanner is set. An empty femur address returns
     * with bleState already at 101.
     */
    fun initializeBluetooth() {

        if (preferences == null) {
            // The !! needs the application instance to exist; without it this line throws.
            preferences = ConsensusApplication.getInstance()!!.securePreferences
        }

        if (sensorManager == null) {
            sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }

        if (bluetoothManager == null) {
            bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            if (bluetoothManager == null) {
                logger.info(tag, "----Unable to initialize BluetoothManager.----")
                stopSelf()
                return
            }
        }

        if (bluetoothAdapter == null) {
            bluetoothAdapter = bluetoothManager?.adapter
            if (bluetoothAdapter == null) {
                logger.info(tag, "----Unable to obtain a BluetoothAdapter.----")
                stopSelf()
                return
            }
        }

        //If Bluetooth is off then report it and stop here, else skip to next step.
        if (!bluetoothAdapter!!.isEnabled) {

            //Update state
            bleState = 100

            //Notify the main receiver that Bluetooth is off
            val bundle = Bundle()
            mainReceiver?.send(LocalBroadcastConstants.BT_STATUS_OFF, bundle)

            // Returning here leaves bleScanner unset. When Bluetooth comes on, invokeStartScan
            // runs this method again.
            return
        }

        //Update state
        bleState = 101

        // Re-read on every call, so an address stored since the last call is used without
        // restarting the service.
        femurAddress = preferences!!.trackpatchOne
        tibiaAddress = preferences!!.trackpatchTwo

        // With no femur address there is no device to look for, so nothing is scanned.
        if (femurAddress!!.isEmpty()) {
            return
        }

        ///BLE Scan code starts here
        bleScanner = bluetoothAdapter!!.bluetoothLeScanner

        // Built once and reused for every scan.
        if (scanSettings == null) {
            scanSettings =
                ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                    .build()
        }

        if (scanFilters == null) {
            scanFilters = ArrayList()
        }


        //Start scan when disconnected or when there is no gatt connection
        if (connectionState == 102 || gatt == null) {

            // Forces 102 when gatt is null but the state says otherwise, because scanLeDevice
            // starts a scan only at 102. For example, state 103 with gatt null is set to 102 and
            // the scan starts.
            connectionState = 102

            //Scan timer
            scanTimer = createScanTimer()

            scanLeDevice(true)

        }

    }

    /**
     * Each non-empty buffer goes to its DAO in one insertAll call. All three buffers are cleared
     * afterwards, even when the database was unavailable, so those records are not kept for
     * another attempt.
     */
    fun saveRecordsToDatabase() {
        val database = ConsensusApplication.getInstance()?.database

        logger.debug(tag,"DATA Base Insert Start: --->")

        if (temperatureRecords.size > 0 && database != null){
            val temperatureDao = database.temperatureDao
            temperatureDao?.insertAll(temperatureRecords)
        }

        if (stepRecords.size > 0 && database != null){
            val stepsDao = database.stepsDao
            stepsDao?.insertAll(stepRecords)
        }

        if (romRecords.size > 0 && database != null){
            val romDao = database.tpDao
            romDao?.insertAll(romRecords)
        }

        logger.debug(tag,"DATA Base Insert Complete: --->")

        temperatureRecords.clear()
        stepRecords.clear()
        romRecords.clear()

    }

    /**
     * Ticks every 1000 ms over scanTimeoutMillis, which at 60000 ms gives 60 ticks.
     */
    private fun createScanTimer(): CountDownTimer {
        return ScanCountDownTimer2(this@BLEManagerService, scanTimeoutMillis, 1000L)
    }

    /**
     * Posts ScanStopTask on the main thread 40 seconds later. It is called only after the device
     * accepts a data upload.
     */
    private fun scheduleDelayedRetry() {
        Handler(Looper.getMainLooper()).postDelayed(
            ScanStopTask(this@BLEManagerService),
            40000L
        )
    }

    /**
     * Any running scan is stopped first, because Android rejects a second startScan with the same
     * callback while the first is still active.
     */
    fun startScan(){

        stopScanning("startScan")

        if (bleState == 101) {
            logger.info(tag, "--->Scanning for the Femur...$femurAddress")
            logger.info(tag, "--->Associated Tibia...$tibiaAddress")
            bleScanner?.startScan(scanFilters, scanSettings, scanCallback)
        } else {
            logger.info(tag, "---->BT is off can't start scanning...")
        }
    }

    /**
     * Starts a scan only when enable is true and the state is disconnected (102). In every other
     * case, including enable true while connected, the scan is stopped.
     */
    private fun scanLeDevice(enable: Boolean) {
        if (enable && connectionState == 102) {
            startScan()
            scanTimer = createScanTimer()
        } else {
            stopScanning("scanLeDevice: (Enable: $enable)")
        }
    }

    /**
     * Scanning and the scan window are stopped first. connectGatt with autoConnect false attempts
     * a direct connection. An existing handle is first torn down by resetConnection, which also
     * sets connectionState to 102 and clears the stored addresses.
     */
    fun connectToDevice(device: BluetoothDevice) {
        scanLeDevice(false)

        try {
            // A failure to cancel the timer is ignored, so the connection attempt still goes
            // ahead.
            if (scanTimer != null) {
                scanTimer!!.cancel()
            }
        } catch (e: Exception) {
            //Timer could not be cancelled, continue connecting
        }

        stopScanning("connectToDevice")

        logger.info(tag, "*****Connecting to: ${device.name}*****")

        if (gatt == null) {
            bluetoothDevice = device
            gatt = bluetoothDevice?.connectGatt(this, false, gattCallback)
        } else {
            resetConnection()
            bluetoothDevice = device
            gatt = bluetoothDevice?.connectGatt(this, false, gattCallback)
        }
    }

    fun handleBluetoothOff() {
        // The alerts are reset and BT_STATUS_OFF is sent even when no connection exists. With a
        // gatt handle, it is also refreshed and closed, code 102 is sent with the same Bundle, and
        // OffStateRunnable runs one second later on the main thread.
        QosSensorsModel.getInstance().resetAlerts()

        val bundle = Bundle()
        bleState = 100

        logger.info(tag, "BLUETOOTH STATE OFF")

        mainReceiver?.send(LocalBroadcastConstants.BT_STATUS_OFF, bundle)

        gatt?.let {
            refreshGatt(it)
            it.close()
            logger.info(tag, "BLUETOOTH STATE OFF")
            mainReceiver?.send(102, bundle)
            Handler(Looper.getMainLooper()).postDelayed(OffStateRunnable(this@BLEManagerService, bundle), 1000L)
        }
    }

    /**
     * Called only from onDestroy. unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered, and onDestroy's try catches it.
     */
    private fun unregisterListeners() {
        unregisterReceiver(bluetoothStateReceiver)
        sensorManager?.unregisterListener(sensorListener)
        sensorManager = null
    }

    /**
     * Keeps sensorManager, so the next static calibration can register the listener again. Any
     * exception is only printed.
     */
    fun unregisterSensor() {
        try {
            sensorManager?.unregisterListener(sensorListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Each extra is read twice, once to test it for null and once to store it. An intent without a
     * given receiver therefore never clears the one already held.
     */
    private fun registerReceivers(intent: Intent){

        logger.info(tag,"Register For Receiver: $intent")

        if(intent.getParcelableExtra<ResultReceiver?>("com.lanlero.action.MAIN_RESULT_RECEIVER_KEY") != null){
            mainReceiver = intent.getParcelableExtra("com.lanlero.action.MAIN_RESULT_RECEIVER_KEY")
        }

        if(intent.getParcelableExtra<ResultReceiver?>("com.lanlero.action.CONFIGURE_SCREEN_RECEIVER_KEY") != null){
            configureReceiver = intent.getParcelableExtra("com.lanlero.action.CONFIGURE_SCREEN_RECEIVER_KEY")
        }

        if(intent.getParcelableExtra<ResultReceiver?>("com.lanlero.action.GET_FAULTS_RECEIVER_KEY") != null){
            faultsReceiver = intent.getParcelableExtra("com.lanlero.action.GET_FAULTS_RECEIVER_KEY")
        }

        if(intent.getParcelableExtra<ResultReceiver?>("com.lanlero.action.DYNAMC_CALIBRATION_RECEIVER_KEY") != null){
            dynamicCalibrationReceiver = intent.getParcelableExtra("com.lanlero.action.DYNAMC_CALIBRATION_RECEIVER_KEY")
        }

        if(intent.getParcelableExtra<ResultReceiver?>("com.lanlero.action.STATIC_CALIBRATION_RECEIVER_KEY") != null){
            staticCalibrationReceiver = intent.getParcelableExtra("com.lanlero.action.STATIC_CALIBRATION_RECEIVER_KEY")
        }

        if(intent.getParcelableExtra<ResultReceiver?>("com.lanlero.action.STATIC_CALIBRATION_RECEIVER_KEY") != null){
            romReceiver = intent.getParcelableExtra("com.lanlero.action.STATIC_CALIBRATION_RECEIVER_KEY")
        }

        if(intent.getParcelableExtra<ResultReceiver?>("com.lanlero.action.QOS_ALERT_KEY") != null){
            qosAlertReceiver = intent.getParcelableExtra("com.lanlero.action.QOS_ALERT_KEY")
        }

        // The DATA_UPLOAD_KEY extra fills both dateTimeReceiver and uploadStatusReceiver, so when
        // it is supplied both hold the same receiver.
        if(intent.getParcelableExtra<ResultReceiver?>("com.lanlero.action.DATA_UPLOAD_KEY") != null){
            dateTimeReceiver = intent.getParcelableExtra("com.lanlero.action.DATA_UPLOAD_KEY")
        }

        if(intent.getParcelableExtra<ResultReceiver?>("com.lanlero.action.DATA_UPLOAD_KEY") != null){
            uploadStatusReceiver = intent.getParcelableExtra("com.lanlero.action.DATA_UPLOAD_KEY")
        }

    }




    private fun handleCommand(action: String, intent: Intent?) {
        // Empty actions are ignored. The scan-and-connect extra starts Bluetooth even while
        // disconnected. Every other command needs a connection, and each command that writes does
        // so only when a gatt handle exists.
        if(action.isNotEmpty()){

            if(intent?.getStringExtra("com.lanlero.action.key.BT_SCAN_AND_CONNECT_KEY") != null){
                initializeBluetooth()
                scanAction = action
            }

            // 102 means not connected. Returning here skips both the lastAction update and the
            // write.
            if (connectionState == 102) {
                return
            }

            lastAction = action

            when (action) {

                //Read RSSI commands
                "com.lanlero.action.key.BT_RSSI_VALUE_READ" -> {
                    // The RSSI value comes back later through gattCallback, not as the result of
                    // this call.
                    gatt?.readRemoteRssi()
                    logger.info(tag, "Command Read RSSI")
                }

                //Device fault read command
                "com.lanlero.action.BLE_ACTION_GET_FAULTS" -> {
                    gatt?.let {
                        // Single-byte commands are built as hex text, turned into a ByteString and
                        // written as raw bytes.
                        val request = NotificationHelper.hexToByteString("1C")
                        BleOperations.INSTANCE.writeBytes(it, request.toByteArray())
                    }
                }

                //Reset TracPatch Command
                "com.lanlero.action.BLE_ACTION_RESET_TRAC_PATCH" -> {
                    gatt?.let {
                        // The reset command is built and written inside BleOperations.
                        BleOperations.INSTANCE.sendTpCommand(it)
                    }

                }

                //Dynamic calibration commands start
                "com.lanlero.action.BLE_ACTION_START_DYNAMIC_CALIBRATION" -> {
                    val request = NotificationHelper.hexToByteString("1F")
                    gatt?.let {
                        BleOperations.INSTANCE.writeBytes(it, request.toByteArray())
                    }
                }

                //Date/Time set command
                "com.lanlero.action.BLE_ACTION_SET_DATE_TIME" -> {
                    gatt?.let {
                        BleOperations.INSTANCE.syncTime(it)
                    }
                }

                //Configure screen commands
                "com.lanlero.action.BLE_ACTION_ACTIVATE_DEVICES" -> {
                    // The command map must be present, because a missing extra makes the HashMap
                    // cast throw.
                    @Suppress("UNCHECKED_CAST")
                    val map = intent?.getSerializableExtra("com.lanlero.action.BLE_COMMAND_KEY") as HashMap<String, Any>
                    // The packet combines the map with the stored tibia address. A null packet
                    // means nothing is written.
                    val buildPacket = NotificationHelper.buildPacket(map, preferences?.trackpatchTwo)
                    if (buildPacket != null) {
                        gatt?.let { BleOperations.INSTANCE.writeBytes(it, buildPacket) }
                    }

                }

                //ROM stop commands
                "com.lanlero.action.BLE_ACTION_STOP_ROM" -> {
                    val request = NotificationHelper.hexToByteString("16")
                    gatt?.let {
                        BleOperations.INSTANCE.writeBytes(it, request.toByteArray())
                    }
                }

                //Dynamic stop calibration commands
                "com.lanlero.action.BLE_ACTION_STOP_DYNAMIC_CALIBRATION" -> {
                    val request = NotificationHelper.hexToByteString("0E")
                    gatt?.let {
                        BleOperations.INSTANCE.writeBytes(it, request.toByteArray())
                    }
                }

                //Device Battery Status Command including RSSI value(Both devices)
                "com.lanlero.action.key.BT_GET_DEVICES_BATTERY_STATUS" -> {
                    gatt?.let {
                        val request = NotificationHelper.hexToByteString("1701")
                        BleOperations.INSTANCE.writeBytes(it, request.toByteArray())
                        // RSSI is requested right after the battery status request, so one command
                        // refreshes both.
                        it.readRemoteRssi()
                    }
                }

                "com.lanlero.action.BLE_ACTION_START_ROM" -> {
                    val request = NotificationHelper.hexToByteString("15")
                    gatt?.let {
                        BleOperations.INSTANCE.writeBytes(it, request.toByteArray())
                    }
                }

                //Get mid-calibration tibia info
                "com.lanlero.action.BLE_ACTION_GET_TIBIA_INFO" -> {
                    val request = NotificationHelper.hexToByteString("0B01")
                    gatt?.let {
                        BleOperations.INSTANCE.writeBytes(it, request.toByteArray())
                    }
                }

                //Fetch Historical Data start commands
                "com.lanlero.action.BLE_ACTION_START_DATA_UPLOAD" -> {
                    val request = NotificationHelper.hexToByteString("14")
                    gatt?.let {
                        BleOperations.INSTANCE.writeBytes(it, request.toByteArray())
                    }
                }

                //Static calibration commands start
                "com.lanlero.action.BLE_ACTION_START_STATIC_CALIBRATION" -> {

                    val bleRequestArray: okio.ByteString?
                    val commandToStart = intent?.getStringExtra("commandToStart")!!
                    // commandToStart must be present, since !! throws otherwise. femur and tibia
                    // each choose their command byte and code, and any other value leaves the
                    // request null.
                    if (commandToStart == "femur") {
                        //Static calibration command byte
                        bleRequestArray = NotificationHelper.hexToByteString("1B")
                        commandCode = "09"
                    } else if (commandToStart == "tibia") {
                        //Static calibration command byte
                        bleRequestArray = NotificationHelper.hexToByteString("1D")
                        commandCode = "0A"
                    } else {
                        bleRequestArray = null
                    }

                    // The accelerometer is registered at the fastest rate only on Android N and
                    // later. SensorRegistrationTask runs 80 seconds later on the current thread's
                    // looper, which is the main one when this is reached from onStartCommand.
                    val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        sensorManager?.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_FASTEST)
                        Handler().postDelayed(SensorRegistrationTask(this@BLEManagerService), 80000L)
                    }

                    gatt?.let { BleOperations.INSTANCE.writeBytes(it, bleRequestArray?.toByteArray()) }
                }

                else -> {

                }

            }
        }
    }
    //Command Send code ends here

    private fun mapAttachmentStatus(input: String?): String =
        when (input) {
            "00" -> "White"
            else -> "Blue"
        }

    /**
     * Binding is not supported. Clients talk to the service through start intents and the
     * ResultReceivers they carry.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    fun handleDataResponse(responseBytes: ByteArray, responseHexRX: String) {

        // The first byte picks the record type. 23, 25 and 34 only add to the buffers, and 22 ends
        // the upload and saves them. Other IDs are ignored.
        val responseID = responseHexRX.substring(0, 2)

        when (responseID) {
            "23" -> {
                logger.info(tag, "--->Data upload Temperature response RX: $responseHexRX")
                handleTemperatureRecord(
                    responseBytes
                )
            }
            //Cases to capture received data
            "25" -> {
                logger.info(tag, "--->Data upload Steps response RX: $responseHexRX")
                handleStepsRecord(
                    responseBytes,
                    responseHexRX
                )
            }
            //Cases to capture received data
            "34" -> {
                logger.info(tag, "--->Data upload Knee ROM response RX: $responseHexRX")
                handleRomRecord(
                    responseBytes
                )
            }

            "22" -> {
                logger.info(tag, "--->Data upload Complete response RX: $responseHexRX")
                processUploadRecords(responseHexRX)
            }

            else -> {

            }
        }

    }


    /**
     * Layout: byte 0 is the ID, bytes 1–4 the start time and bytes 5–8 the end time, both
     * little-endian ints, and the rest the step count. For example, bytes 10 27 00 00 read
     * little-endian give 0x2710 = 10000.
     */
    private fun handleStepsRecord(responseBytes: ByteArray, responseHexRX: String) {

        val stepsRoomData = StepsRoomData()

        //Byte 1-4: Start date time byte method
        val startDateTime1 =
            ByteBuffer.wrap(Arrays.copyOfRange(responseBytes, 1, 5)).order(ByteOrder.LITTLE_ENDIAN).int

        val stepsStartDate = DateTimeConverter.convertTimeStampToFormattedDateString(startDateTime1)

        //Byte 5-8: End date time byte method
        val endDateTime1 =
            ByteBuffer.wrap(Arrays.copyOfRange(responseBytes, 5, 9)).order(ByteOrder.LITTLE_ENDIAN).int

        val stepsEndDate = DateTimeConverter.convertTimeStampToFormattedDateString(endDateTime1)

        //HexString method
        val outputStep = responseHexRX.substring(18, responseHexRX.length)

        // Hex index 18 is byte 9, right after the two timestamps. The step field is read with its
        // byte order reversed.
        val steps = HexCodec.reversedHexToInt(outputStep)

        // Records with zero steps are dropped.
        if (steps > 0) {

            // A date that formats into 1970 goes through convertDateToSqliteTimestamp; other dates
            // are stored as formatted.
            if (stepsStartDate.contains("1970", false)) {
                logger.info(tag, "Steps with Default start date(1970)")
                stepsRoomData.recordedStartDateTime = DateTimeConverter.convertDateToSqliteTimestamp(stepsStartDate)
            } else {
                stepsRoomData.recordedStartDateTime = stepsStartDate
            }

            if (stepsEndDate.contains("1970", false)) {
                logger.info(tag, "Steps with Default end date(1970)")
                stepsRoomData.recordedTimeStamp = DateTimeConverter.convertDateToSqliteTimestamp(stepsEndDate)
            } else {
                stepsRoomData.recordedTimeStamp = stepsEndDate
            }

            stepsRoomData.steps = steps

            // patientId!! throws when the application or its preferences are unavailable.
            stepsRoomData.patientID =
                ConsensusApplication.getInstance()?.securePreferences?.patientId!!

            stepRecords.add(stepsRoomData)

        }
    }

    /**
     * Layout: bytes 1–4 hold the timestamp as a little-endian int, and bytes 5–8 and 9–12 hold the
     * femur and tibia temperatures as little-endian floats.
     */
    private fun handleTemperatureRecord(responseBytes: ByteArray) {

        val temperatureRoomData = TemperatureRoomData()

        val startDateTime =
            ByteBuffer.wrap(Arrays.copyOfRange(responseBytes, 1, 5)).order(ByteOrder.LITTLE_ENDIAN).int

        val temperatureTimeStamp = DateTimeConverter.convertTimeStampToFormattedDateString(startDateTime)

        //Femur Temperature
        val temperature =
            ByteBuffer.wrap(Arrays.copyOfRange(responseBytes, 5, 9)).order(ByteOrder.LITTLE_ENDIAN).float

        // Rounded to one decimal before the range check. For example, 36.66 becomes 36.7 and is
        // stored, while 28.0 fails the check and the field keeps its default.
        val temp = HexCodec.formatOneDecimal(temperature).toDouble()

        if (temperatureTimeStamp.contains(
                "1970",
                false
            )
        ) {
            logger.info(tag, "Temperature with Default date(1970)")
            temperatureRoomData.recordedTimeStamp = DateTimeConverter.convertDateToSqliteTimestamp(
                temperatureTimeStamp
            )
        } else {
            temperatureRoomData.recordedTimeStamp = temperatureTimeStamp
        }

        //Accepted temperature range is 29.4C (84.9F) to 40.5C (104.9F)
        if (temp > 0 && temp >= 29.4 && temp <= 40.5) {
            temperatureRoomData.temperature = temp
        }

        //Tibia Temperature
        val temperature2 =
            ByteBuffer.wrap(Arrays.copyOfRange(responseBytes, 9, 13)).order(ByteOrder.LITTLE_ENDIAN).float

        val temp2 = HexCodec.formatOneDecimal(temperature2).toDouble()

        // The same range check is applied to the tibia value, independently of the femur one.
        if (temp2 > 0 && temp2 >= 29.4 && temp2 <= 40.5) {
            temperatureRoomData.tibiaTemperature = temp2
        }

        temperatureRoomData.patientID =
            ConsensusApplication.getInstance()?.securePreferences?.patientId!!.toLong()

        //Save to DB only valid data with patientID
        if (temperatureRoomData.patientID > 0) {
            temperatureRecords.add(temperatureRoomData)
        }
    }

    /**
     * Parsing is left to HexCodec. Unlike the steps and temperature handlers, no value or patient
     * filter is applied here.
     */
    private fun handleRomRecord(responseBytes: ByteArray) {
        val romRoomData = HexCodec.parseRomRoomData(responseBytes, ConsensusApplication.getInstance()?.securePreferences?.patientId!!)
        romRecords.add(romRoomData)
    }

    fun handleStartDataUpload(responseHexRX: String) {

        val bundle = Bundle()

        // The status is the last byte. 00 empties the buffers so the new upload starts clean,
        // marks the application initialized and schedules ScanStopTask. Any other status reports
        // failure. The date-time receiver gets the status either way.
        val statusHexString = responseHexRX.substring(responseHexRX.length - 2, responseHexRX.length)

        if (statusHexString != "00") {
            bundle.putInt(
                "com.lanlero.action.BLE_ACTION_START_DATA_UPLOAD",
                LocalBroadcastConstants.FAILED_RESPONSE
            )
        } else {

            temperatureRecords.clear()
            stepRecords.clear()
            romRecords.clear()

            bundle.putInt(
                "com.lanlero.action.BLE_ACTION_START_DATA_UPLOAD",
                LocalBroadcastConstants.SUCCESS_RESPONSE
            )

            // From here on, handleSetDateTime forwards successful results instead of starting an
            // upload itself.
            ConsensusApplication.getInstance()?.isInitialized = true

            scheduleDelayedRetry()

        }
        bundle.putString("message", statusHexString)
        dateTimeReceiver?.send(LocalBroadcastConstants.BT_DATA_UPLOAD_COMMAND,bundle)
    }

    fun handleSetDateTime(responseHexRX: String) {

        val bundle = Bundle()

        // The status is the last byte, and a failure goes straight to the date-time receiver.
        val statusHexString = responseHexRX.substring(responseHexRX.length - 2, responseHexRX.length)

        if (statusHexString != "00") {
            bundle.putInt(
                "com.lanlero.action.BLE_ACTION_SET_DATE_TIME",
                LocalBroadcastConstants.FAILED_RESPONSE
            )
            bundle.putString("message", statusHexString)
            dateTimeReceiver?.send(LocalBroadcastConstants.BT_QOS_ALERTS_DATE_TIME,bundle)
        } else {

            bundle.putInt(
                "com.lanlero.action.BLE_ACTION_SET_DATE_TIME",
                LocalBroadcastConstants.SUCCESS_RESPONSE
            )
            bundle.putString("message", statusHexString)

            val application = ConsensusApplication.getInstance()

            application?.let {
                val foreground = it.isInForeground
                val initialized = application.isInitialized
                // When the app is in the foreground or already initialized, the result goes to the
                // screen. Otherwise the same command byte as BLE_ACTION_START_DATA_UPLOAD is
                // written, so a background time sync leads straight into a data upload. With no
                // application instance, nothing happens.
                if (foreground || initialized) {
                    dateTimeReceiver?.send(LocalBroadcastConstants.BT_QOS_ALERTS_DATE_TIME,bundle)
                } else {
                    //Start data upload
                    val startDataUpload = NotificationHelper.hexToByteString("14")
                    gatt?.let { connectedGatt ->
                        BleOperations.INSTANCE.writeBytes(connectedGatt, startDataUpload.toByteArray())
                    }
                }
            }
        }


    }

    /**
     * The three prefixes are tested independently, and at most one can match. Each takes the last
     * byte: for 3A it is sent as an int, and for 3201 and 3202 as raw hex text. For example, 3A1E
     * sends 30 and 320114 sends "14".
     */
    fun handleCalibrationValues(responseHexRX: String) {

        //Handle orientation values data
        if (responseHexRX.startsWith("3A", false)) {

            val length = responseHexRX.length
            val startIndex = max(length - 2, 0)
            val orientationValue = responseHexRX.substring(startIndex)

            val orientationResult = HexCodec.hexToInt(orientationValue)
            val bundle = Bundle()
            bundle.putInt("com.lanlero.action.BLE_ACTION_START_DYNAMIC_CALIBRATION", orientationResult)
            dynamicCalibrationReceiver?.send(LocalBroadcastConstants.BT_DEVICE_DYNAMIC_CALIBRATION_ORIENTATION,bundle)
        }

        //Handle adduction values data
        if (responseHexRX.startsWith("3201", false)) {

            val length = responseHexRX.length
            val startIndex = max(length - 2, 0)
            val orientationValue = responseHexRX.substring(startIndex)

            val bundle = Bundle()
            bundle.putString("com.lanlero.action.BLE_ACTION_START_DYNAMIC_CALIBRATION", orientationValue)
            dynamicCalibrationReceiver?.send(LocalBroadcastConstants.BT_DEVICE_DYNAMIC_CALIBRATION_ADDUCTION,bundle)

        }

        //Handle externalRotation values data
        if (responseHexRX.startsWith("3202", false)) {

            val length = responseHexRX.length
            val startIndex = max(length - 2, 0)
            val orientationValue = responseHexRX.substring(startIndex)

            val bundle = Bundle()
            bundle.putString("com.lanlero.action.BLE_ACTION_START_DYNAMIC_CALIBRATION", orientationValue)
            dynamicCalibrationReceiver?.send(LocalBroadcastConstants.BT_DEVICE_DYNAMIC_CALIBRATION_EXT_ROTATE,bundle)

        }
    }

    fun handleActivateDevices(responseHexRX: String) {

        val bundle = Bundle()
        // A last byte of 00 means success and anything else failure. The status text is sent in
        // both cases.
        val status = responseHexRX.substring(responseHexRX.length - 2, responseHexRX.length)

        if (status != "00") {
            bundle.putInt(
                "com.lanlero.action.BLE_ACTION_ACTIVATE_DEVICES",
                LocalBroadcastConstants.FAILED_RESPONSE
            )
        } else {
            bundle.putInt(
                "com.lanlero.action.BLE_ACTION_ACTIVATE_DEVICES",
                LocalBroadcastConstants.SUCCESS_RESPONSE
            )
        }

        bundle.putString("message", status)

        configureReceiver?.send(LocalBroadcastConstants.BT_DEVICE_CONFIGURE_RESULT, bundle)
    }

    fun handleStaticCalibration(responseHexRX: String) {

        val bundle = Bundle()

        // The sensor is unregistered on every response. Prefix 30 reports the femur status and 31
        // the tibia status; any other prefix sends nothing.
        val status = responseHexRX.substring(responseHexRX.length - 2, responseHexRX.length)

        bundle.putString("com.lanlero.action.BLE_ACTION_START_STATIC_CALIBRATION", status)

        unregisterSensor()

        if (responseHexRX.startsWith("30", false)) {
            staticCalibrationReceiver?.send(
                LocalBroadcastConstants.TRACPATCH_STATIC_CALIBRATION_FEMUR_STATUS,
                bundle
            )
        } else if (responseHexRX.startsWith("31", false)) {
            staticCalibrationReceiver?.send(
                LocalBroadcastConstants.TRACPATCH_STATIC_CALIBRATION_TIBIA_STATUS,
                bundle
            )
        }

    }

    fun handleStopRom(responseHexRX: String) {

        val bundle = Bundle()

        // The status text is added to the bundle only on failure.
        val status = responseHexRX.substring(responseHexRX.length - 2, responseHexRX.length)

        if (status != "00") {
            bundle.putInt(
                "com.lanlero.action.BLE_ACTION_STOP_ROM",
                LocalBroadcastConstants.FAILED_RESPONSE
            )
            bundle.putString("message", status)
        } else {
            bundle.putInt(
                "com.lanlero.action.BLE_ACTION_STOP_ROM",
                LocalBroadcastConstants.SUCCESS_RESPONSE
            )
        }

        romReceiver?.send(LocalBroadcastConstants.TRACPATCH_ROM_STATUS, bundle)
    }

    fun handleRomStart(responseHexRX: String) {

        val bundle = Bundle()

        // Same pattern as handleStopRom, but reported with the started result code.
        val status = responseHexRX.substring(responseHexRX.length - 2, responseHexRX.length)

        if (status != "00") {
            bundle.putInt(
                "com.lanlero.action.BLE_ACTION_START_ROM",
                LocalBroadcastConstants.FAILED_RESPONSE
            )
            bundle.putString("message", status)
        } else {
            bundle.putInt(
                "com.lanlero.action.BLE_ACTION_START_ROM",
                LocalBroadcastConstants.SUCCESS_RESPONSE
            )
        }

        romReceiver?.send(LocalBroadcastConstants.TRACPATCH_ROM_STATUS_STARTED, bundle)
    }

    fun handleDynamicCalibration(responseHexRX: String) {

        val bundle = Bundle()

        // Same status pattern, sent to the dynamic calibration receiver.
        val status = responseHexRX.substring(responseHexRX.length - 2, responseHexRX.length)

        if (status != "00") {
            bundle.putInt(
                "com.lanlero.action.BLE_ACTION_START_DYNAMIC_CALIBRATION",
                LocalBroadcastConstants.FAILED_RESPONSE
            )
            bundle.putString("message", status)
        } else {
            bundle.putInt(
                "com.lanlero.action.BLE_ACTION_START_DYNAMIC_CALIBRATION",
                LocalBroadcastConstants.SUCCESS_RESPONSE
            )
        }

        dynamicCalibrationReceiver?.send(LocalBroadcastConstants.DYNAMIC_CALIBRATION_RESULT, bundle)
    }

    fun handleTibiaInfo(responseHexRX: String) {

        val bundle = Bundle()

        // Hex characters 18–19 are byte 9, so the response must hold at least 20 characters.
        val status = responseHexRX.substring(18, 20)

        // 01 cancels the pending tibia timeout and the battery poller started by
        // handleDisconnectEvent, which lets the next 370100 event start them again. Any other
        // value answers 00 and leaves them running.
        if (status == "01") {

            bundle.putString(
                "com.lanlero.action.BLE_ACTION_GET_TIBIA_INFO",
                "01"
            )

            if(tibiaExecutor !=null && !tibiaExecutor!!.isShutdown){
                //Stop executing task
                tibiaExecutor?.shutdownNow()
                tibiaExecutor = null
            }

            if(romExecutor !=null && !romExecutor!!.isShutdown){
                //Stop executing task
                romExecutor?.shutdownNow()
                romExecutor = null
            }

        } else {
            bundle.putString(
                "com.lanlero.action.BLE_ACTION_GET_TIBIA_INFO",
                "00"
            )
        }

        // Both receivers get the same bundle.
        dynamicCalibrationReceiver?.send(LocalBroadcastConstants.DYNAMIC_CALIBRATION_DEVICE_INFO, bundle)

        mainReceiver?.send(LocalBroadcastConstants.DYNAMIC_CALIBRATION_DEVICE_INFO, bundle)
    }

    fun handleStopCalibration(responseHexRX: String?) {

        // For 00, the reset command goes out and DelayedUploadTask runs three seconds later on the
        // main thread. Any other value, null included, is passed to the upload-complete receiver
        // under "data".
        if(responseHexRX == "00"){

            //Reset TracPatch Command
            gatt?.let {
                BleOperations.INSTANCE.sendTpCommand(it)
            }

            Handler(Looper.getMainLooper()).postDelayed(DelayedUploadTask(this@BLEManagerService, responseHexRX), 3000L)
        }
        else {
            val bundle = Bundle()
            bundle.putString("data", responseHexRX)
            uploadStatusReceiver?.send(LocalBroadcastConstants.BT_DEVICE_READ_UPLOAD_COMPLETE,bundle)
        }


    }

    fun handleStaticCalibrationResult(responseHexRX: String) {

        val length = responseHexRX.length
        val startIndex = max(length - 2, 0)
        // A non-00 status unregisters the accelerometer listener, while 00 leaves it registered.
        val status = responseHexRX.substring(startIndex)

        val bundle = Bundle()

        bundle.putString("com.lanlero.action.BLE_ACTION_START_STATIC_CALIBRATION", status)

        staticCalibrationReceiver?.send(LocalBroadcastConstants.STATIC_CALIBRATION_RESULT, bundle)

        if (status != "00") {
            unregisterSensor()
        }
    }

    fun handleExerciseAngle(responseHexRX: String?) {
        logger.info(tag, "Exercise Angle: $responseHexRX")

        //Build object here, and send it using bundle
        val kneeRomDataModel = HexCodec.parseRomDataModel(responseHexRX)

        val bundle = Bundle()
        // The parsed model is sent as a Parcelable under "data".
        bundle.putParcelable("data", kneeRomDataModel)

        romReceiver?.send(LocalBroadcastConstants.TRACPATCH_KNEE_DATA, bundle)
    }

    fun handleFallenNotification(responseHexRX: String) {

        val tpTypeBytes = responseHexRX.substring(2, 4)
        // The padded binary form is only logged.
        val attachmentStatus = HexCodec.hexToPaddedBinary(tpTypeBytes)

        logger.info(tag, "Attachment Binary: $attachmentStatus")

        val binary = HexCodec.hexToPaddedBinary(responseHexRX.substring(2, 4))

        logger.error(tag, "Fallen Notification(" + responseHexRX.substring(2, 4) + ") = " + binary)

        val tpType = responseHexRX.substring(2, 4)

        // Only 01 (White) and 02 (Blue) show a notification. Other codes show none, but the
        // ROM-stop bundle below is still sent.
        when (tpType) {
            "01" ->{
                NotificationHelper.showNotification(
                    applicationContext,
                    String.format(getString(R.string.tp_device_fallen_message), "White"),
                    responseHexRX.substring(
                        2,
                        4
                    )
                )
            }
            "02"->{
                NotificationHelper.showNotification(
                    applicationContext,
                    String.format(getString(R.string.tp_device_fallen_message), "Blue"),
                    responseHexRX.substring(
                        2,
                        4
                    )
                )
            }
        }

        //Stop ROM Command
        val bundle = Bundle()
        bundle.putInt(
            "com.lanlero.action.BLE_ACTION_START_ROM",
            LocalBroadcastConstants.FAILED_RESPONSE
        )
        // The TP type sent to the receiver follows the same type codes as the notification above.
        bundle.putString("TPType", if (tpType == "01") "White" else "Blue")
        bundle.putString("reason", getString(R.string.fallen_string))

        romReceiver?.send(LocalBroadcastConstants.BT_QOS_ALERTS_ROM_STOP, bundle)

    }

    fun handleUploadResult(responseHexRX: String) {

        val length = responseHexRX.length
        val startIndex = max(length - 2, 0)
        // The status is the last byte. It is sent to the static calibration receiver under the
        // static calibration key with DATA_UPLOAD_RESULT, and a non-00 status unregisters the
        // sensor.
        val status = responseHexRX.substring(startIndex)

        val bundle = Bundle()

        bundle.putString("com.lanlero.action.BLE_ACTION_START_STATIC_CALIBRATION", status)

        staticCalibrationReceiver?.send(LocalBroadcastConstants.DATA_UPLOAD_RESULT, bundle)

        if (status != "00") {
            unregisterSensor()
        }
    }

    fun handleUploadComplete(responseHexRX: String?) {
        val bundle = Bundle()
        // Only 00 is forwarded; other values and null send nothing.
        if(responseHexRX == "00"){
            bundle.putString("data", responseHexRX)
            uploadStatusReceiver?.send(LocalBroadcastConstants.BT_DEVICE_READ_UPLOAD_COMPLETE,bundle)
        }
    }

    /**
     * Refresh the gatt cache through the hidden refresh method
     */
    private fun refreshGatt(mBluetoothGatt: BluetoothGatt?): Boolean {
        // Both branches call the refresh method by reflection and return its Boolean result; they
        // differ only in the verbose log. Any failure is logged and returns false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val refresh = mBluetoothGatt?.javaClass?.getMethod("refresh")
                refresh?.invoke(mBluetoothGatt) as Boolean
            } catch (e: Exception) {
                logger.error(tag, "An exception occurred while refreshing device, " + e.message)
                false
            }
        } else {
            try {
                logger.verbose(tag, "Refresh device connection")
                val refresh = mBluetoothGatt?.javaClass?.getMethod("refresh")
                refresh?.invoke(mBluetoothGatt) as Boolean
            } catch (e: Exception) {
                logger.error(tag, "An exception occurred while refreshing device, " + e.message)
                false
            }
        }
    }

    /**
     * Static state shared by every instance in the process: the GATT handle and connectionState.
     * The notification texts show 102 as not connected and 103 as connected.
     */
    companion object{
        var gatt: BluetoothGatt? = null
        private val tag = BLEManagerService::class.java.simpleName
        var connectionState = 102

        /** The spelling DevicePresenter and TracPatchPresenter use for this companion. */
        @JvmField val companion = this

        // Static entry points for the Java callbacks (BleGattCallback, BluetoothStateReceiver) and
        // the upload coroutine, under the names they call.
        @JvmStatic @JvmName("access\$getLogger\$p") fun loggerOf(s: BLEManagerService) = s.logger
        @JvmStatic @JvmName("access\$getTAG\$p") fun tagOf() = tag
        @JvmStatic @JvmName("access\$getGatt\$p") fun gattOf() = gatt
        @JvmStatic @JvmName("access\$getScanTimer\$p") fun scanTimerOf(s: BLEManagerService) = s.scanTimer
        @JvmStatic @JvmName("access\$getNotificationBuilder\$p") fun builderOf(s: BLEManagerService) = s.notificationBuilder
        @JvmStatic @JvmName("access\$getPreferences\$p") fun preferencesOf(s: BLEManagerService) = s.preferences
        @JvmStatic @JvmName("access\$getMainReceiver\$p") fun mainReceiverOf(s: BLEManagerService) = s.mainReceiver
        @JvmStatic @JvmName("access\$getDateTimeReceiver\$p") fun dateTimeReceiverOf(s: BLEManagerService) = s.dateTimeReceiver
        @JvmStatic @JvmName("access\$getGetFaultsReceiver\$p") fun faultsReceiverOf(s: BLEManagerService) = s.faultsReceiver
        /**
         * True once an upload-complete response has reported 1000 or more records.
         */
        @JvmStatic fun hasMoreRecordsToUpload(s: BLEManagerService) = s.hasEnoughData
        @JvmStatic @JvmName("access\$invokeStopScanning") fun stopScanningOf(s: BLEManagerService, method: String) = s.stopScanning(method)
        @JvmStatic @JvmName("access\$invokeResetConnection") fun resetConnectionOf(s: BLEManagerService) = s.resetConnection()
        @JvmStatic @JvmName("access\$invokeUnregisterSensor") fun unregisterSensorOf(s: BLEManagerService) = s.unregisterSensor()
        @JvmStatic @JvmName("access\$invokeSendEmail") fun sendEmailOf(s: BLEManagerService, status: String?) = s.sendEmail(status)
        @JvmStatic @JvmName("access\$invokeUploadCommand") fun uploadCommandOf(s: BLEManagerService, rx: String?) = s.handleUploadCommand(rx)
        @JvmStatic @JvmName("access\$invokeActivateDevices") fun activateDevicesOf(s: BLEManagerService, rx: String) = s.handleActivateDevices(rx)
        @JvmStatic @JvmName("access\$invokeTibiaInfo") fun tibiaInfoOf(s: BLEManagerService, rx: String) = s.handleTibiaInfo(rx)
        @JvmStatic @JvmName("access\$invokeDynamicCalibration") fun dynamicCalibrationOf(s: BLEManagerService, rx: String) = s.handleDynamicCalibration(rx)
        @JvmStatic @JvmName("access\$invokeCalibrationData") fun calibrationDataOf(s: BLEManagerService, rx: String) = s.handleCalibrationValues(rx)
        @JvmStatic @JvmName("access\$invokeUploadResult") fun uploadResultOf(s: BLEManagerService, rx: String) = s.handleUploadResult(rx)
        @JvmStatic @JvmName("access\$invokeStaticCalibrationResult") fun staticCalibrationResultOf(s: BLEManagerService, rx: String) = s.handleStaticCalibrationResult(rx)
        @JvmStatic @JvmName("access\$invokeStaticCalibration") fun staticCalibrationOf(s: BLEManagerService, rx: String) = s.handleStaticCalibration(rx)
        @JvmStatic @JvmName("access\$invokeRomStart") fun romStartOf(s: BLEManagerService, rx: String) = s.handleRomStart(rx)
        @JvmStatic @JvmName("access\$invokeStopRom") fun stopRomOf(s: BLEManagerService, rx: String) = s.handleStopRom(rx)
        @JvmStatic @JvmName("access\$invokeAngleData") fun angleDataOf(s: BLEManagerService, rx: String?) = s.handleExerciseAngle(rx)
        @JvmStatic @JvmName("access\$invokeSetDateTime") fun setDateTimeOf(s: BLEManagerService, rx: String) = s.handleSetDateTime(rx)
        @JvmStatic @JvmName("access\$invokeStartUpload") fun startUploadOf(s: BLEManagerService, rx: String) = s.handleStartDataUpload(rx)
        @JvmStatic @JvmName("access\$invokeDataResponse") fun dataResponseOf(s: BLEManagerService, bytes: ByteArray, rx: String) = s.handleDataResponse(bytes, rx)
        @JvmStatic @JvmName("access\$invokeUploadComplete") fun uploadCompleteOf(s: BLEManagerService, rx: String?) = s.handleUploadComplete(rx)
        @JvmStatic @JvmName("access\$invokeStopCalibration") fun stopCalibrationOf(s: BLEManagerService, rx: String?) = s.handleStopCalibration(rx)
        @JvmStatic @JvmName("access\$invokeUploadStatus") fun uploadStatusOf(s: BLEManagerService, rx: String?) = s.handleUploadStatus(rx)
        @JvmStatic @JvmName("access\$invokeAttachment") fun attachmentOf(s: BLEManagerService, rx: String) = s.handleAttachment(rx)
        @JvmStatic @JvmName("access\$invokeDisconnectEvent") fun disconnectEventOf(s: BLEManagerService, rx: String) = s.handleDisconnectEvent(rx)
        @JvmStatic @JvmName("access\$invokeSensorData") fun sensorDataOf(s: BLEManagerService, rx: String) = s.handleSensorData(rx)
        @JvmStatic @JvmName("access\$invokeFallenNotification") fun fallenNotificationOf(s: BLEManagerService, rx: String) = s.handleFallenNotification(rx)

        @JvmStatic fun getLogger(s: BLEManagerService) = s.logger
        @JvmStatic fun getTag() = tag
        /**
         * Lets outside callers set the 100/101 state that startScan checks.
         */
        @JvmStatic fun setBleState(s: BLEManagerService, state: Int) { s.bleState = state }
        @JvmStatic fun getMainReceiver(s: BLEManagerService) = s.mainReceiver
        @JvmStatic fun getNotificationBuilder(s: BLEManagerService) = s.notificationBuilder
        // Bluetooth came on: the scanner is set up (it is not while Bluetooth was off) and the scan starts.
        @JvmStatic fun invokeStartScan(s: BLEManagerService) = s.initializeBluetooth()
        @JvmStatic fun invokeBluetoothOff(s: BLEManagerService) = s.handleBluetoothOff()
        /**
         * Writes and then clears the three record buffers.
         */
        @JvmStatic fun invokeSaveRecords(s: BLEManagerService) = s.saveRecordsToDatabase()
    }

    private fun startForegroundNotification() {
        // The notification text follows connectionState: 103 shows the connected text and 102 the
        // not-connected one.
        logger.info(tag, "*****Received Start Service Intent(${Build.VERSION.SDK_INT})*****")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            when (connectionState) {
                103 -> {

                    notificationBuilder = NotificationHelper.buildNotification(applicationContext,getString(R.string.connected_notification))
                }
                102 -> {

                    notificationBuilder = NotificationHelper.buildNotification(applicationContext,getString(R.string.not_connected_notification))

                }
                else -> {

                }
            }

            startForeground(NotificationConstants.CONSENSUS_NOTIFICATION_ID, notificationBuilder?.build())

        } else {
            // This local builder shadows the field, so on these versions notificationBuilder stays
            // null.
            var notificationBuilder: NotificationCompat.Builder? = null

            when (connectionState) {
                103 -> {

                    // NotificationCompat ignores the channel id before Android O, and priority 0
                    // is the default priority.
                    notificationBuilder = NotificationCompat.Builder(this, NotificationConstants.ids.channelId())
                        .setContentTitle(getString(R.string.general_app_name))
                        .setContentText(getString(R.string.connected_notification))
                        .setPriority(0)
                        .setAutoCancel(true)
                }
                102 -> {

                    notificationBuilder = NotificationCompat.Builder(this, NotificationConstants.ids.channelId())
                        .setContentTitle(getString(R.string.general_app_name))
                        .setContentText(getString(R.string.not_connected_notification))
                        .setPriority(0)
                        .setAutoCancel(true)
                }
                else -> {

                }
            }

            startForeground(NotificationConstants.CONSENSUS_NOTIFICATION_ID, notificationBuilder?.build())
        }
    }


}
