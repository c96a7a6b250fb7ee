package com.lanlero.shared.services.datasync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanlero.database.roomdatabase.ConsensusDatabase;
import com.lanlero.database.roomdatabase.models.ROMRoomData;
import com.lanlero.database.roomdatabase.models.StepsRoomData;
import com.lanlero.database.roomdatabase.models.TemperatureRoomData;

import java.util.List;

import app.support.ApiClient;
import app.support.ApiEndpoints;
import app.support.DataSyncRomDeleteJob;
import app.support.DataSyncUploadJob;
import app.support.GraphRepository;
import app.support.Logger;
import app.support.RequestInfo;

import app.support.Dya;
import app.support.Wh;
import app.support.Wya;
import app.support.Xya;
import app.support.hza;
import app.support.uza;
import app.support.yza;

import org.json.JSONObject;

/**
 * Runs the upload job each time it is started; syncDatabase launches a separate job from the given
 * database and lists.
 */
public final class DataSyncService extends Service {
  public final String tag = DataSyncService.class.getSimpleName();
  public final GraphRepository syncClient = new GraphRepository(new ApiClient());
  public Logger logger;
  public uza syncJob = yza.a(null, 1, null);
  public uza dbSyncJob = yza.a(null, 1, null);
  public final Wya scope =
      Xya.a(hza.b().a(syncJob));
  public final Wya dbScope =
      Xya.a(hza.b().a(syncJob));


  @Override
  public void onDestroy() {
    super.onDestroy();
    syncJob.cancel();
    logger.info(tag, "Data Sync service onDestroy()");
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means clients cannot bind; the service only runs when started.
    return null;
  }

  /**
   * called by the system every time a client explicitly starts the Service by calling startService
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // The logger is assigned on each start, before launchSync uses the service.
    logger = Logger.Companion.getInstance();
    launchSync();
    // If the process is killed, the system does not recreate the service until it is started
    // again.
    return START_NOT_STICKY;
  }

  public final void launchSync() {
    // Each start launches a new upload job and replaces syncJob, so onDestroy cancels the latest
    // one.
    syncJob = Dya.a(scope, null, null,
        new DataSyncUploadJob(this, null),
        3, null);
  }

  public final void syncDatabase(ConsensusDatabase consensusDatabase, List<ROMRoomData> list,
      List<StepsRoomData> stepsRoomData,
      List<TemperatureRoomData> temperatureRoomData) {
    dbSyncJob = Dya.a(dbScope, null, null,
        new DataSyncRomDeleteJob(this, list, consensusDatabase, stepsRoomData,
            temperatureRoomData, null),
        3, null);
  }

  public final RequestInfo createRequest(JSONObject jsonObject) {
    RequestInfo requestInfo = new RequestInfo(null, 0, null, 0, null, 31, null);
    requestInfo.setMethod(1);
    // The URL and request code both come from SetRomTempStepsEndpoint, so they always match.
    requestInfo.setUrl(ApiEndpoints.SetRomTempStepsEndpoint.getInstance().getEndpointUrl());
    requestInfo.setRequestCode(ApiEndpoints.SetRomTempStepsEndpoint.getInstance().getRequestCode());
    requestInfo.setTag(tag);
    requestInfo.setBody(jsonObject);
    return requestInfo;
  }

  public final void sendBroadcast(boolean status, String message) {
    // The action string is also the key of the boolean status extra, so receivers read the status
    // under the action name.
    Intent intent = new Intent("com.lanlero.action.BROADCAST_FILTER_TO_UPDATE_DASHBOARD");
    intent.putExtra("com.lanlero.action.BROADCAST_FILTER_TO_UPDATE_DASHBOARD",
        status);
    intent.putExtra("message", message);
    Wh.a(this.getApplicationContext()).a(intent);
  }


}
