/*
 * Uploads the stored push token to the server. As an IntentService, it handles one intent at a
 * time on a worker thread. onHandleIntent first checks that a network is available, then reads the
 * registered flag and the token from secure preferences. If the token still needs uploading,
 * buildRegistrationRequest creates a request carrying the patient id, the token, the device id and
 * two fixed type codes. The request goes to a GraphRepository, with a DeviceTokenCallback to
 * receive the result.
 */
package com.lanlero.shared.fcm;

import android.app.IntentService;
import android.content.Intent;

import com.lanlero.core.ConsensusApplication;

import java.util.HashMap;
import java.util.Map;

import app.support.ApiClient;
import app.support.ApiEndpoints;
import app.support.ApiRequest;
import app.support.AppUtils;
import app.support.ConnectivityHelper;
import app.support.DeviceTokenCallback;
import app.support.GraphRepository;
import app.support.Logger;
import app.support.SecurePrefs;

/**
 * Intent Service which is used to pass the device token to the server.
 */
public final class FireBaseKeyRegistrationService extends IntentService {

  public final String tag = FireBaseKeyRegistrationService.class.getSimpleName();
  /**
   * Read when the service object is constructed, so the application instance must already exist at
   * that point.
   */
  public final SecurePrefs prefs = ConsensusApplication.Companion.getInstance().getSecurePreferences();

  public FireBaseKeyRegistrationService() {
    super("FireBaseKeyRegistrationService");
  }

  @Override
  public void onHandleIntent(final Intent intent) {
    // A new repository and API client are created for each intent.
    GraphRepository repository = new GraphRepository(new ApiClient());

    if (ConnectivityHelper.INSTANCE.isNetworkAvailable(this)) {
      Logger.Companion.getInstance().log("FCM", "checking device token registration");
      // Skips the upload when the token is already marked as registered or when the stored token
      // is empty.
      if (!prefs.isFcmTokenRegistered() && prefs.getFcmToken().length() > 0) {
        repository.execute(buildRegistrationRequest(), new DeviceTokenCallback(this));
      }
    } else {
      // Clearing the flag when offline makes sure that a later run, once a network is available,
      // attempts the upload again.
      prefs.setFcmTokenRegistered(false);
    }
  }

  public final ApiRequest buildRegistrationRequest() {
    int patientId = prefs.getPatientId();
    String fcmToken = prefs.getFcmToken();
    String deviceUuid = AppUtils.instance.getDeviceId(FireBaseKeyRegistrationService.this);

    ApiRequest request = new ApiRequest();
    request.setMethod(1);
    request.setUrl(ApiEndpoints.SetDeviceTokenEndpoint.instance.getEndpointUrl());
    request.setRequestCode(ApiEndpoints.SetDeviceTokenEndpoint.instance.getRequestCode());

    Map<String, String> requestParams = new HashMap<>();
    requestParams.put(ApiEndpoints.SetDeviceTokenEndpoint.instance.getIdKey(), String.valueOf(patientId));
    requestParams.put(ApiEndpoints.SetDeviceTokenEndpoint.instance.getDeviceTokenKey(), fcmToken);
    // The device type and the member type are both sent as the fixed code 2.
    requestParams.put(ApiEndpoints.SetDeviceTokenEndpoint.instance.getDeviceTypeKey(), String.valueOf(2));
    requestParams.put(ApiEndpoints.SetDeviceTokenEndpoint.instance.getDeviceUuidKey(), deviceUuid);
    requestParams.put(ApiEndpoints.SetDeviceTokenEndpoint.instance.getMemberTypeKey(), String.valueOf(2));

    request.setParams(requestParams);
    request.setTag(tag);
    return request;
  }
}
