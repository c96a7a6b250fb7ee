/*
 * Holds one set of range-of-motion graph data decoded by Gson: an exercise type code, pre-op
 * reference values for flexion and extension, and two label-keyed series of flexion and extension
 * readings. RoadMapData keeps these in an array, one element per entry of the ROMGraphs JSON
 * array. The accessors read and write the public fields directly, with no checks or copies.
 */
package com.lanlero.models.roadmap;

import java.io.Serializable;
import java.util.LinkedHashMap;

import com.google.gson.annotations.SerializedName;

public final class ROMGraphs implements Serializable {

    /**
     * The int is kept exactly as sent, and nothing here maps it to a name.
     */
    @SerializedName("ExerciseType")
    public int exercisetype;
    @SerializedName("PreOpMinExtension")
    public int preOpMinExtension;
    @SerializedName("PreOpMaxFlexion")
    public int preOpMaxFlexion;
    /**
     * The two averages are doubles while the min and max are ints, so the JSON may carry fractions
     * only for the averages.
     */
    @SerializedName("PreOpAverageFlexion")
    public double preOpAverageFlexion;
    @SerializedName("PreOpAverageExtension")
    public double preOpAverageExtension;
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
     * This overload widens an int to double before storing it, so setPreOpAverageFlexion(90) and
     * setPreOpAverageFlexion(90.0) leave the same value. An int argument always picks this
     * overload.
     */
    public final void setPreOpAverageFlexion(int preOpAverageFlexion) {
        this.preOpAverageFlexion = preOpAverageFlexion;
    }

    public final void setPreOpAverageFlexion(double preOpAverageFlexion) {
        this.preOpAverageFlexion = preOpAverageFlexion;
    }

    public final void setPreOpMaxFlexion(int preOpMaxFlexion) {
        this.preOpMaxFlexion = preOpMaxFlexion;
    }

    public final void setPreOpMinExtension(int preOpMinExtension) {
        this.preOpMinExtension = preOpMinExtension;
    }
}
