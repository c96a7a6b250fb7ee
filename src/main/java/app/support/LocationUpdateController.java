/*
 * Sets up fused location updates for an activity in stages. initialize() builds the clients, the
 * callback, a request with a 10-second interval and a 5-second fastest interval, and a settings
 * request, then asks for location permission with this controller as the callback. A granted
 * result for the location request code leads to checkSettings(), which checks the device's
 * location settings and hands the outcome to a success or failure listener. requestUpdates(), also
 * reached through startUpdates(), registers the callback on the main looper, and stopUpdates()
 * removes it. The fields stay null until initialize() runs: requestUpdates(), checkSettings() and
 * the static accessors throw UninitializedPropertyAccessException if called earlier, while
 * stopUpdates() then does nothing.
 */
package app.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class LocationUpdateController implements PermissionManager.Callback {
  public final Activity activity;
  public FusedLocationProviderClient fusedLocationProviderClient;
  public LocationCallback locationCallback;
  public LocationRequest locationRequest;
  public LocationSettingsRequest locationSettingsRequest;
  public SettingsClient settingClient;
  /**
   * initialize() copies both values into the LocationRequest; the constructor fixes them at 10000
   * and 5000 milliseconds.
   */
  public final long intervalMillis;
  public final long fastestIntervalMillis;

  public final LocationHandler listener;
  public Logger logger;
  public final int priority;

  /**
   * Registers locationCallback for locationRequest with the fused client, with results delivered
   * on the main looper; RequestUpdatesListener is given this controller and is called when the
   * registration task completes.
   */
  public final void requestUpdates() {
    FusedLocationProviderClient client = this.fusedLocationProviderClient;
    if (client == null) {
      Intrinsics.throwUninitializedPropertyAccessException("fusedLocationProviderClient");
      throw null;
    }

    LocationCallback callback = this.locationCallback;
    if (callback == null) {
      Intrinsics.throwUninitializedPropertyAccessException("locationCallback");
      throw null;
    }

    client.requestLocationUpdates(this.locationRequest, callback, Looper.getMainLooper()).addOnCompleteListener(new RequestUpdatesListener(this));
  }

  public final LocationHandler getListener() {
    return this.listener;
  }

  @Override
  public void onPermissionResult(boolean granted, int requestCode) {
    // Results for other request codes and denials are ignored, so only a granted location
    // permission moves on to the settings check.
    if (requestCode == PermissionRequester.INSTANCE.getLocationRequestCode()) {
      if (granted) {
        this.checkSettings();
      }
    }
  }

  public final void initialize() {
    // Every client, callback and request is created here rather than in the constructor, which is
    // why the fields stay null until this method has run.
    this.logger = Logger.Companion.getInstance();
    FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this.activity);
    Intrinsics.checkExpressionValueIsNotNull(client, "LocationServices.getFuse…nProviderClient(activity)");
    this.fusedLocationProviderClient = client;
    SettingsClient settingsClient = LocationServices.getSettingsClient(this.activity);
    Intrinsics.checkExpressionValueIsNotNull(settingsClient, "LocationServices.getSettingsClient(activity)");
    this.settingClient = settingsClient;
    this.locationCallback = new LocationResultCallback(this);
    this.locationRequest = new LocationRequest();
    LocationRequest request = this.locationRequest;
    if (request == null) {
      Intrinsics.throwUninitializedPropertyAccessException("locationRequest");
      throw null;
    }

    request.setInterval(this.intervalMillis);
    request = this.locationRequest;
    if (request == null) {
      Intrinsics.throwUninitializedPropertyAccessException("locationRequest");
      throw null;
    }

    request.setFastestInterval(this.fastestIntervalMillis);
    request = this.locationRequest;
    if (request == null) {
      Intrinsics.throwUninitializedPropertyAccessException("locationRequest");
      throw null;
    }

    request.setPriority(100);
    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
    request = this.locationRequest;
    if (request == null) {
      Intrinsics.throwUninitializedPropertyAccessException("locationRequest");
      throw null;
    }

    // The settings request is built from the fully configured LocationRequest, so the interval and
    // fastest interval must be set before this point.
    builder.addLocationRequest(request);
    builder.setAlwaysShow(true);
    LocationSettingsRequest settingsRequest = builder.build();
    Intrinsics.checkExpressionValueIsNotNull(settingsRequest, "builder.build()");
    this.locationSettingsRequest = settingsRequest;
    // Permission is requested last, after every field is set, because a granted result goes on to
    // checkSettings(), which reads settingClient and locationSettingsRequest.
    PermissionRequester.INSTANCE.requestLocationPermission(this.activity, (PermissionManager.Callback)this);
  }

  public final void startUpdates() {
    this.requestUpdates();
  }

  /** Ends the updates that requestUpdates asked for. */
  public final void stopUpdates() {
    // The fields are read directly instead of through the throwing accessors, so calling this
    // before initialize() or before any update request does nothing.
    if (this.fusedLocationProviderClient != null && this.locationCallback != null) {
      this.fusedLocationProviderClient.removeLocationUpdates(this.locationCallback);
    }
  }

  /**
   * Asks asynchronously whether the device's location settings meet locationSettingsRequest; the
   * answer arrives later on SettingsSuccessListener or SettingsFailureListener, both of which are
   * given this controller.
   */
  @SuppressLint("MissingPermission")
  public final void checkSettings() {
    SettingsClient settingsClient = this.settingClient;
    if (settingsClient == null) {
      Intrinsics.throwUninitializedPropertyAccessException("settingClient");
      throw null;
    }

    LocationSettingsRequest settingsRequest = this.locationSettingsRequest;
    if (settingsRequest == null) {
      Intrinsics.throwUninitializedPropertyAccessException("locationSettingRequest");
      throw null;
    }

    Task task = settingsClient.checkLocationSettings(settingsRequest);
    task.addOnSuccessListener(new SettingsSuccessListener(this));
    task.addOnFailureListener(new SettingsFailureListener(this));
  }

  /**
   * Only stores the activity and listener and fixes the interval constants; nothing is created or
   * requested until initialize() is called.
   */
  public LocationUpdateController(Activity activity, LocationHandler listener) {
    super();
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    Intrinsics.checkParameterIsNotNull(listener, "listener");
    this.activity = activity;
    this.listener = listener;
    this.priority = 204;
    this.intervalMillis = 10000L;
    this.fastestIntervalMillis = 5000L;
  }

  /**
   * Static read helpers for the late-set fields; like requestUpdates(), each one throws
   * UninitializedPropertyAccessException while its field is still null.
   */
  public static final FusedLocationProviderClient getFusedLocationClient$p(LocationUpdateController controller) {
    FusedLocationProviderClient client = controller.fusedLocationProviderClient;
    if (client == null) {
      Intrinsics.throwUninitializedPropertyAccessException("fusedLocationProviderClient");
      throw null;
    }

    return client;
  }

  public static final LocationCallback getLocationCallback$p(LocationUpdateController controller) {
    LocationCallback callback = controller.locationCallback;
    if (callback == null) {
      Intrinsics.throwUninitializedPropertyAccessException("locationCallback");
      throw null;
    }

    return callback;
  }

  public static final LocationRequest getLocationRequest$p(LocationUpdateController controller) {
    LocationRequest request = controller.locationRequest;
    if (request == null) {
      Intrinsics.throwUninitializedPropertyAccessException("locationRequest");
      throw null;
    }

    return request;
  }

  public static final Logger getLogger$p(LocationUpdateController controller) {
    Logger logger = controller.logger;
    if (logger == null) {
      Intrinsics.throwUninitializedPropertyAccessException("logger");
      throw null;
    }

    return logger;
  }
}
