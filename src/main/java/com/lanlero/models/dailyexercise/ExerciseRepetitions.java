/*
 * Groups four lists of ExerciseRepModel, one for each JSON key: HeelSlide, KneeToChest, SitToStand
 * and SittingLift. Gson can fill them from JSON, and Android can pass the object between
 * components as a Parcelable. writeToParcel and the Parcel constructor move the four lists in one
 * fixed order. The nested CREATOR, reached through the static field of the same name, calls that
 * constructor to rebuild instances. The getters return the stored list references themselves, and
 * the setters replace them.
 */
package com.lanlero.models.dailyexercise;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ExerciseRepetitions implements android.os.Parcelable {

    @Expose
    @SerializedName("HeelSlide")
    public ArrayList<ExerciseRepModel> heelSlide;
    @Expose
    @SerializedName("KneeToChest")
    public ArrayList<ExerciseRepModel> kneeToChest;
    @Expose
    @SerializedName("SitToStand")
    public ArrayList<ExerciseRepModel> sitToStand;
    @Expose
    @SerializedName("SittingLift")
    public ArrayList<ExerciseRepModel> sittingLift;

    public final ArrayList<ExerciseRepModel> getHeelSlide() {
        return this.heelSlide;
    }

    public final ArrayList<ExerciseRepModel> getKneeToChest() {
        return this.kneeToChest;
    }

    public final ArrayList<ExerciseRepModel> getSitToStand() {
        return this.sitToStand;
    }

    public final ArrayList<ExerciseRepModel> getSittingLift() {
        return this.sittingLift;
    }

    public final void setHeelSlide(ArrayList<ExerciseRepModel> heelSlide) {
        this.heelSlide = heelSlide;
    }

    public final void setKneeToChest(ArrayList<ExerciseRepModel> kneeToChest) {
        this.kneeToChest = kneeToChest;
    }

    public final void setSitToStand(ArrayList<ExerciseRepModel> sitToStand) {
        this.sitToStand = sitToStand;
    }

    public final void setSittingLift(ArrayList<ExerciseRepModel> sittingLift) {
        this.sittingLift = sittingLift;
    }

    // A missing list prints as "null".
    public String toString() {
        // Builds the text in the order sittingLift, heelSlide, sitToStand, kneeToChest; an empty
        // sittingLift with the other three absent gives "sittingLift: [], heelSlide: null,
        // sitToStand: null, kneeToChest: null".
        String part = (new StringBuilder()).append("sittingLift: ").append(this.sittingLift).toString();
        StringBuilder builder = new StringBuilder();
        StringBuilder withSittingLift = builder.append(part).append(", ");
        part = (new StringBuilder()).append("heelSlide: ").append(this.heelSlide).toString();
        StringBuilder withHeelSlide = withSittingLift.append(part).append(", ");
        part = (new StringBuilder()).append("sitToStand: ").append(this.sitToStand).toString();
        StringBuilder withSitToStand = withHeelSlide.append(part).append(", ");
        part = (new StringBuilder()).append("kneeToChest: ").append(this.kneeToChest).toString();
        builder = withSitToStand.append(part);
        String result = builder.toString();
        return result;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; a parcel
        // stores no field names, so swapping two lines here would load one exercise's list into
        // another's field.
        dest.writeList(this.sittingLift);
        dest.writeList(this.heelSlide);
        dest.writeList(this.sitToStand);
        dest.writeList(this.kneeToChest);

    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the parcelled contents.
        return 0;
    }
    /**
     * Android finds the creator through the public static field named CREATOR below; this nested
     * class shares that name, which Java permits because type names and field names live in
     * separate namespaces.
     */
    public static final class CREATOR implements android.os.Parcelable.Creator<ExerciseRepetitions> {

        public CREATOR() {
        }

        public ExerciseRepetitions createFromParcel(android.os.Parcel it) {
            // Delegates to the Parcel constructor, which reads the four lists back in write order.
            return new ExerciseRepetitions(it);
        }

        public ExerciseRepetitions[] newArray(int size) {
            return new ExerciseRepetitions[size];
        }
    }
    public ExerciseRepetitions(android.os.Parcel in) {
        // Each list is read with ExerciseRepModel's class loader so its elements can be rebuilt;
        // readArrayList returns a raw list, and a list that was written as null comes back as
        // null.
        this.sittingLift = in.readArrayList(ExerciseRepModel.class.getClassLoader());
        this.heelSlide = in.readArrayList(ExerciseRepModel.class.getClassLoader());
        this.sitToStand = in.readArrayList(ExerciseRepModel.class.getClassLoader());
        this.kneeToChest = in.readArrayList(ExerciseRepModel.class.getClassLoader());
    }
    public static final com.lanlero.models.dailyexercise.ExerciseRepetitions.CREATOR CREATOR = new CREATOR();


}
