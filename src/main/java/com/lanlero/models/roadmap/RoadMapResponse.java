/*
 * Wraps a roadmap reply for Gson: a success flag, a message, a status code and the RoadMapData
 * result, each read or replaced through plain accessors.
 */
package com.lanlero.models.roadmap;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class RoadMapResponse implements Serializable {


    @SerializedName("Success")
    public boolean isSuccess;

    /**
     * Starts as an empty string instead of null, so a reply without a Message key still gives
     * callers a non-null string from getMessage.
     */
    @SerializedName("Message")
    public String message = "";

    @SerializedName("Result")
    public RoadMapData roadMapData;

    @SerializedName("StatusCode")
    public int statusCode;

    public final String getMessage() {
        return this.message;
    }

    public final RoadMapData getRoadMapData() {
        return this.roadMapData;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public final boolean isSuccess() {
        return this.isSuccess;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setRoadMapData(RoadMapData roadMapData) {
        this.roadMapData = roadMapData;
    }

    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public final void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
