/*
 * Defines the callbacks an exercise-device session reports through: lifecycle events, connection
 * and enabled or visible changes, progress, step and retry counts, and device errors. The nested
 * DefaultImpls class holds static bodies that take the callbacks object as the first argument. An
 * implementer can forward to these bodies for the events it ignores.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

public interface ExerciseDeviceCallbacks {
    void onCancelled();

    void onCompleted();

    void onConnectionChanged(boolean connected);

    /**
     * A null deviceType or reason throws if the implementer forwards to the default body, because
     * that body null-checks both.
     */
    void onDeviceError(String deviceType, String reason);

    void onEnabledChanged(boolean enabled);

    void onPaused();

    /**
     * No range is enforced here on progress, step or retry count values.
     */
    void onProgressChanged(int progress);

    void onRetryCount(int count);

    void onReset();

    void onResumed();

    void onStarted();

    void onStepChanged(int step);

    void onStopped();

    void onVisibleChanged(boolean visible);

    /**
     * The interface methods are abstract, so an implementer still declares every method and may
     * forward any of them to these static bodies.
     */
    public static final class DefaultImpls {
        public static void onStarted(ExerciseDeviceCallbacks exerciseDeviceCallbacks) {
        }

        public static void onProgressChanged(ExerciseDeviceCallbacks exerciseDeviceCallbacks, int progress) {
        }

        /**
         * Only this default does anything: it checks both strings are non-null. The other
         * bodies are empty.
         */
        public static void onDeviceError(ExerciseDeviceCallbacks exerciseDeviceCallbacks, String deviceType, String reason) {
            Intrinsics.checkParameterIsNotNull(deviceType, "deviceType");
            Intrinsics.checkParameterIsNotNull(reason, "reason");
        }

        public static void onConnectionChanged(ExerciseDeviceCallbacks exerciseDeviceCallbacks, boolean connected) {
        }

        public static void onCompleted(ExerciseDeviceCallbacks exerciseDeviceCallbacks) {
        }

        public static void onEnabledChanged(ExerciseDeviceCallbacks exerciseDeviceCallbacks, boolean enabled) {
        }

        public static void onRetryCount(ExerciseDeviceCallbacks exerciseDeviceCallbacks, int count) {
        }

        public static void onCancelled(ExerciseDeviceCallbacks exerciseDeviceCallbacks) {
        }

        public static void onStepChanged(ExerciseDeviceCallbacks exerciseDeviceCallbacks, int step) {
        }

        public static void onPaused(ExerciseDeviceCallbacks exerciseDeviceCallbacks) {
        }

        public static void onResumed(ExerciseDeviceCallbacks exerciseDeviceCallbacks) {
        }

        public static void onStopped(ExerciseDeviceCallbacks exerciseDeviceCallbacks) {
        }

        public static void onReset(ExerciseDeviceCallbacks exerciseDeviceCallbacks) {
        }

        public static void onVisibleChanged(ExerciseDeviceCallbacks exerciseDeviceCallbacks, boolean visible) {
        }
    }
}
