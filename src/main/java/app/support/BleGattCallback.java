/*
 * Receives Bluetooth GATT events for one BLEManagerService and turns them into service state,
 * stored preferences, notifications and ResultReceiver messages. Setup runs as a chain. Connecting
 * starts service discovery, and discovery enables data notifications. A successful descriptor
 * write on the command characteristic then enables alert notifications, and the alert descriptor
 * write starts a device info read whose result reports connection state 103. Incoming notification
 * values are turned into hex strings and dispatched by prefix to service handlers. All shared
 * state lives in the service and is reached through its accessor methods, some per instance and
 * some static.
 */
package app.support;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.lanlero.bleservice.BLEManagerService;
import com.lanlero.core.ConsensusApplication;
import com.lanlero.models.qosalerts.QosSensorsModel;
import com.lanlero.patient.R;
import com.lanlero.shared.services.datasync.DataSyncService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class BleGattCallback extends BluetoothGattCallback {
    /**
     * The owning service: every logger, preference, receiver and handler call in this class goes
     * through it, so each callback instance serves exactly one service.
     */
    public final BLEManagerService service;

    public BleGattCallback(BLEManagerService service) {
        this.service = service;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Only the connected state and the disconnect path are handled. The disconnect path also
        // runs when the status is 8, whatever the new state is, and any other state change with
        // another status is ignored.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            BLEManagerService.access$getLogger$p(service).log(BLEManagerService.access$getTAG$p(), "Connected to GATT server, Device Name->" + gatt.getDevice().getName());
            // discoverServices is called inside the log message, so its boolean result is what
            // gets logged. Deleting this log line would also stop service discovery, which
            // onServicesDiscovered depends on.
            BLEManagerService.access$getLogger$p(service).log(BLEManagerService.access$getTAG$p(), "Attempting to start service discovery: " + gatt.discoverServices());
            try {
                // The accessor is read twice and null-checked both times. Cancelling the pending
                // scan countdown once a device is connected keeps it from running on.
                if (BLEManagerService.access$getScanTimer$p(service) != null) {
                    CountDownTimer timer = BLEManagerService.access$getScanTimer$p(service);
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            } catch (Exception exception) {
                // a failure to cancel the scan timer does not stop the connection
            }
            // Scanning is stopped with this method's name as the caller tag, before the connected
            // notification is posted through the service's shared builder.
            BLEManagerService.access$invokeStopScanning(service, "onConnectionStateChange");
            NotificationHelper.INSTANCE.postBuilderNotification(service.getApplicationContext(), BLEManagerService.access$getNotificationBuilder$p(service), service.getString(R.string.connected_notification));
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status == 8) {
            Logger logger = BLEManagerService.access$getLogger$p(service);
            String tag = BLEManagerService.access$getTAG$p();
            logger.log(tag, "**********Disconnected from GATT server.:" + BLEManagerService.access$getGatt$p() + "**********");
            SecurePrefs preferences = BLEManagerService.access$getPreferences$p(service);
            // The stored strength is zeroed so it does not keep the last reading of a lost link;
            // onReadRemoteRssi writes it again once RSSI is read after a reconnect.
            preferences.setSignalStrength(0);
            NotificationHelper.INSTANCE.postBuilderNotification(service.getApplicationContext(), BLEManagerService.access$getNotificationBuilder$p(service), service.getString(R.string.not_connected_notification));
            // The state is set before it is sent, because the receiver gets the value read back
            // from the companion. The same set-then-send order reports 103 after a successful
            // characteristic read.
            BLEManagerService.Companion.setConnectionState(102);
            Bundle resultdata = new Bundle();
            ResultReceiver bleReceiver = BLEManagerService.access$getMainReceiver$p(service);
            if (bleReceiver != null) {
                bleReceiver.send(BLEManagerService.Companion.getConnectionState(), resultdata);
            }
            ConsensusApplication application = ConsensusApplication.Companion.getInstance();
            if (application != null) {
                // With initialized cleared, a later alert starting 35 is forwarded as a timeout
                // only if the app is in the foreground; otherwise it triggers a time sync.
                application.setInitialized(false);
            }
            BLEManagerService.access$invokeResetConnection(service);
            // The retry task is posted to the main looper, so it runs on the main thread 500 ms
            // from now, after the connection reset above has been requested. The alert reset and
            // sensor unregister below still run right away in this callback.
            new Handler(Looper.getMainLooper()).postDelayed(new DisconnectRetryTask(this), 500);
            QosSensorsModel.Companion.getInstance().resetAlerts();
            BLEManagerService.access$invokeUnregisterSensor(service);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // On success it reads RSSI (answered in onReadRemoteRssi), enables data notifications,
            // and schedules NotifyEnableTask on the main thread 3000 ms later. On failure it only
            // logs the status, so the setup chain stops here.
            gatt.readRemoteRssi();
            BLEManagerService.access$getLogger$p(service).log(BLEManagerService.access$getTAG$p(), "Services Discovered...Enabling notification");
            BleOperations.INSTANCE.enableDataNotifications(gatt);
            new Handler(Looper.getMainLooper()).postDelayed(new NotifyEnableTask(this), 3000);
        } else {
            BLEManagerService.access$getLogger$p(service).log(BLEManagerService.access$getTAG$p(), "*****Error discovering the GATT service: " + status + "*****");
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        BLEManagerService.access$getLogger$p(service).log(BLEManagerService.access$getTAG$p(), "*****onCharacteristicRead: " + status + "*****");
        // Any successful read, not only the firmware read, moves the connection state to 103 and
        // reports it to the main receiver; failed reads are only logged.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            String uuid = characteristic.getUuid().toString();
            // The characteristic UUID and the one built from the short id are compared as strings.
            // Only on a match are the raw bytes decoded as UTF-8 and stored as the firmware
            // version.
            String uuid2 = BleOperations.INSTANCE.uuidFromShort(10790).toString();
            if (Intrinsics.areEqual(uuid, uuid2)) {
                SecurePrefs preferences = BLEManagerService.access$getPreferences$p(service);
                byte[] value = characteristic.getValue();
                preferences.setFirmwareVersion(new String(value, Charsets.UTF_8));
            }
            BLEManagerService.Companion.setConnectionState(103);
            Bundle resultdata = new Bundle();
            ResultReceiver bleReceiver = BLEManagerService.access$getMainReceiver$p(service);
            if (bleReceiver != null) {
                bleReceiver.send(BLEManagerService.Companion.getConnectionState(), resultdata);
            }
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        // Every completed write is logged as hex, but only a written value of exactly 1301
        // continues the upload flow. Other writes, such as the 1700 sent after a femur battery
        // reading, are only logged.
        String data = HexCodec.bytesToHex(characteristic.getValue());
        BLEManagerService.access$getLogger$p(service).log(BLEManagerService.access$getTAG$p(), "TX(Command): " + data);
        if (Intrinsics.areEqual(data, "1301")) {
            BLEManagerService.access$getLogger$p(service).log(BLEManagerService.access$getTAG$p(), "isContinueDataUpload: " + BLEManagerService.hasMoreRecordsToUpload(service));
            // While the last upload result reported 1000 or more records, more remain and the
            // upload step repeats after 1000 ms. Otherwise the upload is reported complete and
            // initialization is cleared.
            if (BLEManagerService.hasMoreRecordsToUpload(service)) {
                new Handler(Looper.getMainLooper()).postDelayed(UploadRetryTask.INSTANCE, 1000);
            } else {
                // Completion goes to the date-time receiver, not the main receiver, with an empty
                // bundle, and the receiver is skipped when null.
                Bundle resultdata = new Bundle();
                ResultReceiver dateTimeReceiver = BLEManagerService.access$getDateTimeReceiver$p(service);
                if (dateTimeReceiver != null) {
                    dateTimeReceiver.send(ResultCodes.BLE_DEVICE.getACTION_DATA_UPLOAD_COMPLETE(), resultdata);
                }
                BLEManagerService.access$getLogger$p(service).log(BLEManagerService.access$getTAG$p(), "BLE Data Upload Complete.");
                ConsensusApplication application = ConsensusApplication.Companion.getInstance();
                if (application != null) {
                    application.setInitialized(false);
                }
                // The application instance is fetched again rather than reused. DataSyncService is
                // started only when an instance exists and is not in the foreground; with no
                // instance, or in the foreground, nothing starts.
                ConsensusApplication application2 = ConsensusApplication.Companion.getInstance();
                if (application2 != null && !application2.isInForeground()) {
                    service.startService(new Intent(service.getApplicationContext(), DataSyncService.class));
                }
            }
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        byte[] data = characteristic.getValue();
        // All routing below works on the hex form of the value rather than the raw bytes.
        String dataHex = HexCodec.bytesToHex(data);
        // The exact value 3F00000000 is dropped before the fault check, so only other 3F values
        // reach the fault receiver and the email handler.
        if (Intrinsics.areEqual(dataHex, "3F00000000")) {
            return;
        }
        // This check runs before any UUID comparison, so a value starting 3F from any
        // characteristic is sent to the fault receiver under result code 1. It then returns
        // without reaching the command or alert branches.
        if (dataHex.startsWith("3F")) {
            Bundle resultdata = new Bundle();
            resultdata.putString("com.lanlero.action.GET_FAULTS_RECEIVER_KEY", dataHex);
            ResultReceiver getFaultsReceiver = BLEManagerService.access$getGetFaultsReceiver$p(service);
            if (getFaultsReceiver != null) {
                getFaultsReceiver.send(1, resultdata);
            }
            BLEManagerService.access$invokeSendEmail(service, dataHex);
            return;
        }
        // The prefix checks below are separate ifs, not else-ifs, so one value runs every branch
        // whose prefix it matches.
        if (Intrinsics.areEqual(characteristic.getUuid(), BleUuids.Companion.getCommandCharacteristicUuid())) {
            if (dataHex.startsWith("2017")) {
                // The last two hex characters, one byte, are passed on: for 2017AB05 that is 05.
                // Math.max keeps substring from failing when the value is shorter than two
                // characters, in which case the whole string is passed.
                int startIndex = Math.max(dataHex.length() - 2, 0);
                String substring = dataHex.substring(startIndex);
                BLEManagerService.access$invokeUploadCommand(service, substring);
            }
            if (dataHex.startsWith("2100")) {
                int startIndex2 = Math.max(dataHex.length() - 2, 0);
                String substring2 = dataHex.substring(startIndex2);
                int battery_exce_tibia = ResultCodes.BLE_DEVICE.getBATTERY_EXCE_TIBIA();
                Bundle resultdata2 = new Bundle();
                // The bundle gets the raw value while preferences get ten times it, so a reading
                // of 7 is sent as 7 and stored as 70.
                resultdata2.putInt("battery", HexCodec.hexToInt(substring2));
                // Stored in percent (the level is in tenths), as the status screen shows it.
                BLEManagerService.access$getPreferences$p(service).setDeviceTwoBattery(HexCodec.hexToInt(substring2) * 10);
                ResultReceiver mainReceiver = BLEManagerService.access$getMainReceiver$p(service);
                if (mainReceiver != null) {
                    mainReceiver.send(battery_exce_tibia, resultdata2);
                }
                Logger logger2 = BLEManagerService.access$getLogger$p(service);
                String tag = BLEManagerService.access$getTAG$p();
                logger2.log(tag, "--->Tibia Battery status RX: " + dataHex);
            }
            if (dataHex.startsWith("2101")) {
                int startIndex3 = Math.max(dataHex.length() - 2, 0);
                String substring3 = dataHex.substring(startIndex3);
                int battery_exce_femur = ResultCodes.BLE_DEVICE.getBATTERY_EXCE_FEMUR();
                Bundle resultdata3 = new Bundle();
                resultdata3.putInt("battery", HexCodec.hexToInt(substring3));
                // Same scaling as the tibia branch, stored as device one. After notifying the
                // receiver, this branch also writes the bytes 1700 back to the device, which
                // onCharacteristicWrite only logs.
                BLEManagerService.access$getPreferences$p(service).setDeviceOneBattery(HexCodec.hexToInt(substring3) * 10);
                ResultReceiver mainReceiver2 = BLEManagerService.access$getMainReceiver$p(service);
                if (mainReceiver2 != null) {
                    mainReceiver2.send(battery_exce_femur, resultdata3);
                }
                NotificationHelper helper = NotificationHelper.INSTANCE;
                BleOperations.INSTANCE.writeBytes(gatt, helper.hexToByteString("1700").toByteArray());
                Logger logger4 = BLEManagerService.access$getLogger$p(service);
                String tag2 = BLEManagerService.access$getTAG$p();
                logger4.log(tag2, "--->Femur Battery status RX: " + dataHex);
            }
            if (dataHex.startsWith("2010")) {
                // The whole hex string, not just its last byte, is passed here and in most
                // branches that follow.
                BLEManagerService.access$invokeActivateDevices(service, dataHex);
                Logger logger5 = BLEManagerService.access$getLogger$p(service);
                String tag3 = BLEManagerService.access$getTAG$p();
                logger5.log(tag3, "--->Activate device response RX: " + dataHex);
            }
            if (dataHex.startsWith("3300")) {
                Logger logger6 = BLEManagerService.access$getLogger$p(service);
                String tag4 = BLEManagerService.access$getTAG$p();
                logger6.log(tag4, "--->Get Femur info response RX: " + dataHex);
            }
            if (dataHex.startsWith("3301")) {
                BLEManagerService.access$invokeTibiaInfo(service, dataHex);
                Logger logger7 = BLEManagerService.access$getLogger$p(service);
                String tag5 = BLEManagerService.access$getTAG$p();
                logger7.log(tag5, "--->Get Tibia info response RX: " + dataHex);
            }
            if (dataHex.startsWith("201F")) {
                BLEManagerService.access$invokeDynamicCalibration(service, dataHex);
                Logger logger8 = BLEManagerService.access$getLogger$p(service);
                String tag6 = BLEManagerService.access$getTAG$p();
                logger8.log(tag6, "--->Start Dynamic calibration command response RX: " + dataHex);
            }
            // Three prefixes share one handler, so 3A, 3201 and 3202 values all go to the
            // calibration data routine.
            if (dataHex.startsWith("3A") || dataHex.startsWith("3201") || dataHex.startsWith("3202")) {
                BLEManagerService.access$invokeCalibrationData(service, dataHex);
                Logger logger9 = BLEManagerService.access$getLogger$p(service);
                String tag7 = BLEManagerService.access$getTAG$p();
                logger9.log(tag7, "--->3A/3201/3202: Dynamic calibration progress RX: " + dataHex);
            }
            if (dataHex.startsWith("201B")) {
                BLEManagerService.access$invokeUploadResult(service, dataHex);
                Logger logger10 = BLEManagerService.access$getLogger$p(service);
                String tag8 = BLEManagerService.access$getTAG$p();
                logger10.log(tag8, "--->Femur Static Calibration started RX: " + dataHex);
            }
            if (dataHex.startsWith("201D")) {
                BLEManagerService.access$invokeStaticCalibrationResult(service, dataHex);
                Logger logger11 = BLEManagerService.access$getLogger$p(service);
                String tag9 = BLEManagerService.access$getTAG$p();
                logger11.log(tag9, "--->Tibia Static Calibration started RX: " + dataHex);
            }
            // These two-character prefixes match any value beginning with those digits, such as
            // 3000 or 31FF.
            if (dataHex.startsWith("30") || dataHex.startsWith("31")) {
                BLEManagerService.access$invokeStaticCalibration(service, dataHex);
                Logger logger12 = BLEManagerService.access$getLogger$p(service);
                String tag10 = BLEManagerService.access$getTAG$p();
                logger12.log(tag10, "--->Femur/Tibia Static Calibration complete RX: " + dataHex);
            }
            if (dataHex.startsWith("2015")) {
                BLEManagerService.access$invokeRomStart(service, dataHex);
                Logger logger13 = BLEManagerService.access$getLogger$p(service);
                String tag11 = BLEManagerService.access$getTAG$p();
                logger13.log(tag11, "--->Start Exercise command response RX: " + dataHex);
            }
            if (dataHex.startsWith("2016")) {
                BLEManagerService.access$invokeStopRom(service, dataHex);
                Logger logger14 = BLEManagerService.access$getLogger$p(service);
                String tag12 = BLEManagerService.access$getTAG$p();
                logger14.log(tag12, "--->Stop Exercise command response RX: " + dataHex);
            }
            if (dataHex.startsWith("2A")) {
                // Angle values are passed on without a log line, unlike most other branches.
                BLEManagerService.access$invokeAngleData(service, dataHex);
            }
            if (dataHex.startsWith("2011")) {
                BLEManagerService.access$invokeSetDateTime(service, dataHex);
                Logger logger15 = BLEManagerService.access$getLogger$p(service);
                String tag13 = BLEManagerService.access$getTAG$p();
                logger15.log(tag13, "--->Set Date Time Command response RX: " + dataHex);
            }
            if (dataHex.startsWith("2014")) {
                BLEManagerService.access$invokeStartUpload(service, dataHex);
                Logger logger16 = BLEManagerService.access$getLogger$p(service);
                String tag14 = BLEManagerService.access$getTAG$p();
                logger16.log(tag14, "--->Start Data Upload Command response RX: " + dataHex);
            }
            if (dataHex.startsWith("22")
                    || dataHex.startsWith("23")
                    || dataHex.startsWith("25")
                    || dataHex.startsWith("34")) {
                // This is the only branch that passes the raw bytes as well as the hex string.
                BLEManagerService.access$invokeDataResponse(service, data, dataHex);
            }
            if (dataHex.startsWith("2013")) {
                Logger logger17 = BLEManagerService.access$getLogger$p(service);
                String tag15 = BLEManagerService.access$getTAG$p();
                logger17.log(tag15, "--->Data Upload ACK Complete RX: " + dataHex);
            }
            if (dataHex.startsWith("200C")) {
                Logger logger18 = BLEManagerService.access$getLogger$p(service);
                String tag16 = BLEManagerService.access$getTAG$p();
                logger18.log(tag16, "--->Reset Response RX: " + dataHex);
                // The same last-byte extraction as the 2017 branch: the final byte of the value
                // goes to the upload-complete handler.
                int startIndex4 = Math.max(dataHex.length() - 2, 0);
                String substring4 = dataHex.substring(startIndex4);
                BLEManagerService.access$invokeUploadComplete(service, substring4);
            }
            if (dataHex.startsWith("3701")) {
                // 3701 and 3700 differ only in the fourth hex digit, and each passes its last byte
                // to a different handler.
                int startIndex5 = Math.max(dataHex.length() - 2, 0);
                String substring5 = dataHex.substring(startIndex5);
                BLEManagerService.access$invokeStopCalibration(service, substring5);
            }
            if (dataHex.startsWith("3700")) {
                int startIndex6 = Math.max(dataHex.length() - 2, 0);
                String substring6 = dataHex.substring(startIndex6);
                BLEManagerService.access$invokeUploadStatus(service, substring6);
            }
            if (dataHex.startsWith("3E")) {
                Logger logger19 = BLEManagerService.access$getLogger$p(service);
                String tag17 = BLEManagerService.access$getTAG$p();
                logger19.log(tag17, "--->Diagnostic Channel RX: " + dataHex);
            }
        }
        // The alert check is a separate if, so it is tested even after the command branch ran.
        // Each alert starts an RSSI read, whose result arrives in onReadRemoteRssi.
        if (Intrinsics.areEqual(characteristic.getUuid(), BleUuids.Companion.getAlertCharacteristicUuid())) {
            gatt.readRemoteRssi();
            Logger logger20 = BLEManagerService.access$getLogger$p(service);
            String tag18 = BLEManagerService.access$getTAG$p();
            logger20.log(tag18, "ALERT Characteristics Notification---> RX: " + dataHex);
            if (dataHex.startsWith("35")) {
                // With no application instance, a 35 alert is logged but otherwise ignored.
                ConsensusApplication application3 = ConsensusApplication.Companion.getInstance();
                if (application3 != null) {
                    boolean finalForeground = application3.isInForeground();
                    boolean isDataUploadStarted = application3.isInitialized();
                    Logger logger21 = BLEManagerService.access$getLogger$p(service);
                    String tag19 = BLEManagerService.access$getTAG$p();
                    logger21.log(tag19, "Application is in Foreground: " + finalForeground);
                    Logger logger22 = BLEManagerService.access$getLogger$p(service);
                    String tag20 = BLEManagerService.access$getTAG$p();
                    logger22.log(tag20, "Is Data Upload Started: " + isDataUploadStarted);
                    // If the app is in the foreground or initialized, the timeout result goes to
                    // the main receiver. Otherwise time is synced on the service's stored gatt
                    // rather than the callback argument, and the sync is skipped when that gatt is
                    // null.
                    if (finalForeground || isDataUploadStarted) {
                        Bundle resultdata4 = new Bundle();
                        ResultReceiver mainReceiver3 = BLEManagerService.access$getMainReceiver$p(service);
                        if (mainReceiver3 != null) {
                            mainReceiver3.send(ResultCodes.BLE_DEVICE.getACTION_SHOW_USE_ONLY_TIMEOUT(), resultdata4);
                        }
                    } else {
                        BluetoothGatt currentGatt = BLEManagerService.access$getGatt$p();
                        if (currentGatt != null) {
                            BleOperations.INSTANCE.syncTime(currentGatt);
                        }
                    }
                }
            }
            if (dataHex.startsWith("36")) {
                BLEManagerService.access$invokeAttachment(service, dataHex);
                Logger logger23 = BLEManagerService.access$getLogger$p(service);
                String tag21 = BLEManagerService.access$getTAG$p();
                logger23.log(tag21, "ALERT Characteristics ADP Detached/Attached---> RX: " + dataHex);
            }
            if (dataHex.startsWith("37")) {
                BLEManagerService.access$invokeDisconnectEvent(service, dataHex);
                Logger logger24 = BLEManagerService.access$getLogger$p(service);
                String tag22 = BLEManagerService.access$getTAG$p();
                logger24.log(tag22, "ALERT Characteristics Blue(Tibia) Disconnected---> RX: " + dataHex);
            }
            if (dataHex.startsWith("38")) {
                // Like the other alert branches, the whole hex string is handed to the service
                // before the log line.
                BLEManagerService.access$invokeSensorData(service, dataHex);
                Logger logger25 = BLEManagerService.access$getLogger$p(service);
                String tag23 = BLEManagerService.access$getTAG$p();
                logger25.log(tag23, "ALERT Characteristics IMU Sensor QoS Event---> RX: " + dataHex);
            }
            if (dataHex.startsWith("39")) {
                BLEManagerService.access$invokeFallenNotification(service, dataHex);
                Logger logger26 = BLEManagerService.access$getLogger$p(service);
                String tag24 = BLEManagerService.access$getTAG$p();
                logger26.log(tag24, "ALERT Characteristics---> RX: " + dataHex);
            }
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        BLEManagerService.access$getLogger$p(service).log(BLEManagerService.access$getTAG$p(), "*****onDescriptorWrite: " + status + "*****");
        // Descriptors are matched by their characteristic's UUID string. Only a successful write
        // on the command characteristic's descriptor enables alert notifications, which leads to
        // the alert descriptor write handled just below.
        boolean isEnabled = Intrinsics.areEqual(BleUuids.Companion.getCommandCharacteristicUuid().toString(), descriptor.getCharacteristic().getUuid().toString());
        if (status == BluetoothGatt.GATT_SUCCESS && isEnabled) {
            BleOperations.INSTANCE.enableAlertNotifications(gatt);
        }
        boolean isEnabledAlert = Intrinsics.areEqual(BleUuids.Companion.getAlertCharacteristicUuid().toString(), descriptor.getCharacteristic().getUuid().toString());
        // This branch does not check status, so the device info read starts even if the alert
        // descriptor write failed. readDeviceInfo is called inside the log message, so removing
        // this log line removes the read whose result lands in onCharacteristicRead.
        if (isEnabledAlert) {
            BLEManagerService.access$getLogger$p(service).log(BLEManagerService.access$getTAG$p(), "Firmware: onCharacteristicRead " + BleOperations.INSTANCE.readDeviceInfo(gatt));
        }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        super.onReadRemoteRssi(gatt, rssi, status);
        BLEManagerService.access$getLogger$p(service).log(BLEManagerService.access$getTAG$p(), "--->onReadRemoteRssi: " + rssi);
        SecurePrefs preferences = BLEManagerService.access$getPreferences$p(service);
        // The value is stored and forwarded without checking status, so even a failed read
        // replaces the stored strength.
        preferences.setSignalStrength(rssi);
        Bundle resultdata = new Bundle();
        resultdata.putInt("com.lanlero.action.key.BT_RSSI_VALUE_READ", rssi);
        ResultReceiver mainReceiver = BLEManagerService.access$getMainReceiver$p(service);
        if (mainReceiver != null) {
            mainReceiver.send(ResultCodes.BLE_DEVICE.getACTION_RECEIVE_SIGNAL_STRENGTH(), resultdata);
        }
    }
}
