/*
 * Holds the decoded reply of a patient dashboard request. Gson fills the four public fields from
 * the JSON keys named in the annotations, and callers read the wrapped PatientDashboardResult
 * through its getter. A key missing from the JSON leaves its field at the Java default, so a
 * missing Result gives null and a missing StatusCode gives 0.
 */
package com.lanlero.models.patientdashboard;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class PatientDashboardResponse implements Serializable {

    @SerializedName("Result")
    public PatientDashboardResult patientDashboardDetails;
    @SerializedName("Success")
    public boolean isSuccess;
    @SerializedName("Message")
    public String message;
    @SerializedName("StatusCode")
    public int statusCode;

    public final String getMessage() {
        return this.message;
    }

    public final PatientDashboardResult getPatientDashboardDetails() {
        return this.patientDashboardDetails;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    /**
     * Returns false both when the server sent false and when the Success key was absent.
     */
    public final boolean isSuccess() {
        return this.isSuccess;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setPatientDashboardDetails(PatientDashboardResult patientDashboardDetails) {
        this.patientDashboardDetails = patientDashboardDetails;
    }

    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public final void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
