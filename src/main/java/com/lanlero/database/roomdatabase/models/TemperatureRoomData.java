/*
 * A mutable record of a patient's temperature reading, with a second tibia temperature and a
 * timestamp string. Fields are public and also have plain getters and setters. The no-argument
 * constructor uses a full mask so that the masked constructor can fill defaults before it chains
 * to the five-argument constructor.
 */
package com.lanlero.database.roomdatabase.models;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TemperatureRoomData {

   public int id;
   /**
    * patientID is a long here, while the other models shown use int, so copying between them needs
    * a cast.
    */
   public long patientID;
   /**
    * Both temperatures are doubles stored as given, with no range or unit check.
    */
   public double temperature;
   public double tibiaTemperature;
   public String recordedTimeStamp;

   public TemperatureRoomData(int id, long patientID, double temperature, double tibiaTemperature, String recordedTimeStamp) {
      this.id = id;
      this.patientID = patientID;
      this.temperature = temperature;
      this.tibiaTemperature = tibiaTemperature;
      this.recordedTimeStamp = recordedTimeStamp;
   }

   public TemperatureRoomData() {
      // Mask 31 sets all five bits, giving id 0, patientID 0L, both temperatures 0.0 and a null
      // timestamp.
      this(0, 0L, 0.0, 0.0, null, 31, null);
   }

   public final int getId() {
      return this.id;
   }

   public final void setId(int id) {
      this.id = id;
   }

   public final long getPatientID() {
      return this.patientID;
   }

   public final void setPatientID(long patientID) {
      this.patientID = patientID;
   }

   public final double getTemperature() {
      return this.temperature;
   }

   public final void setTemperature(double temperature) {
      this.temperature = temperature;
   }

   public final double getTibiaTemperature() {
      return this.tibiaTemperature;
   }

   public final void setTibiaTemperature(double tibiaTemperature) {
      this.tibiaTemperature = tibiaTemperature;
   }

   public final String getRecordedTimeStamp() {
      return this.recordedTimeStamp;
   }

   public final void setRecordedTimeStamp(String recordedTimeStamp) {
      this.recordedTimeStamp = recordedTimeStamp;
   }

   // Uses the default value for every argument whose bit is set in mask.
   public TemperatureRoomData(int id, long patientID, double temperature, double tibiaTemperature, String recordedTimeStamp, int mask, DefaultConstructorMarker marker) {
      // The int literal 0 selected for bits 4 and 8 is widened to 0.0 because the target
      // parameters are doubles. For example, mask 12 clears both temperatures and keeps id,
      // patientID and the timestamp.
      this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? 0L : patientID, (mask & 4) != 0 ? 0 : temperature, (mask & 8) != 0 ? 0 : tibiaTemperature, (mask & 16) != 0 ? null : recordedTimeStamp);
   }
}
