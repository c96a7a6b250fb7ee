/*
 * Holds an API error code and description, with Kotlin default-argument constructors that fill
 * empty strings.
 */
package com.lanlero.models;

public final class APIErrorResponse {

    public final java.lang.String error;
    public final java.lang.String error_description;

    /**
     * Stores the values exactly as given, null included; only the mask constructor substitutes
     * defaults.
     */
    public APIErrorResponse(java.lang.String error, java.lang.String error_description) {
        this.error = error;
        this.error_description = error_description;
    }

    public final java.lang.String getError() {
        return this.error;
    }

    public final java.lang.String getError_description() {
        return this.error_description;
    }

    // Bits 1 and 2 of defaultsMask replace the matching argument with "".
    public APIErrorResponse(java.lang.String error, java.lang.String errorDescription, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? "" : error, (defaultsMask & 2) != 0 ? "" : errorDescription);
    }

    public APIErrorResponse() {
        // Mask 3 sets both bits, so error and error_description both become "", and the null
        // arguments are never read.
        this(null, null, 3, null);
    }
}
