/*
 * Carries one exercise set's record for a patient: IDs and set number, flexion and extension
 * values, repetition counts split by quality, starting and finishing pain scores, a timestamp
 * string, an exercise name, and eighteen accuracy figures in a flex group and an ext group. All
 * state lives in public mutable fields, which the getters and setters read and write directly, so
 * callers may use either route. toHashmap copies every field into a map keyed by field name, and
 * resetData returns every field to its starting value, so one instance can be reused across sets.
 * Adding a field needs matching edits in both methods to keep them complete.
 */
package com.lanlero.models.exercisedata;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Default Java serialization covers every field here, since each one is an int or a String.
 */
public final class DailyPatientsExerciseData implements Serializable {

    /**
     * A fresh instance holds 0 in every int field until a setter or a direct write changes it.
     */
    public int patientID;
    public int exerciseID;
    public int exerciseSet;
    public int flexion;
    public int extension;
    /**
     * repetitions is stored apart from the low and high quality counts; nothing here keeps it
     * equal to their sum, so values such as 10, 3 and 6 can sit side by side.
     */
    public int repetitions;
    /**
     * Pain scores accept any int; no range is enforced in this class.
     */
    public int beginningPainScore;
    public int finishingPainScore;
    public int lowQualityRepetitions;
    public int highQualityRepetitions;
    /**
     * Nine flex fields: one combined value, then F-prefixed and T-prefixed readings, each with
     * Gyro, Acc, Mgm and Ori suffixes.
     */
    public int flexCombinedAccuracy;
    public int flexFGyroAccuracy;
    public int flexFAccAccuracy;
    public int flexFMgmAccuracy;
    public int flexFOriAccuracy;
    public int flexTGyroAccuracy;
    public int flexTAccAccuracy;
    public int flexTMgmAccuracy;
    public int flexTOriAccuracy;
    /**
     * The ext group repeats the flex group's nine names in the same order, so the two line up
     * field for field in toHashmap and resetData.
     */
    public int extCombinedAccuracy;
    public int extFGyroAccuracy;
    public int extFAccAccuracy;
    public int extFMgmAccuracy;
    public int extFOriAccuracy;
    public int extTGyroAccuracy;
    public int extTAccAccuracy;
    public int extTMgmAccuracy;
    public int extTOriAccuracy;

    /**
     * The getter and setter come before the field they use; Java resolves members regardless of
     * declaration order.
     */
    public final String getStrRecordedTimeStamp() {
        return this.strRecordedTimeStamp;
    }

    /**
     * Stores the value as given, null included; resetData later puts back the empty string.
     */
    public final void setStrRecordedTimeStamp(String strRecordedTimeStamp) {
        this.strRecordedTimeStamp = strRecordedTimeStamp;
    }

    /**
     * Starts as the empty string rather than null, so toHashmap puts a non-null String for it on a
     * fresh instance.
     */
    public String strRecordedTimeStamp = "";

    /**
     * Starts as the empty string for the same reason, and resetData restores that value.
     */
    public String exerciseName = "";

    public final int getBeginningPainScore() {
        return this.beginningPainScore;
    }

    /**
     * Stores any int as given, negative values included, with no check against a scoring range.
     */
    public final void setBeginningPainScore(int beginningPainScore) {
        this.beginningPainScore = beginningPainScore;
    }

    public final int getExerciseID() {
        return this.exerciseID;
    }

    public final void setExerciseID(int exerciseID) {
        this.exerciseID = exerciseID;
    }

    public final String getExerciseName() {
        return this.exerciseName;
    }

    public final void setExerciseName(String exerciseName) {
        this.exerciseName = exerciseName;
    }

    /**
     * exerciseSet is a plain counter field; this class never increments it, so callers must set it
     * for each set.
     */
    public final int getExerciseSet() {
        return this.exerciseSet;
    }

    public final void setExerciseSet(int exerciseSet) {
        this.exerciseSet = exerciseSet;
    }

    public final int getExtension() {
        return this.extension;
    }

    public final void setExtension(int extension) {
        this.extension = extension;
    }

    public final int getFinishingPainScore() {
        return this.finishingPainScore;
    }

    public final void setFinishingPainScore(int finishingPainScore) {
        this.finishingPainScore = finishingPainScore;
    }

    public final int getFlexion() {
        return this.flexion;
    }

    /**
     * Flexion and extension are stored unconverted, so whatever unit the caller uses goes straight
     * into toHashmap.
     */
    public final void setFlexion(int flexion) {
        this.flexion = flexion;
    }

    public final int getHighQualityRepetitions() {
        return this.highQualityRepetitions;
    }

    public final void setHighQualityRepetitions(int highQualityRepetitions) {
        this.highQualityRepetitions = highQualityRepetitions;
    }

    public final int getLowQualityRepetitions() {
        return this.lowQualityRepetitions;
    }

    public final void setLowQualityRepetitions(int lowQualityRepetitions) {
        this.lowQualityRepetitions = lowQualityRepetitions;
    }

    public final int getPatientID() {
        return this.patientID;
    }

    public final void setPatientID(int patientID) {
        this.patientID = patientID;
    }

    public final int getRepetitions() {
        return this.repetitions;
    }

    /**
     * Setting repetitions leaves lowQualityRepetitions and highQualityRepetitions unchanged.
     */
    public final void setRepetitions(int repetitions) {
        this.repetitions = repetitions;
    }

    /**
     * From here down, each accuracy getter and setter follows one pattern: a plain read or write
     * of the matching public field, with no conversion or check.
     */
    public final int getFlexCombinedAccuracy() {
        return this.flexCombinedAccuracy;
    }

    public final void setFlexCombinedAccuracy(int flexCombinedAccuracy) {
        this.flexCombinedAccuracy = flexCombinedAccuracy;
    }

    public final int getFlexFAccAccuracy() {
        return this.flexFAccAccuracy;
    }

    public final void setFlexFAccAccuracy(int flexFAccAccuracy) {
        this.flexFAccAccuracy = flexFAccAccuracy;
    }

    public final int getFlexFGyroAccuracy() {
        return this.flexFGyroAccuracy;
    }

    public final void setFlexFGyroAccuracy(int flexFGyroAccuracy) {
        this.flexFGyroAccuracy = flexFGyroAccuracy;
    }

    public final int getFlexFMgmAccuracy() {
        return this.flexFMgmAccuracy;
    }

    public final void setFlexFMgmAccuracy(int flexFMgmAccuracy) {
        this.flexFMgmAccuracy = flexFMgmAccuracy;
    }

    public final int getFlexFOriAccuracy() {
        return this.flexFOriAccuracy;
    }

    public final void setFlexFOriAccuracy(int flexFOriAccuracy) {
        this.flexFOriAccuracy = flexFOriAccuracy;
    }

    public final int getFlexTAccAccuracy() {
        return this.flexTAccAccuracy;
    }

    public final void setFlexTAccAccuracy(int flexTAccAccuracy) {
        this.flexTAccAccuracy = flexTAccAccuracy;
    }

    public final int getFlexTGyroAccuracy() {
        return this.flexTGyroAccuracy;
    }

    public final void setFlexTGyroAccuracy(int flexTGyroAccuracy) {
        this.flexTGyroAccuracy = flexTGyroAccuracy;
    }

    public final int getFlexTMgmAccuracy() {
        return this.flexTMgmAccuracy;
    }

    public final void setFlexTMgmAccuracy(int flexTMgmAccuracy) {
        this.flexTMgmAccuracy = flexTMgmAccuracy;
    }

    public final int getFlexTOriAccuracy() {
        return this.flexTOriAccuracy;
    }

    public final void setFlexTOriAccuracy(int flexTOriAccuracy) {
        this.flexTOriAccuracy = flexTOriAccuracy;
    }

    /**
     * The ext accessors mirror the flex ones above, one pair for each ext field.
     */
    public final int getExtCombinedAccuracy() {
        return this.extCombinedAccuracy;
    }

    public final void setExtCombinedAccuracy(int extCombinedAccuracy) {
        this.extCombinedAccuracy = extCombinedAccuracy;
    }

    public final int getExtFAccAccuracy() {
        return this.extFAccAccuracy;
    }

    public final void setExtFAccAccuracy(int extFAccAccuracy) {
        this.extFAccAccuracy = extFAccAccuracy;
    }

    public final int getExtFGyroAccuracy() {
        return this.extFGyroAccuracy;
    }

    public final void setExtFGyroAccuracy(int extFGyroAccuracy) {
        this.extFGyroAccuracy = extFGyroAccuracy;
    }

    public final int getExtFMgmAccuracy() {
        return this.extFMgmAccuracy;
    }

    public final void setExtFMgmAccuracy(int extFMgmAccuracy) {
        this.extFMgmAccuracy = extFMgmAccuracy;
    }

    public final int getExtFOriAccuracy() {
        return this.extFOriAccuracy;
    }

    public final void setExtFOriAccuracy(int extFOriAccuracy) {
        this.extFOriAccuracy = extFOriAccuracy;
    }

    public final int getExtTAccAccuracy() {
        return this.extTAccAccuracy;
    }

    public final void setExtTAccAccuracy(int extTAccAccuracy) {
        this.extTAccAccuracy = extTAccAccuracy;
    }

    public final int getExtTGyroAccuracy() {
        return this.extTGyroAccuracy;
    }

    public final void setExtTGyroAccuracy(int extTGyroAccuracy) {
        this.extTGyroAccuracy = extTGyroAccuracy;
    }

    public final int getExtTMgmAccuracy() {
        return this.extTMgmAccuracy;
    }

    public final void setExtTMgmAccuracy(int extTMgmAccuracy) {
        this.extTMgmAccuracy = extTMgmAccuracy;
    }

    public final int getExtTOriAccuracy() {
        return this.extTOriAccuracy;
    }

    public final void setExtTOriAccuracy(int extTOriAccuracy) {
        this.extTOriAccuracy = extTOriAccuracy;
    }

    /**
     * Builds a new map on each call, with thirty entries, one per field, each keyed by the exact
     * field name. The ints are autoboxed, so after setFlexion(90), map.get("flexion") returns
     * Integer 90. Because the map is new, changing it leaves this object untouched. Iteration
     * follows HashMap order, not the order of the puts below.
     */
    public final HashMap<String, Object> toHashmap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("patientID", patientID);
        map.put("exerciseID", exerciseID);
        map.put("exerciseSet", exerciseSet);
        map.put("flexion", flexion);
        map.put("extension", extension);
        map.put("repetitions", repetitions);
        // The String fields are put as held; if a setter stored null, the key maps to a null
        // value, which HashMap accepts.
        map.put("strRecordedTimeStamp", strRecordedTimeStamp);
        map.put("beginningPainScore", beginningPainScore);
        map.put("finishingPainScore", finishingPainScore);
        map.put("exerciseName", exerciseName);
        map.put("lowQualityRepetitions", lowQualityRepetitions);
        map.put("highQualityRepetitions", highQualityRepetitions);
        // The eighteen accuracy keys follow the field declaration order, flex group first, then
        // ext.
        map.put("flexCombinedAccuracy", flexCombinedAccuracy);
        map.put("flexFGyroAccuracy", flexFGyroAccuracy);
        map.put("flexFAccAccuracy", flexFAccAccuracy);
        map.put("flexFMgmAccuracy", flexFMgmAccuracy);
        map.put("flexFOriAccuracy", flexFOriAccuracy);
        map.put("flexTGyroAccuracy", flexTGyroAccuracy);
        map.put("flexTAccAccuracy", flexTAccAccuracy);
        map.put("flexTMgmAccuracy", flexTMgmAccuracy);
        map.put("flexTOriAccuracy", flexTOriAccuracy);
        map.put("extCombinedAccuracy", extCombinedAccuracy);
        map.put("extFGyroAccuracy", extFGyroAccuracy);
        map.put("extFAccAccuracy", extFAccAccuracy);
        map.put("extFMgmAccuracy", extFMgmAccuracy);
        map.put("extFOriAccuracy", extFOriAccuracy);
        map.put("extTGyroAccuracy", extTGyroAccuracy);
        map.put("extTAccAccuracy", extTAccAccuracy);
        map.put("extTMgmAccuracy", extTMgmAccuracy);
        map.put("extTOriAccuracy", extTOriAccuracy);
        return map;
    }

    /**
     * Writes all thirty fields back to their initial values, 0 for each int and the empty string
     * for both Strings; after a reset, toHashmap yields 0 or "" under every key.
     */
    public final void resetData() {
        this.patientID = 0;
        this.exerciseID = 0;
        this.exerciseSet = 0;
        this.flexion = 0;
        this.extension = 0;
        this.repetitions = 0;
        // The Strings go back to "" rather than null, matching their declared initial values.
        this.strRecordedTimeStamp = "";
        this.beginningPainScore = 0;
        this.finishingPainScore = 0;
        this.exerciseName = "";
        this.lowQualityRepetitions = 0;
        this.highQualityRepetitions = 0;
        this.flexCombinedAccuracy = 0;
        this.flexFGyroAccuracy = 0;
        this.flexFAccAccuracy = 0;
        this.flexFMgmAccuracy = 0;
        this.flexFOriAccuracy = 0;
        this.flexTGyroAccuracy = 0;
        this.flexTAccAccuracy = 0;
        this.flexTMgmAccuracy = 0;
        this.flexTOriAccuracy = 0;
        // The ext group is cleared after the flex group, in the same field order used by
        // toHashmap.
        this.extCombinedAccuracy = 0;
        this.extFGyroAccuracy = 0;
        this.extFAccAccuracy = 0;
        this.extFMgmAccuracy = 0;
        this.extFOriAccuracy = 0;
        this.extTGyroAccuracy = 0;
        this.extTAccAccuracy = 0;
        this.extTMgmAccuracy = 0;
        this.extTOriAccuracy = 0;
    }

}
