/*
 * A mutable record of one range-of-motion reading for a patient: extension and flexion values, two
 * byte-sized accuracies, start and end date-time strings, a combined accuracy and eight per-sensor
 * accuracy ints. Every field is public and also has a plain getter and setter, so reads and writes
 * have no side effects. The full constructor copies its arguments as given. The no-argument
 * constructor sends a mask to the masked constructor, which swaps flagged arguments for defaults
 * and then chains to the full constructor.
 */
package com.lanlero.database.roomdatabase.models;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * ROM Data
 *
 */

public final class ROMRoomData {
   public int id;
   public int patientID;
   public int extension;
   public int flexion;
   /**
    * These two accuracies are bytes, unlike the int accuracies below, so they hold only -128..127
    * and a caller with an int value must cast and accept its narrowing.
    */
   public byte extensionAccuracy;
   public byte flexionAccuracy;
   /**
    * Both date-times are kept as raw strings with no parsing or format check, and they are null
    * after the no-argument constructor.
    */
   public String recordedStartDateTime;
   public String recordedEndDateTime;
   /**
    * Nothing here computes combinedAccuracy from the eight per-sensor fields that follow, and each
    * of the nine is set on its own.
    */
   public int combinedAccuracy;
   public int fGyroAccuracy;
   public int fAccAccuracy;
   public int fMgmAccuracy;
   public int fOriAccuracy;
   public int tGyroAccuracy;
   public int tAccAccuracy;
   public int tMgmAccuracy;
   public int tOriAccuracy;

   /**
    * Each argument is assigned straight to its field with no checks. Most parameters are adjacent
    * ints, so arguments passed in the wrong order still compile and go silently into the wrong
    * fields.
    */
   public ROMRoomData(int id, int patientID, int extension, int flexion, byte extensionAccuracy, byte flexionAccuracy, String recordedStartDateTime, String recordedEndDateTime, int combinedAccuracy, int fGyroAccuracy, int fAccAccuracy, int fMgmAccuracy, int fOriAccuracy, int tGyroAccuracy, int tAccAccuracy, int tMgmAccuracy, int tOriAccuracy) {
      this.id = id;
      this.patientID = patientID;
      this.extension = extension;
      this.flexion = flexion;
      this.extensionAccuracy = extensionAccuracy;
      this.flexionAccuracy = flexionAccuracy;
      this.recordedStartDateTime = recordedStartDateTime;
      this.recordedEndDateTime = recordedEndDateTime;
      this.combinedAccuracy = combinedAccuracy;
      this.fGyroAccuracy = fGyroAccuracy;
      this.fAccAccuracy = fAccAccuracy;
      this.fMgmAccuracy = fMgmAccuracy;
      this.fOriAccuracy = fOriAccuracy;
      this.tGyroAccuracy = tGyroAccuracy;
      this.tAccAccuracy = tAccAccuracy;
      this.tMgmAccuracy = tMgmAccuracy;
      this.tOriAccuracy = tOriAccuracy;
   }

   public ROMRoomData() {
      // 131071 is 2^17 - 1, so bits 0 through 16 are all set and each of the 17 arguments is
      // replaced by its default. The literals passed here are therefore never used: ints and bytes
      // become 0 and both strings become null. The marker argument is not read.
      this(0,0,0,0, (byte) 0, (byte) 0,null,null,0,0,0,0,0,0,0,0,0, 131071, null);
   }

   /**
    * Accessors only return or store the field, and the same fields can be written directly because
    * they are public.
    */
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

   public final int getExtension() {
      return this.extension;
   }

   public final void setExtension(int extension) {
      this.extension = extension;
   }

   public final int getFlexion() {
      return this.flexion;
   }

   public final void setFlexion(int flexion) {
      this.flexion = flexion;
   }

   public final byte getExtensionAccuracy() {
      return this.extensionAccuracy;
   }

   public final void setExtensionAccuracy(byte extensionAccuracy) {
      this.extensionAccuracy = extensionAccuracy;
   }

   public final byte getFlexionAccuracy() {
      return this.flexionAccuracy;
   }

   public final void setFlexionAccuracy(byte flexionAccuracy) {
      this.flexionAccuracy = flexionAccuracy;
   }

   public final String getRecordedStartDateTime() {
      return this.recordedStartDateTime;
   }

   public final void setRecordedStartDateTime(String recordedStartDateTime) {
      this.recordedStartDateTime = recordedStartDateTime;
   }

   public final String getRecordedEndDateTime() {
      return this.recordedEndDateTime;
   }

   public final void setRecordedEndDateTime(String recordedEndDateTime) {
      this.recordedEndDateTime = recordedEndDateTime;
   }

   public final int getCombinedAccuracy() {
      return this.combinedAccuracy;
   }

   public final void setCombinedAccuracy(int combinedAccuracy) {
      this.combinedAccuracy = combinedAccuracy;
   }

   public final int getFGyroAccuracy() {
      return this.fGyroAccuracy;
   }

   public final void setFGyroAccuracy(int fGyroAccuracy) {
      this.fGyroAccuracy = fGyroAccuracy;
   }

   public final int getFAccAccuracy() {
      return this.fAccAccuracy;
   }

   public final void setFAccAccuracy(int fAccAccuracy) {
      this.fAccAccuracy = fAccAccuracy;
   }

   public final int getFMgmAccuracy() {
      return this.fMgmAccuracy;
   }

   public final void setFMgmAccuracy(int fMgmAccuracy) {
      this.fMgmAccuracy = fMgmAccuracy;
   }

   public final int getFOriAccuracy() {
      return this.fOriAccuracy;
   }

   public final void setFOriAccuracy(int fOriAccuracy) {
      this.fOriAccuracy = fOriAccuracy;
   }

   public final int getTGyroAccuracy() {
      return this.tGyroAccuracy;
   }

   public final void setTGyroAccuracy(int tGyroAccuracy) {
      this.tGyroAccuracy = tGyroAccuracy;
   }

   public final int getTAccAccuracy() {
      return this.tAccAccuracy;
   }

   public final void setTAccAccuracy(int tAccAccuracy) {
      this.tAccAccuracy = tAccAccuracy;
   }

   public final int getTMgmAccuracy() {
      return this.tMgmAccuracy;
   }

   public final void setTMgmAccuracy(int tMgmAccuracy) {
      this.tMgmAccuracy = tMgmAccuracy;
   }

   public final int getTOriAccuracy() {
      return this.tOriAccuracy;
   }

   public final void setTOriAccuracy(int tOriAccuracy) {
      this.tOriAccuracy = tOriAccuracy;
   }

   // Uses the default value for every argument whose bit is set in mask.
   public ROMRoomData(int id, int patientID, int extension, int flexion, byte extensionAccuracy, byte flexionAccuracy, String recordedStartDateTime, String recordedEndDateTime, int combinedAccuracy, int fGyroAccuracy, int fAccAccuracy, int fMgmAccuracy, int fOriAccuracy, int tGyroAccuracy, int tAccAccuracy, int tMgmAccuracy, int tOriAccuracy, int mask, DefaultConstructorMarker marker) {
      // The bit for the argument at 0-based position k is 1 << k, from 1 for id up to 65536 for
      // tOriAccuracy. For example, mask 6 (2 | 4) resets patientID and extension to 0 and passes
      // every other argument through. Bits above 65536 have no effect.
      this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? 0 : patientID, (mask & 4) != 0 ? 0 : extension, (mask & 8) != 0 ? 0 : flexion, (mask & 16) != 0 ? (byte) 0 : extensionAccuracy, (mask & 32) != 0 ? (byte) 0 : flexionAccuracy, (mask & 64) != 0 ? null : recordedStartDateTime, (mask & 128) != 0 ? null : recordedEndDateTime, (mask & 256) != 0 ? 0 : combinedAccuracy, (mask & 512) != 0 ? 0 : fGyroAccuracy, (mask & 1024) != 0 ? 0 : fAccAccuracy, (mask & 2048) != 0 ? 0 : fMgmAccuracy, (mask & 4096) != 0 ? 0 : fOriAccuracy, (mask & 8192) != 0 ? 0 : tGyroAccuracy, (mask & 16384) != 0 ? 0 : tAccAccuracy, (mask & 32768) != 0 ? 0 : tMgmAccuracy, (mask & 65536) != 0 ? 0 : tOriAccuracy);
   }
}
