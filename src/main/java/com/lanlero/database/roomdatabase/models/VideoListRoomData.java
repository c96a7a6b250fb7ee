/*
 * A mutable record that ties a video to an exercise, with a name, a path and a download id. Unlike
 * the other models, it rejects null names and paths through Kotlin's Intrinsics null checks in
 * both the full constructor and the two matching setters. The no-argument constructor uses the
 * masked constructor, which puts empty strings in place of the nulls before the checked
 * constructor runs.
 */
package com.lanlero.database.roomdatabase.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VideoListRoomData {
   public int id;
   /**
    * These fields start with capitals, while their getters and setters use the usual camel-case
    * names, so code that reaches the fields directly must use the capitalised names.
    */
   public int VideoId;
   public int ExerciseId;
   public String VideoName;
   public String VideoPath;
   public long VideoDownloadId;

   public VideoListRoomData(int id, int VideoId, int ExerciseId, String VideoName, String VideoPath, long VideoDownloadId) {
      // The checks run before any assignment, so a null name or path makes the constructor throw
      // without setting any field.
      Intrinsics.checkParameterIsNotNull(VideoName, "VideoName");
      Intrinsics.checkParameterIsNotNull(VideoPath, "VideoPath");
      this.id = id;
      this.VideoId = VideoId;
      this.ExerciseId = ExerciseId;
      this.VideoName = VideoName;
      this.VideoPath = VideoPath;
      this.VideoDownloadId = VideoDownloadId;
   }

   public VideoListRoomData() {
      // Passing null for the name and path does not trip the checks here, because mask 63 (all six
      // bits) swaps them for empty strings before the full constructor is called.
      this(0, 0, 0, null, null, 0L, 63, null);
   }

   public final int getId() {
      return this.id;
   }

   public final void setId(int id) {
      this.id = id;
   }

   public final int getVideoId() {
      return this.VideoId;
   }

   public final void setVideoId(int videoId) {
      this.VideoId = videoId;
   }

   public final int getExerciseId() {
      return this.ExerciseId;
   }

   public final void setExerciseId(int exerciseId) {
      this.ExerciseId = exerciseId;
   }

   public final String getVideoName() {
      return this.VideoName;
   }

   public final void setVideoName(String videoName) {
      // This has the same null rejection as the constructor. The error message uses the
      // placeholder parameter name given here instead of the property name.
      Intrinsics.checkParameterIsNotNull(videoName, "<set-?>");
      this.VideoName = videoName;
   }

   public final String getVideoPath() {
      return this.VideoPath;
   }

   public final void setVideoPath(String videoPath) {
      Intrinsics.checkParameterIsNotNull(videoPath, "<set-?>");
      this.VideoPath = videoPath;
   }

   public final long getVideoDownloadId() {
      return this.VideoDownloadId;
   }

   public final void setVideoDownloadId(long videoDownloadId) {
      this.VideoDownloadId = videoDownloadId;
   }

   // Uses the default value for every argument whose bit is set in mask.
   public VideoListRoomData(int id, int videoId, int exerciseId, String videoName, String videoPath, long videoDownloadId, int mask, DefaultConstructorMarker marker) {
      // Defaults are 0 for the numbers and empty strings for the name and path. For example, mask
      // 24 (8 | 16) makes both strings empty and keeps the ids.
      this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? 0 : videoId, (mask & 4) != 0 ? 0 : exerciseId, (mask & 8) != 0 ? "" : videoName, (mask & 16) != 0 ? "" : videoPath, (mask & 32) != 0 ? 0L : videoDownloadId);
   }
}
