/*
 * Process-wide Application that stores itself in a static field during onCreate and then hands out
 * shared services. These are a lazily built Volley request queue, the Room database singleton and
 * secure preferences created in onCreate. It observes ProcessLifecycleOwner, so start and stop of
 * the whole app set the flag that isInForeground reads. Requests are tagged on their way into the
 * queue, so cancelAll can remove them by that tag. initFcm fetches the Firebase instance id for a
 * TokenSuccessListener.
 */
package com.lanlero.core;

import android.app.Application;
import android.text.TextUtils;

import com.lanlero.database.roomdatabase.ConsensusDatabase;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import app.support.Logger;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import app.support.SecurePrefs;
import app.support.TokenSuccessListener;

public final class ConsensusApplication extends Application implements LifecycleObserver {
  public static final ConsensusApplication.Companion Companion = new ConsensusApplication.Companion((DefaultConstructorMarker)null);
  public final String className;
  public static final String TAG = ConsensusApplication.class.getSimpleName();
  /**
   * Set in onCreate and null before then, so callers earlier in startup get null.
   */
  public static ConsensusApplication instance;
  /**
   * Starts false and changes only through setInitialized.
   */
  public AtomicBoolean initialized;
  /**
   * Each lifecycle callback replaces this object with a new AtomicBoolean rather than setting it,
   * so read it through isInForeground instead of keeping a reference.
   */
  public AtomicBoolean inForeground;
  public RequestQueue requestQueue;
  public SecurePrefs securePreferences;

  public ConsensusApplication() {
    String simpleName = ConsensusApplication.class.getSimpleName();
    Intrinsics.checkExpressionValueIsNotNull(simpleName, "ConsensusApplication::class.java.simpleName");
    this.className = simpleName;
    this.initialized = new AtomicBoolean(false);
    this.inForeground = new AtomicBoolean(false);
  }

  public static final ConsensusApplication getInstance() {
    return instance;
  }

  public final boolean isInForeground() {
    return this.inForeground.get();
  }

  public final boolean isInitialized() {
    return this.initialized.get();
  }

  /**
   * The queue is built from the application context on first use and kept, so every request
   * shares it and cancelAll reaches them.
   */
  public final RequestQueue getRequestQueue() {
    if (this.requestQueue == null) {
      this.requestQueue = Volley.newRequestQueue(this.getApplicationContext());
    }
    return this.requestQueue;
  }

  /**
   * Delegates to the database's locked singleton, so repeated calls return one instance.
   */
  public final ConsensusDatabase getDatabase() {
    return ConsensusDatabase.Companion.getDatabase(this);
  }

  /**
   * Throws UninitializedPropertyAccessException if called before onCreate has created the
   * preferences.
   */
  public final SecurePrefs getSecurePreferences() {
    SecurePrefs prefs = this.securePreferences;
    if (prefs == null) {
      Intrinsics.throwUninitializedPropertyAccessException("userSecurePreferences");
      // Never reached, because the call above always throws; it satisfies Java's return rule.
      throw null;
    } else {
      return prefs;
    }
  }

  public final void initFcm() {
    try {
      FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(firebaseInstanceId, "FirebaseInstanceId.getInstance()");
      // The id is fetched asynchronously, and on success it is delivered to a TokenSuccessListener
      // built with this application.
      firebaseInstanceId.getInstanceId().addOnSuccessListener(new TokenSuccessListener(this));
    } catch (IllegalStateException e) {
      Logger logger = Logger.Logger.get();
      String tag = TAG;
      Intrinsics.checkExpressionValueIsNotNull(tag, "TAG");
      logger.error(tag, "Error to initialise FCM");
    }

  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Assigned first, so anything triggered by the lines below can already reach the instance.
    instance = this;
    LifecycleOwner owner = ProcessLifecycleOwner.get();
    Intrinsics.checkExpressionValueIsNotNull(owner, "ProcessLifecycleOwner.get()");
    // From here on, the process lifecycle calls the annotated methods below.
    owner.getLifecycle().addObserver(this);
    this.securePreferences = new SecurePrefs(this);
    Logger.Logger.get().info(this.className, "-----------------Application Launched-----------------");
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    Logger.Logger.get().info(this.className, "-----------------Application Terminated-----------------");
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public final void onApplicationLaunched() {
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public final void onAppIsDestroyed() {
    Logger.Logger.get().info(this.className, "-----------------Application is destroyed-----------------");
    this.inForeground = new AtomicBoolean(false);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public final void onAppIsInBackGrounded() {
    Logger.Logger.get().info(this.className, "-----------------Application is in Background-----------------");
    this.inForeground = new AtomicBoolean(false);
  }

  /**
   * ON_START fires when the app's first activity becomes visible, and ON_STOP after its last one
   * stops.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public final void onAppIsInForeGround() {
    Logger.Logger.get().info(this.className, "-----------------Application is in Foreground-----------------");
    this.inForeground = new AtomicBoolean(true);
  }

  /**
   * An empty tag falls back to TAG, e.g. addToRequestQueue(req, "") tags req
   * "ConsensusApplication", so cancelAll(TAG) later cancels it.
   */
  public final <T> void addToRequestQueue(Request<T> request, String tag) {
    Intrinsics.checkParameterIsNotNull(request, "request");
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    String requestTag = TextUtils.isEmpty(tag) ? TAG : tag;
    request.setTag(requestTag);
    RequestQueue queue = this.getRequestQueue();
    if (queue != null) {
      queue.add(request);
    }

  }

  /**
   * Cancels the queued and running requests whose tag equals tag, and builds the queue first if
   * none exists yet.
   */
  public final void cancelAll(Object tag) {
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    if (this.getRequestQueue() != null) {
      RequestQueue queue = this.getRequestQueue();
      if (queue == null) {
        Intrinsics.throwNpe();
        throw null;
      }

      queue.cancelAll(tag);
    }

  }

  public final void setInitialized(boolean value) {
    this.initialized.set(value);
  }

  public static final class Companion {
    public Companion() {
    }

    /**
     * Synchronized on the companion object, but it only reads the static field set in onCreate.
     */
    public final synchronized ConsensusApplication getInstance() {
      return ConsensusApplication.getInstance();
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
