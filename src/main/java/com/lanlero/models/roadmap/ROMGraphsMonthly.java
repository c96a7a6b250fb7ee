/*
 * Monthly counterpart of ROMGraphs, decoded by Gson from elements of the ROMGraphsMonthly JSON
 * array held by RoadMapData. It has the same keys and types as ROMGraphs plus
 * PreOpAverageRangeOfMotion, and it has only a double setter for the average flexion. The fields
 * are public, and each accessor returns or assigns one of them directly.
 */
package com.lanlero.models.roadmap;

import java.io.Serializable;
import java.util.LinkedHashMap;

import com.google.gson.annotations.SerializedName;

public final class ROMGraphsMonthly implements Serializable {
    @SerializedName("ExerciseType")
    public int exercisetype;
    @SerializedName("PreOpMinExtension")
    public int preOpMinExtension;
    @SerializedName("PreOpMaxFlexion")
    public int preOpMaxFlexion;
    @SerializedName("PreOpAverageFlexion")
    public double preOpAverageFlexion;
    @SerializedName("PreOpAverageExtension")
    public double preOpAverageExtension;
    /**
     * This is stored as an int although the two pre-op averages beside it are doubles, so a
     * fractional value for this key makes Gson fail to parse the JSON.
     */
    @SerializedName("PreOpAverageRangeOfMotion")
    public int preOpAverageRangeOfMotion;
    /**
     * Both series use string labels as keys. LinkedHashMap keeps the order the keys had in the
     * JSON, and the values stay boxed Integers, so asking for a missing label with get yields
     * null.
     */
    @SerializedName("ExtensionGraphValues")
    public LinkedHashMap<String, Integer> extensionGraphValues;
    @SerializedName("FlexionGraphValues")
    public LinkedHashMap<String, Integer> flexionGraphValues;

    public final int getExercisetype() {
        return this.exercisetype;
    }

    public final LinkedHashMap<String, Integer> getExtensionGraphValues() {
        return this.extensionGraphValues;
    }

    public final LinkedHashMap<String, Integer> getFlexionGraphValues() {
        return this.flexionGraphValues;
    }

    public final double getPreOpAverageExtension() {
        return this.preOpAverageExtension;
    }

    public final double getPreOpAverageFlexion() {
        return this.preOpAverageFlexion;
    }

    public final int getPreOpAverageRangeOfMotion() {
        return this.preOpAverageRangeOfMotion;
    }

    public final int getPreOpMaxFlexion() {
        return this.preOpMaxFlexion;
    }

    public final int getPreOpMinExtension() {
        return this.preOpMinExtension;
    }

    public final void setExercisetype(int exercisetype) {
        this.exercisetype = exercisetype;
    }

    public final void setExtensionGraphValues(LinkedHashMap<String, Integer> extensionGraphValues) {
        this.extensionGraphValues = extensionGraphValues;
    }

    public final void setFlexionGraphValues(LinkedHashMap<String, Integer> flexionGraphValues) {
        this.flexionGraphValues = flexionGraphValues;
    }

    public final void setPreOpAverageExtension(double preOpAverageExtension) {
        this.preOpAverageExtension = preOpAverageExtension;
    }

    /**
     * This setter takes only a double; an int argument widens automatically, so 95 is stored as
     * 95.0.
     */
    public final void setPreOpAverageFlexion(double preOpAverageFlexion) {
        this.preOpAverageFlexion = preOpAverageFlexion;
    }

    public final void setPreOpAverageRangeOfMotion(int preOpAverageRangeOfMotion) {
        this.preOpAverageRangeOfMotion = preOpAverageRangeOfMotion;
    }

    public final void setPreOpMaxFlexion(int preOpMaxFlexion) {
        this.preOpMaxFlexion = preOpMaxFlexion;
    }

    public final void setPreOpMinExtension(int preOpMinExtension) {
        this.preOpMinExtension = preOpMinExtension;
    }
}
