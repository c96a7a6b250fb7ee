/*
 * Carries the dashboard figures inside a PatientDashboardResponse: single readings such as
 * temperature, steps, activity score, flexion and extension, two label-keyed series, and
 * per-exercise values in a nested object. Gson maps each field from the JSON key in its
 * annotation, so field names may differ from the keys. A renamed key is ignored without error and
 * leaves its field at the default. Every accessor returns or replaces the stored field directly,
 * and the maps are returned by reference, so a caller's changes to them are seen by every holder
 * of this object.
 */
package com.lanlero.models.patientdashboard;

import java.io.Serializable;
import java.util.LinkedHashMap;

import com.google.gson.annotations.SerializedName;

public final class PatientDashboardResult implements Serializable {

    /**
     * This is the only field stored as a double. The other scalar readings are ints, so a
     * fractional JSON value for one of them makes Gson fail to parse instead of rounding.
     */
    @SerializedName("Temperature")
    public double temperature;
    @SerializedName("TotalStepsPerDay")
    public int stepsPerDay;
    @SerializedName("ActivityScore")
    public int activityScore;
    /**
     * Both series are keyed by string labels, and LinkedHashMap keeps the keys in the order Gson
     * read them from the JSON, so iteration follows that order. Values are boxed Integers, so a
     * JSON null entry comes through as null and unboxing it throws NullPointerException.
     */
    @SerializedName("ExtensionGraphValues")
    public LinkedHashMap<String, Integer> extensionGraphValues;
    @SerializedName("FlexionGraphValues")
    public LinkedHashMap<String, Integer> flexionGraphValues;
    @SerializedName("Flexion")
    public int flexion;
    @SerializedName("Extension")
    public int extension;
    @SerializedName("ExercisesPerformedPerDay")
    public ExercisesPerformedPerDay exercisesPerformedPerDay;
    @SerializedName("NotableEvents")
    public int notableEvents;
    @SerializedName("WeekRange")
    public int weekRange;

    /**
     * This is a non-static inner class, so creating one in code needs an enclosing
     * PatientDashboardResult instance, as in result.new ExercisesPerformedPerDay(). Each field
     * holds one int per exercise key and stays 0 when its key is missing.
     */
    public final class ExercisesPerformedPerDay implements Serializable {
        @SerializedName("HeelSlide")
        public int heelSlide;
        @SerializedName("KneeToChest")
        public int kneeToChest;
        @SerializedName("SitToStand")
        public int sitToStand;
        @SerializedName("SittingLift")
        public int sittingLift;

        public final int getHeelSlide() {
            return this.heelSlide;
        }

        public final int getKneeToChest() {
            return this.kneeToChest;
        }

        public final int getSitToStand() {
            return this.sitToStand;
        }

        public final int getSittingLift() {
            return this.sittingLift;
        }

        public final void setHeelSlide(int heelSlide) {
            this.heelSlide = heelSlide;
        }

        public final void setKneeToChest(int kneeToChest) {
            this.kneeToChest = kneeToChest;
        }

        public final void setSitToStand(int sitToStand) {
            this.sitToStand = sitToStand;
        }

        public final void setSittingLift(int sittingLift) {
            this.sittingLift = sittingLift;
        }
    }

    public final int getActivityScore() {
        return this.activityScore;
    }

    public final ExercisesPerformedPerDay getExercisesPerformedPerDay() {
        return this.exercisesPerformedPerDay;
    }

    public final int getExtension() {
        return this.extension;
    }

    public final LinkedHashMap<String, Integer> getExtensionGraphValues() {
        return this.extensionGraphValues;
    }

    public final int getFlexion() {
        return this.flexion;
    }

    public final LinkedHashMap<String, Integer> getFlexionGraphValues() {
        return this.flexionGraphValues;
    }

    public final int getNotableEvents() {
        return this.notableEvents;
    }

    public final int getStepsPerDay() {
        return this.stepsPerDay;
    }

    public final double getTemperature() {
        return this.temperature;
    }

    public final int getWeekRange() {
        return this.weekRange;
    }

    public final void setActivityScore(int activityScore) {
        this.activityScore = activityScore;
    }

    public final void setExercisesPerformedPerDay(ExercisesPerformedPerDay exercisesPerformedPerDay) {
        this.exercisesPerformedPerDay = exercisesPerformedPerDay;
    }

    public final void setExtension(int extension) {
        this.extension = extension;
    }

    public final void setExtensionGraphValues(LinkedHashMap<String, Integer> extensionGraphValues) {
        this.extensionGraphValues = extensionGraphValues;
    }

    public final void setFlexion(int flexion) {
        this.flexion = flexion;
    }

    public final void setFlexionGraphValues(LinkedHashMap<String, Integer> flexionGraphValues) {
        this.flexionGraphValues = flexionGraphValues;
    }

    public final void setNotableEvents(int notableEvents) {
        this.notableEvents = notableEvents;
    }

    public final void setStepsPerDay(int stepsPerDay) {
        this.stepsPerDay = stepsPerDay;
    }

    public final void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public final void setWeekRange(int weekRange) {
        this.weekRange = weekRange;
    }
}
