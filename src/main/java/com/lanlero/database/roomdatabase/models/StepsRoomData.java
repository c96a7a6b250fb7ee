/*
 * A mutable record of a patient's step count with a start date-time string and a timestamp string,
 * exposed both as public fields and as plain getters and setters. The no-argument constructor
 * passes a full mask to the masked constructor, which then chains to the five-argument
 * constructor.
 */
package com.lanlero.database.roomdatabase.models;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StepsRoomData {
   public int id;
   public int patientID;
   public String recordedStartDateTime;
   public String recordedTimeStamp;
   public int steps;

   public StepsRoomData(int id, int patientID, String recordedStartDateTime, String recordedTimeStamp, int steps) {
      this.id = id;
      this.patientID = patientID;
      this.recordedStartDateTime = recordedStartDateTime;
      // Both time values are stored as raw strings and are never parsed or compared with each
      // other.
      this.recordedTimeStamp = recordedTimeStamp;
      this.steps = steps;
   }

   public StepsRoomData() {
      // 31 is binary 11111, one bit for each of the five arguments, so all of them are defaulted
      // to id 0, patientID 0, null, null and steps 0.
      this(0, 0, null, null, 0, 31, null);
   }

   public final int getId() {
      return this.id;
   }

   public final void setId(int id) {
      this.id = id;
   }

   public final int getPatientID() {
      return this.patientID;
   }

   public final void setPatientID(int patientID) {
      this.patientID = patientID;
   }

   public final String getRecordedStartDateTime() {
      return this.recordedStartDateTime;
   }

   public final void setRecordedStartDateTime(String recordedStartDateTime) {
      this.recordedStartDateTime = recordedStartDateTime;
   }

   public final String getRecordedTimeStamp() {
      return this.recordedTimeStamp;
   }

   public final void setRecordedTimeStamp(String recordedTimeStamp) {
      this.recordedTimeStamp = recordedTimeStamp;
   }

   public final int getSteps() {
      return this.steps;
   }

   public final void setSteps(int steps) {
      this.steps = steps;
   }

   // Uses the default value for every argument whose bit is set in mask.
   public StepsRoomData(int id, int patientID, String recordedStartDateTime, String recordedTimeStamp, int steps, int mask, DefaultConstructorMarker marker) {
      // For example, mask 8 resets only recordedTimeStamp to null and keeps the other four
      // arguments.
      this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? 0 : patientID, (mask & 4) != 0 ? null : recordedStartDateTime, (mask & 8) != 0 ? null : recordedTimeStamp, (mask & 16) != 0 ? 0 : steps);
   }
}
