/*
 * Holds the body of a roadmap reply: pre-op baselines, week and month labels and averages, date
 * strings, label-keyed temperature and step series, and arrays of per-exercise repetition and
 * range-of-motion graphs. Each of these comes in a plain and a Monthly form. Gson fills it from
 * the Result object of RoadMapResponse and decodes RepetitionGraphs, RepetitionGraphsMonthly,
 * ROMGraphs and ROMGraphsMonthly elements into the four arrays. Each accessor reads or assigns one
 * public field with no checks or copies, so callers must handle null maps and arrays when a key
 * was absent.
 */
package com.lanlero.models.roadmap;

import java.io.Serializable;
import java.util.LinkedHashMap;

import com.google.gson.annotations.SerializedName;

public final class RoadMapData implements Serializable {
    /**
     * This is kept as a float, while the dashboard temperature is a double, so values narrow to
     * float precision of about seven significant digits.
     */
    @SerializedName("PreOpAverageTemperature")
    public float preOpAverageTemperature;
    @SerializedName("PreOpAverageSteps")
    public int preOpAverageSteps;
    @SerializedName("WeekRange")
    public int weekRange;
    /**
     * Dates arrive and stay as raw strings. Nothing here parses them, so any format checking falls
     * to the caller.
     */
    @SerializedName("ExerciseStartDate")
    public String exerciseStartDate;
    @SerializedName("SurgeryDate")
    public String surgeryDate;
    /**
     * Each array is null, not empty, when the JSON omits its key, and element order follows the
     * JSON array.
     */
    @SerializedName("RepetitionGraphs")
    public RepetitionGraphs[] repetitionGraphs;
    @SerializedName("RepetitionGraphsMonthly")
    public RepetitionGraphsMonthly[] repetitionGraphsMonthlies;
    /**
     * Temperature series hold Double values and step series hold Integer values. Both are keyed by
     * string labels and kept in JSON order by LinkedHashMap.
     */
    @SerializedName("TemperatureGraphs")
    public LinkedHashMap<String, Double> temperatureGraphs;
    @SerializedName("TemperatureGraphsMonthly")
    public LinkedHashMap<String, Double> temperatureGraphsMonthly;
    @SerializedName("StepsGraphs")
    public LinkedHashMap<String, Integer> stepsGraphs;
    @SerializedName("StepsGraphsMonthly")
    public LinkedHashMap<String, Integer> stepsGraphsMonthly;

    @SerializedName("ROMGraphs")
    public ROMGraphs[] romGraphs;
    @SerializedName("ROMGraphsMonthly")
    public ROMGraphsMonthly[] romGraphsMonthlies;

    /**
     * These averages are not computed from the series in this class; they are stored exactly as
     * the JSON sent them.
     */
    @SerializedName("WeeklyAverage")
    public float weeklyAverage;
    @SerializedName("MonthlyAverage")
    public float monthlyAverage;
    @SerializedName("WeekName")
    public String weekName;
    @SerializedName("MonthName")
    public String monthName;

    public final String getExerciseStartDate() {
        return this.exerciseStartDate;
    }

    public final String getMonthName() {
        return this.monthName;
    }

    public final float getMonthlyAverage() {
        return this.monthlyAverage;
    }

    public final int getPreOpAverageSteps() {
        return this.preOpAverageSteps;
    }

    public final float getPreOpAverageTemperature() {
        return this.preOpAverageTemperature;
    }

    public final RepetitionGraphs[] getRepetitionGraphs() {
        return this.repetitionGraphs;
    }

    /**
     * For these three arrays, callers must use the accessor names with the $app_patientProdRelease
     * suffix, both to get and to set. The repetitionGraphs array uses a plain getter and setter.
     */
    public final RepetitionGraphsMonthly[] getRepetitionGraphsMonthlies$app_patientProdRelease() {
        return this.repetitionGraphsMonthlies;
    }

    public final ROMGraphs[] getRomGraphs$app_patientProdRelease() {
        return this.romGraphs;
    }

    public final ROMGraphsMonthly[] getRomGraphsMonthlies$app_patientProdRelease() {
        return this.romGraphsMonthlies;
    }

    public final LinkedHashMap<String, Integer> getStepsGraphs() {
        return this.stepsGraphs;
    }

    public final LinkedHashMap<String, Integer> getStepsGraphsMonthly() {
        return this.stepsGraphsMonthly;
    }

    public final String getSurgeryDate() {
        return this.surgeryDate;
    }

    public final LinkedHashMap<String, Double> getTemperatureGraphs() {
        return this.temperatureGraphs;
    }

    public final LinkedHashMap<String, Double> getTemperatureGraphsMonthly() {
        return this.temperatureGraphsMonthly;
    }

    public final String getWeekName() {
        return this.weekName;
    }

    public final int getWeekRange() {
        return this.weekRange;
    }

    public final float getWeeklyAverage() {
        return this.weeklyAverage;
    }

    public final void setExerciseStartDate(String exerciseStartDate) {
        this.exerciseStartDate = exerciseStartDate;
    }

    public final void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public final void setMonthlyAverage(float monthlyAverage) {
        this.monthlyAverage = monthlyAverage;
    }

    public final void setPreOpAverageSteps(int preOpAverageSteps) {
        this.preOpAverageSteps = preOpAverageSteps;
    }

    public final void setPreOpAverageTemperature(float preOpAverageTemperature) {
        this.preOpAverageTemperature = preOpAverageTemperature;
    }

    /**
     * The setter stores the array reference as given, so later changes the caller makes to that
     * array show through getRepetitionGraphs.
     */
    public final void setRepetitionGraphs(RepetitionGraphs[] repetitionGraphs) {
        this.repetitionGraphs = repetitionGraphs;
    }

    public final void setRepetitionGraphsMonthlies$app_patientProdRelease(RepetitionGraphsMonthly[] repetitionGraphsMonthlies) {
        this.repetitionGraphsMonthlies = repetitionGraphsMonthlies;
    }

    public final void setRomGraphs$app_patientProdRelease(ROMGraphs[] romGraphs) {
        this.romGraphs = romGraphs;
    }

    public final void setRomGraphsMonthlies$app_patientProdRelease(ROMGraphsMonthly[] romGraphsMonthlies) {
        this.romGraphsMonthlies = romGraphsMonthlies;
    }

    public final void setStepsGraphs(LinkedHashMap<String, Integer> stepsGraphs) {
        this.stepsGraphs = stepsGraphs;
    }

    public final void setStepsGraphsMonthly(LinkedHashMap<String, Integer> stepsGraphsMonthly) {
        this.stepsGraphsMonthly = stepsGraphsMonthly;
    }

    public final void setSurgeryDate(String surgeryDate) {
        this.surgeryDate = surgeryDate;
    }

    public final void setTemperatureGraphs(LinkedHashMap<String, Double> temperatureGraphs) {
        this.temperatureGraphs = temperatureGraphs;
    }

    public final void setTemperatureGraphsMonthly(LinkedHashMap<String, Double> temperatureGraphsMonthly) {
        this.temperatureGraphsMonthly = temperatureGraphsMonthly;
    }

    public final void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public final void setWeekRange(int weekRange) {
        this.weekRange = weekRange;
    }

    public final void setWeeklyAverage(float weeklyAverage) {
        this.weeklyAverage = weeklyAverage;
    }
}
