/*
 * Wraps one private SharedPreferences file in typed getters and setters. Each setter writes a
 * single key with apply, and each getter reads it back with a fixed fallback: null for most text,
 * "" for the patch names and push token, 0 for numbers, and false for every flag except the
 * exercise dialog.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The values the app keeps between runs: the session (token, user and patient ids), the patient's
 * details, the patch names and readings, and a few flags. Where callers set a value under one name
 * and read it under another, both names use the same key.
 */
public class SecurePrefs {

    /**
     * All values live under this file name, so renaming it starts from an empty store.
     */
    private static final String FILE = "com.lanlero.patient.secure_prefs";

    private final SharedPreferences prefs;

    public SecurePrefs(Context context) {
        // Uses the application context, so the prefs hold no Activity; MODE_PRIVATE keeps the file
        // to this app.
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * These helpers return null, 0 or the given fallback for a missing key; the setters use apply,
     * which updates memory at once and writes to disk in the background.
     */
    private String string(String key) { return prefs.getString(key, null); }

    private void put(String key, String value) { prefs.edit().putString(key, value).apply(); }

    private int integer(String key) { return prefs.getInt(key, 0); }

    private void put(String key, int value) { prefs.edit().putInt(key, value).apply(); }

    private boolean bool(String key, boolean fallback) { return prefs.getBoolean(key, fallback); }

    private void put(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }

    /**
     * Removes every key, including the session token and ids.
     */
    public void clearAll() { prefs.edit().clear().apply(); }

    /**
     * The caller picks the key; a missing key reads as 0.
     */
    public void putLong(String key, long value) { prefs.edit().putLong(key, value).apply(); }

    public long getLong(String key) { return prefs.getLong(key, 0L); }

    // Session
    public void setAuthKey(String token) { put("auth_token", token); }


    /**
     * null until setAuthKey has stored a token.
     */
    public String getToken() { return string("auth_token"); }

    /** The server sends the user id as text; it is read back as a number. */
    public void setUserId(String userId) {
        // " 42 " stores 42; "abc" fails with NumberFormatException and null with
        // NullPointerException, both RuntimeExceptions, so either stores 0, the same value a
        // missing key reads as.
        try {
            put("user_id", Integer.parseInt(userId.trim()));
        } catch (RuntimeException e) {
            put("user_id", 0);
        }
    }

    public int getUserId() { return integer("user_id"); }

    public void setPatientId(int id) { put("patient_id", id); }

    public int getPatientId() { return integer("patient_id"); }

    public void setProviderId(int id) { put("provider_id", id); }

    public int getProviderId() { return integer("provider_id"); }

    public void setAppointmentId(int id) { put("appointment_id", id); }

    public int getAppointmentId() { return integer("appointment_id"); }

    // Patient
    public void setUserName(String name) { put("user_name", name); }

    public String getUserName() { return string("user_name"); }

    public void setPatientCity(String city) { put("patient_city", city); }

    public String getPatientCity() { return string("patient_city"); }

    public void setProfileImageUrl(String url) { put("profile_image_url", url); }

    public String getProfileImageUrl() { return string("profile_image_url"); }

    public void setImagePath(String path) { put("image_path", path); }

    public String getImagePath() { return string("image_path"); }

    /** Consent is stored once; isLoggedIn() reads it. */
    public void setPatientConsent(boolean accepted) { put("consent_accepted", accepted); }

    /**
     * Delegates to setPatientConsent, so both write the key that isConsentAccepted reads.
     */
    public void setConsentAccepted(boolean accepted) { setPatientConsent(accepted); }

    public boolean isConsentAccepted() { return bool("consent_accepted", false); }

    /**
     * Logged-in state is the consent flag alone; the token is not checked.
     */
    public boolean isLoggedIn() { return isConsentAccepted(); }

    // Patches: femur is patch one, tibia patch two.
    public void setTrackpatchOne(String name) { put("trackpatch_one", name); }

    /** "" when no patch is stored, as the start buttons test the length. */
    public String getTrackpatchOne() { return prefs.getString("trackpatch_one", ""); }

    public void setTrackpatchTwo(String name) { put("trackpatch_two", name); }

    public String getTrackpatchTwo() { return prefs.getString("trackpatch_two", ""); }

    /**
     * The femur and tibia setters write the same keys that setTrackpatchOne and setTrackpatchTwo
     * write.
     */
    public void setFemurPatchName(String name) { setTrackpatchOne(name); }

    public void setTibiaPatchName(String name) { setTrackpatchTwo(name); }

    public void setFirmwareVersion(String version) { put("firmware_version", version); }

    public String getFirmwareVersion() { return string("firmware_version"); }

    public void setSignalStrength(int rssi) { put("signal_strength", rssi); }

    public int getSignalStrength() { return integer("signal_strength"); }

    public void setDeviceOneBattery(int level) { put("device_one_battery", level); }

    public int getDeviceOneBattery() { return integer("device_one_battery"); }

    public void setDeviceTwoBattery(int level) { put("device_two_battery", level); }

    public int getDeviceTwoBattery() { return integer("device_two_battery"); }

    public void setCalibrationFlag(boolean calibrated) { put("calibration_flag", calibrated); }

    public boolean getCalibrationFlag() { return bool("calibration_flag", false); }

    public boolean isCalibrated() { return getCalibrationFlag(); }

    // Push messages
    public void setFcmToken(String token) { put("fcm_token", token); }

    /** "" until Firebase hands a token (the registration service tests its length). */
    public String getFcmToken() { return prefs.getString("fcm_token", ""); }

    public void setFcmTokenRegistered(boolean registered) { put("fcm_token_registered", registered); }

    public boolean isFcmTokenRegistered() { return bool("fcm_token_registered", false); }

    // Flags
    public void setSyncEnabled(boolean enabled) { put("sync_enabled", enabled); }

    public boolean isSyncEnabled() { return bool("sync_enabled", false); }

    public void setShowExerciseDialog(boolean show) { put("show_exercise_dialog", show); }

    /**
     * Defaults to true, unlike the other flags, so the dialog shows until false is stored.
     */
    public boolean isShowExerciseDialog() { return bool("show_exercise_dialog", true); }


    public void setFileWritingPermitted(boolean permitted) { put("file_writing_permitted", permitted); }

    public boolean isFileWritingPermitted() { return bool("file_writing_permitted", false); }

    /**
     * Delegates to isFileWritingPermitted, which is false until true is stored.
     */
    public boolean isAccessPermitted() { return isFileWritingPermitted(); }
}
