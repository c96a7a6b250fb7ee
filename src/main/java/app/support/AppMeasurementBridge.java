/*
 * Logs analytics events by reflection into the Google Play services AppMeasurement class, so that
 * class is only touched when the app's class loader can find it. create looks up the class, then
 * its static getInstance(Context), then its logEventInternal(String, String, Bundle), in that
 * order. It returns null as soon as any step fails; otherwise it wraps the instance and the method
 * in a bridge. Both logEvent overloads end in one reflective invoke whose exceptions are
 * swallowed.
 */
package app.support;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Method;

import app.support.EventLogger;

public class AppMeasurementBridge implements EventLogger {
    public final Object target;
    public final Method logEventMethod;

    public AppMeasurementBridge(Object target, Method logEventMethod) {
        this.target = target;
        this.logEventMethod = logEventMethod;
    }

    public static Class<?> findAppMeasurementClass(Context context) {
        try {
            ClassLoader loader = context.getClassLoader();
            // Any failure to load, including the class being absent, is caught and reported as
            // null instead of being thrown.
            return loader.loadClass("com.google.android.gms.measurement.AppMeasurement");
        } catch (Exception e) {
            return null;
        }
    }

    public static Object getInstance(Context context, Class<?> measurementClass) {
        try {
            Method method = measurementClass.getDeclaredMethod("getInstance", Context.class);
            // getInstance is static, so reflection ignores the receiver argument; the Class object
            // only fills that slot.
            return method.invoke(measurementClass, context);
        } catch (Exception e) {
            return null;
        }
    }

    public static Method findLogEventInternal(Context context, Class<?> measurementClass) {
        try {
            Class<?> originType = String.class;
            Class<?> nameType = String.class;
            Class<Bundle> paramsType = Bundle.class;
            // getDeclaredMethod matches only methods declared on this exact class with these three
            // parameter types, so a differing signature yields null.
            return measurementClass.getDeclaredMethod("logEventInternal", originType, nameType, paramsType);
        } catch (Exception e) {
            return null;
        }
    }

    public static EventLogger create(Context context) {
        Class<?> measurementClass = findAppMeasurementClass(context);
        if (measurementClass == null) {
            return null;
        } else {
            Object instance = getInstance(context, measurementClass);
            if (instance == null) {
                return null;
            } else {
                Method method = findLogEventInternal(context, measurementClass);
                return method == null ? null : new AppMeasurementBridge(instance, method);
            }
        }
    }

    @Override
    public void logEvent(String name, Bundle params) {
        // The two-argument form tags every event with the origin "fab" before delegating to the
        // three-argument form.
        this.logEvent("fab", name, params);
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        try {
            // Exceptions from the reflective call, including ones thrown inside logEventInternal,
            // are dropped, so a logging failure never reaches the caller.
            this.logEventMethod.invoke(this.target, origin, name, params);
        } catch (Exception e) {
        }

    }
}
