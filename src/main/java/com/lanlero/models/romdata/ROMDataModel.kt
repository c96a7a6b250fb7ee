/*
 * Carries one angle reading, stored as a whole number, with a composite accuracy and gyro, accel,
 * magnet accuracy and orientation codes for the w and b groups, and passes it between Android
 * components as a Parcelable. The float constructor rounds the angle at build time, so the
 * fraction is gone before anything is parcelled. The parcel constructor must read the ten fields
 * in the same order writeToParcel writes them. Each value is cast to a non-null Int, so a parcel
 * with another layout throws instead of giving null.
 */
package com.lanlero.models.romdata

import android.os.Parcel
import android.os.Parcelable

class ROMDataModel() : Parcelable {

    /**
     * The no-argument constructor leaves this and every field below at 0.
     */
    var romAngle = 0
    var compositeAccuracy = 0
    var wGyroAccuracy = 0
    var wAccelAccuracy = 0
    var wMagnetAccuracy = 0
    var wOrientation = 0
    var bGyroAccuracy = 0
    var bAccelAccuracy = 0
    var bMagnetAccuracy = 0
    var bOrientation = 0


    constructor(
        angle: Float,
        compositeAccuracy: Int,
        wGyroAccuracy: Int,
        wAccelAccuracy: Int,
        wMagnetAccuracy: Int,
        wOrientation: Int,
        bGyroAccuracy: Int,
        bAccelAccuracy: Int,
        bMagnetAccuracy: Int,
        bOrientation: Int
    ) : this() {
        // Math.round on a Float gives the nearest Int, with halves going up: 44.5 gives 45, -44.5
        // gives -44 and 44.49 gives 44.
        this.romAngle = Math.round(angle)
        this.compositeAccuracy = compositeAccuracy
        this.wGyroAccuracy = wGyroAccuracy
        this.wAccelAccuracy = wAccelAccuracy
        this.wMagnetAccuracy = wMagnetAccuracy
        this.wOrientation = 3   // Always stored as 3; the argument is ignored
        this.bGyroAccuracy = bGyroAccuracy
        this.bAccelAccuracy = bAccelAccuracy
        this.bMagnetAccuracy = bMagnetAccuracy
        this.bOrientation = 3   // Always stored as 3; the argument is ignored
    }

    constructor(parcel: Parcel) : this() {
        // The cast fails if this slot holds null or a non-Int value, unlike the nullable casts
        // used for the reset-password reply.
        romAngle = parcel.readValue(Int::class.java.classLoader) as Int
        compositeAccuracy = parcel.readValue(Int::class.java.classLoader) as Int
        wGyroAccuracy = parcel.readValue(Int::class.java.classLoader) as Int
        wAccelAccuracy = parcel.readValue(Int::class.java.classLoader) as Int
        wMagnetAccuracy = parcel.readValue(Int::class.java.classLoader) as Int
        wOrientation = parcel.readValue(Int::class.java.classLoader) as Int
        bGyroAccuracy = parcel.readValue(Int::class.java.classLoader) as Int
        bAccelAccuracy = parcel.readValue(Int::class.java.classLoader) as Int
        bMagnetAccuracy = parcel.readValue(Int::class.java.classLoader) as Int
        bOrientation = parcel.readValue(Int::class.java.classLoader) as Int
    }

    /**
     * Lists the fields inside braces in declaration order, for example {romAngle: 45,
     * compositeAccuracy: 2, ...}.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append("romAngle: " + romAngle)
        sb.append(", compositeAccuracy: " + compositeAccuracy)
        sb.append(", wGyroAccuracy: " + wGyroAccuracy)
        sb.append(", wAccelAccuracy: " + wAccelAccuracy)
        sb.append(", wMagnetAccuracy: " + wMagnetAccuracy)
        sb.append(", wOrientation: " + wOrientation)
        sb.append(", bGyroAccuracy: " + bGyroAccuracy)
        sb.append(", bAccelAccuracy: " + bAccelAccuracy)
        sb.append(", bMagnetAccuracy: " + bMagnetAccuracy)
        sb.append(", bOrientation: " + bOrientation)
        sb.append("}")
        return sb.toString()
    }

    /**
     * writeValue stores a type tag with each Int, which readValue in the parcel constructor needs
     * to return it as an Int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(romAngle)
        parcel.writeValue(compositeAccuracy)
        parcel.writeValue(wGyroAccuracy)
        parcel.writeValue(wAccelAccuracy)
        parcel.writeValue(wMagnetAccuracy)
        parcel.writeValue(wOrientation)
        parcel.writeValue(bGyroAccuracy)
        parcel.writeValue(bAccelAccuracy)
        parcel.writeValue(bMagnetAccuracy)
        parcel.writeValue(bOrientation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ROMDataModel> {
        override fun createFromParcel(parcel: Parcel): ROMDataModel {
            return ROMDataModel(parcel)
        }

        override fun newArray(size: Int): Array<ROMDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
