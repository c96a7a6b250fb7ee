/*
 * Started service that runs background sync work in coroutines. Each start launches a
 * DataSyncUploadJob on an IO-dispatched scope, and syncDatabase launches a DataSyncRomDeleteJob
 * with the given database and record lists on a second IO scope. createRequest wraps a JSON body
 * in an ApiRequest for the SetRomTempSteps endpoint. sendBroadcast reports a status and a message
 * to in-app listeners. onDestroy cancels both scopes.
 */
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
import app.support.ApiRequest;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.json.JSONObject;

public final class DataSyncService extends Service {
  public final String tag = DataSyncService.class.getSimpleName();
  public final GraphRepository syncClient = new GraphRepository(new ApiClient());
  /**
   * Assigned in onStartCommand, not at construction, so onDestroy relies on at least one start
   * having happened.
   */
  public Logger logger;
  /**
   * These jobs become the parents of the scopes below at construction. Reassigning syncJob or
   * dbSyncJob later does not change the job a scope uses.
   */
  public Job syncJob = JobKt.Job(null);
  public Job dbSyncJob = JobKt.Job(null);
  /**
   * Field order matters here: syncJob and dbSyncJob are declared above so they are already set
   * when these scopes are built.
   */
  public final CoroutineScope scope =
      CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(syncJob));
  public final CoroutineScope dbScope =
      CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(dbSyncJob));


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancelling a scope cancels its parent job, and with it every coroutine launched in that
    // scope.
    CoroutineScopeKt.cancel(scope, null);
    CoroutineScopeKt.cancel(dbScope, null);
    logger.info(tag, "Data Sync service onDestroy()");
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means clients cannot bind, so the service only runs through startService.
    return null;
  }

  /**
   * called by the system every time a client explicitly starts the Service by calling startService
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    logger = Logger.getInstance();
    launchSync();
    // START_NOT_STICKY: if the process is killed, the system does not recreate the service until
    // another explicit start.
    return START_NOT_STICKY;
  }

  public final void launchSync() {
    // Each start launches a new upload job and replaces syncJob; onDestroy cancels every job in
    // the scope.
    syncJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        new DataSyncUploadJob(this, null));
  }

  public final void syncDatabase(ConsensusDatabase consensusDatabase, List<ROMRoomData> list,
      List<StepsRoomData> stepsRoomData,
      List<TemperatureRoomData> temperatureRoomData) {
    // Each call launches a separate coroutine. Earlier ones keep running, and only the field
    // points at the newest job.
    dbSyncJob = BuildersKt.launch(dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        new DataSyncRomDeleteJob(this, list, consensusDatabase, stepsRoomData,
            temperatureRoomData, null));
  }

  public final ApiRequest createRequest(JSONObject jsonObject) {
    ApiRequest requestInfo = new ApiRequest(null, 0, null, 0, null, 31, null);
    requestInfo.setMethod(1);
    requestInfo.setUrl(ApiEndpoints.SetRomTempStepsEndpoint.INSTANCE.getEndpointUrl());
    requestInfo.setRequestCode(ApiEndpoints.SetRomTempStepsEndpoint.INSTANCE.getRequestCode());
    requestInfo.setTag(tag);
    requestInfo.setBody(jsonObject);
    return requestInfo;
  }

  public final void sendBroadcast(boolean status, String message) {
    // The action string also serves as the key for the status boolean, so receivers must read the
    // boolean with this same string.
    Intent intent = new Intent("com.lanlero.action.BROADCAST_FILTER_TO_UPDATE_DASHBOARD");
    intent.putExtra("com.lanlero.action.BROADCAST_FILTER_TO_UPDATE_DASHBOARD",
        status);
    intent.putExtra("message", message);
    // LocalBroadcastManager delivers only inside this app process, to receivers registered for
    // this action.
    LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(intent);
  }


}
