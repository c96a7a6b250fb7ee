/*
 * Holds repetition graph data for one exercise type: a pre-op average count and two label-keyed
 * series. Gson decodes it from one element of the RepetitionGraphs JSON array in RoadMapData, and
 * the accessors read or assign the public fields directly.
 */
package com.lanlero.models.roadmap;

import java.io.Serializable;
import java.util.LinkedHashMap;

import com.google.gson.annotations.SerializedName;

public final class RepetitionGraphs implements Serializable {

    /**
     * Gson matches keys case-sensitively, so these keys must stay exactly as spelled here
     * (Exercisetype, not the ExerciseType used by ROMGraphs). Otherwise the field stays 0 or null.
     */
    @SerializedName("Exercisetype")
    public int exercisetype;
    @SerializedName("PreOpAverageRepetition")
    public int preOpAverageRepetition;
    /**
     * The map keeps its keys in JSON order because it is a LinkedHashMap.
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
