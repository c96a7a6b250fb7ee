/*
 * Holds one battery flag for a device and a patient. Gson maps the JSON keys BatteryStatus,
 * DeviceID and PatientID onto the public fields, and the getters and setters read and write those
 * same fields with no check.
 */
package com.lanlero.models.batterystatus;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class
BatteryStatusData implements Serializable {

    @SerializedName("BatteryStatus")
    public boolean batteryStatus;
    @SerializedName("DeviceID")
    public String deviceID;
    @SerializedName("PatientID")
    public int patientID;

    public boolean isBatteryStatus() {
        return batteryStatus;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public int getPatientID() {
        return patientID;
    }

    public void setBatteryStatus(boolean batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setPatientID(int patientID) {
        this.patientID = patientID;
    }
}
