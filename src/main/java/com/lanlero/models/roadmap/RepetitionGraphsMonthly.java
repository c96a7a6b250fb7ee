/*
 * Monthly counterpart of RepetitionGraphs with the same four keys and types, decoded by Gson from
 * elements of the RepetitionGraphsMonthly JSON array in RoadMapData. The fields are public, and
 * each accessor reads or assigns one of them directly with no copying.
 */
package com.lanlero.models.roadmap;

import java.io.Serializable;
import java.util.LinkedHashMap;

import com.google.gson.annotations.SerializedName;

public final class RepetitionGraphsMonthly implements Serializable {

    @SerializedName("Exercisetype")
    public int exercisetype;
    /**
     * This is stored as an int, so a fractional average in the JSON makes Gson throw instead of
     * rounding.
     */
    @SerializedName("PreOpAverageRepetition")
    public int preOpAverageRepetition;
    /**
     * Key spellings, including RepetionGraphValues, must match the server JSON exactly; any
     * mismatch leaves the map null rather than empty.
     */
    @SerializedName("RepetionGraphValues")
    public LinkedHashMap<String, Integer> repetionGraphValues;
    @SerializedName("RepetionStatusValues")
    public LinkedHashMap<String, Integer> repetionStatusValues;

    public final int getExercisetype() {
        return this.exercisetype;
    }

    public final int getPreOpAverageRepetition() {
        return this.preOpAverageRepetition;
    }

    public final LinkedHashMap<String, Integer> getRepetionGraphValues() {
        return this.repetionGraphValues;
    }

    public final LinkedHashMap<String, Integer> getRepetionStatusValues() {
        return this.repetionStatusValues;
    }

    public final void setExercisetype(int exercisetype) {
        this.exercisetype = exercisetype;
    }

    public final void setPreOpAverageRepetition(int preOpAverageRepetition) {
        this.preOpAverageRepetition = preOpAverageRepetition;
    }

    public final void setRepetionGraphValues(LinkedHashMap<String, Integer> repetionGraphValues) {
        this.repetionGraphValues = repetionGraphValues;
    }

    public final void setRepetionStatusValues(LinkedHashMap<String, Integer> repetionStatusValues) {
        this.repetionStatusValues = repetionStatusValues;
    }
}
