package app.support;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

/**
 * The client, callback and request fields stay null until initialize() runs; every accessor and
 * method that reads them throws before then.
 */
public final class LocationUpdateController implements PermissionManager.Callback {
  public final Activity activity;
  public FusedLocationProviderClient fusedLocationProviderClient;
  public LocationCallback locationCallback;
  public LocationRequest locationRequest;
  public LocationSettingsRequest locationSettingsRequest;
  public SettingsClient settingClient;
  public final long intervalMillis;
  public final long fastestIntervalMillis;

  public final LocationHandler listener;
  public Logger logger;
  public final int priority;

  public final void requestUpdates() {
    FusedLocationProviderClient client = this.fusedLocationProviderClient;
    // A null field means initialize() has not run yet; this path always throws.
    if (client == null) {
      Intrinsics.c("fusedLocationProviderClient");
      throw null;
    }

    LocationCallback callback = this.locationCallback;
    if (callback == null) {
      Intrinsics.c("locationCallback");
      throw null;
    }

    client.a(callback).a(new RequestUpdatesListener(this));
  }

  public final LocationHandler getListener() {
    return this.listener;
  }

  @Override
  public void onPermissionResult(boolean granted, int requestCode) {
    // Results for other request codes are ignored. A denial leaves settings unchecked, so updates
    // never start from this path.
    if (requestCode == PermissionRequester.INSTANCE.getLocationRequestCode()) {
      if (granted) {
        this.checkSettings();
      }
    }
  }

  public final void initialize() {
    this.logger = Logger.Companion.getInstance();
    FusedLocationProviderClient client = LocationServices.a(this.activity);
    Intrinsics.a(client, "LocationServices.getFuse…nProviderClient(activity)");
    this.fusedLocationProviderClient = client;
    SettingsClient settingsClient = LocationServices.b(this.activity);
    Intrinsics.a(settingsClient, "LocationServices.getSettingsClient(activity)");
    this.settingClient = settingsClient;
    this.locationCallback = new LocationResultCallback(this);
    // The request is built once here: 10 000 ms interval and 5 000 ms fastest interval, taken from
    // the constructor.
    this.locationRequest = new LocationRequest();
    LocationRequest request = this.locationRequest;
    if (request == null) {
      Intrinsics.c("locationRequest");
      throw null;
    }

    request.b(this.intervalMillis);
    request = this.locationRequest;
    if (request == null) {
      Intrinsics.c("locationRequest");
      throw null;
    }

    request.a(this.fastestIntervalMillis);
    request = this.locationRequest;
    if (request == null) {
      Intrinsics.c("locationRequest");
      throw null;
    }

    request.g(100);
    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
    request = this.locationRequest;
    if (request == null) {
      Intrinsics.c("locationRequest");
      throw null;
    }

    builder.a(request);
    builder.a(true);
    LocationSettingsRequest settingsRequest = builder.a();
    Intrinsics.a(settingsRequest, "builder.build()");
    this.locationSettingsRequest = settingsRequest;
    // Permission is asked for last, because a grant goes straight to checkSettings(), which needs
    // settingClient and locationSettingsRequest already set.
    PermissionRequester.INSTANCE.requestLocationPermission(this.activity, (PermissionManager.Callback)this);
  }

  public final void startUpdates() {
    this.requestUpdates();
  }

  /**
   * The check runs asynchronously; this method returns before either listener is called.
   */
  @SuppressLint("MissingPermission")
  public final void checkSettings() {
    SettingsClient settingsClient = this.settingClient;
    if (settingsClient == null) {
      Intrinsics.c("settingClient");
      throw null;
    }

    LocationSettingsRequest settingsRequest = this.locationSettingsRequest;
    if (settingsRequest == null) {
      Intrinsics.c("locationSettingRequest");
      throw null;
    }

    Task task = settingsClient.a(settingsRequest);
    task.a(new SettingsSuccessListener(this));
    task.a(new SettingsFailureListener(this));
  }

  public LocationUpdateController(Activity activity, LocationHandler listener) {
    super();
    Intrinsics.b(activity, "activity");
    Intrinsics.b(listener, "listener");
    this.activity = activity;
    this.listener = listener;
    // Fixed timing: updates every 10 000 ms (10 s), and never faster than every 5 000 ms (5 s).
    this.priority = 204;
    this.intervalMillis = 10000L;
    this.fastestIntervalMillis = 5000L;
  }

  /**
   * Accessor for the helper listeners; throws instead of returning null while initialize() has not
   * run.
   */
  public static final FusedLocationProviderClient getFusedLocationClient$p(LocationUpdateController controller) {
    FusedLocationProviderClient client = controller.fusedLocationProviderClient;
    if (client == null) {
      Intrinsics.c("fusedLocationProviderClient");
      throw null;
    }

    return client;
  }

  public static final LocationCallback getLocationCallback$p(LocationUpdateController controller) {
    LocationCallback callback = controller.locationCallback;
    if (callback == null) {
      Intrinsics.c("locationCallback");
      throw null;
    }

    return callback;
  }

  public static final LocationRequest getLocationRequest$p(LocationUpdateController controller) {
    LocationRequest request = controller.locationRequest;
    if (request == null) {
      Intrinsics.c("locationRequest");
      throw null;
    }

    return request;
  }

  public static final Logger getLogger$p(LocationUpdateController controller) {
    Logger logger = controller.logger;
    if (logger == null) {
      Intrinsics.c("logger");
      throw null;
    }

    return logger;
  }
}
