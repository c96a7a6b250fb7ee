/*
 * Login response filled by Gson that carries token fields alongside status fields, read through
 * getters and written out by toString. Each SerializedName gives the JSON key, including the
 * dot-prefixed .expires and .issued and the capitalised Message, IsMidLevel, StatusCode, Success
 * and UserID. Every field is a reference type and the class declares no constructor, so any key
 * missing from the JSON leaves its field null.
 */
package com.lanlero.models;

public final class APILoginResponse {

    @com.google.gson.annotations.SerializedName("access_token")
    @com.google.gson.annotations.Expose
    public java.lang.String accessToken;
    @com.google.gson.annotations.SerializedName(".expires")
    @com.google.gson.annotations.Expose
    public java.lang.String expires;
    @com.google.gson.annotations.SerializedName("expires_in")
    @com.google.gson.annotations.Expose
    public java.lang.Integer expiresIn;
    @com.google.gson.annotations.SerializedName(".issued")
    @com.google.gson.annotations.Expose
    public java.lang.String issued;
    @com.google.gson.annotations.SerializedName("Message")
    @com.google.gson.annotations.Expose
    public java.lang.String message;
    /**
     * Kept as a String, not a Boolean; the isMidLevel getter returns this raw value.
     */
    @com.google.gson.annotations.SerializedName("IsMidLevel")
    @com.google.gson.annotations.Expose
    public java.lang.String isMidLevel;
    @com.google.gson.annotations.SerializedName("StatusCode")
    @com.google.gson.annotations.Expose
    public java.lang.Integer statusCode;
    /**
     * Boxed Boolean, so getSuccess can return null as well as true or false.
     */
    @com.google.gson.annotations.SerializedName("Success")
    @com.google.gson.annotations.Expose
    public java.lang.Boolean success;
    @com.google.gson.annotations.SerializedName("token_type")
    @com.google.gson.annotations.Expose
    public java.lang.String tokenType;
    @com.google.gson.annotations.SerializedName("UserID")
    @com.google.gson.annotations.Expose
    public java.lang.String userID;
    @com.google.gson.annotations.SerializedName("userName")
    @com.google.gson.annotations.Expose
    public java.lang.String userName;

    public final java.lang.String getAccessToken() {
        return this.accessToken;
    }

    public final java.lang.String getExpires() {
        return this.expires;
    }

    public final java.lang.Integer getExpiresIn() {
        return this.expiresIn;
    }

    public final java.lang.String getIssued() {
        return this.issued;
    }

    public final java.lang.String getMessage() {
        return this.message;
    }

    public final java.lang.Integer getStatusCode() {
        return this.statusCode;
    }

    public final java.lang.Boolean getSuccess() {
        return this.success;
    }

    public final java.lang.String getTokenType() {
        return this.tokenType;
    }

    public final java.lang.String getUserID() {
        return this.userID;
    }

    public final java.lang.String getUserName() {
        return this.userName;
    }

    /**
     * Named like a boolean check, but it returns the stored string, which may be null.
     */
    public final java.lang.String isMidLevel() {
        return this.isMidLevel;
    }

    @Override
    public java.lang.String toString() {
        // Writes label: value pairs in a fixed order (accessToken, tokenType, expiresIn, success,
        // statusCode, message, userName, isMidLevel, userID, issued, expires) that differs from
        // the field order.
        java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder();
        java.lang.StringBuilder accessToken = new java.lang.StringBuilder();
        accessToken.append("accessToken: ");
        // A null field appends the text null instead of throwing, because StringBuilder.append of
        // an Object writes "null".
        accessToken.append(this.accessToken);
        // Pairs are joined with no separator, so a token abc with type bearer gives accessToken:
        // abctokenType: bearer followed by the next label.
        stringBuilder.append(accessToken.toString());
        java.lang.StringBuilder tokenType = new java.lang.StringBuilder();
        tokenType.append("tokenType: ");
        tokenType.append(this.tokenType);
        stringBuilder.append(tokenType.toString());
        java.lang.StringBuilder expiresIn = new java.lang.StringBuilder();
        expiresIn.append("expiresIn: ");
        expiresIn.append(this.expiresIn);
        stringBuilder.append(expiresIn.toString());
        java.lang.StringBuilder success = new java.lang.StringBuilder();
        success.append("success: ");
        success.append(this.success);
        stringBuilder.append(success.toString());
        java.lang.StringBuilder statusCode = new java.lang.StringBuilder();
        statusCode.append("statusCode: ");
        statusCode.append(this.statusCode);
        stringBuilder.append(statusCode.toString());
        java.lang.StringBuilder message = new java.lang.StringBuilder();
        message.append("message: ");
        message.append(this.message);
        stringBuilder.append(message.toString());
        java.lang.StringBuilder userName = new java.lang.StringBuilder();
        userName.append("userName: ");
        userName.append(this.userName);
        stringBuilder.append(userName.toString());
        java.lang.StringBuilder isMidLevel = new java.lang.StringBuilder();
        isMidLevel.append("isMidLevel: ");
        isMidLevel.append(this.isMidLevel);
        stringBuilder.append(isMidLevel.toString());
        java.lang.StringBuilder userID = new java.lang.StringBuilder();
        userID.append("userID: ");
        userID.append(this.userID);
        stringBuilder.append(userID.toString());
        java.lang.StringBuilder issued = new java.lang.StringBuilder();
        issued.append("issued: ");
        issued.append(this.issued);
        stringBuilder.append(issued.toString());
        java.lang.StringBuilder expires = new java.lang.StringBuilder();
        expires.append("expires: ");
        expires.append(this.expires);
        stringBuilder.append(expires.toString());
        // The result is one unbroken line that includes the access token value.
        java.lang.String sb = stringBuilder.toString();
        return sb;
    }
}
