/*
 * Holds the provider's name, organization, contact, image and support details, as read from the
 * Result object of the reply.
 */
package com.lanlero.models.providerdetails

import com.google.gson.annotations.Expose as pna
import com.google.gson.annotations.SerializedName as rna

/**
 * Every field is a nullable String that defaults to empty, but a JSON null can still leave a field
 * null, so callers must handle both null and empty.
 */
data class ProviderDetailsResult(
        @pna
        @rna("Prefix")
        val prefix: String? = "",

        @pna
        @rna("FirstName")
        val firstName: String? = "",

        @pna
        @rna("LastName")
        val lastName: String? = "",

        @pna
        @rna("OrganizationName")
        val organizationName: String? = "",

        @pna
        @rna("MobileNo")
        val mobileNo: String? = "",

        @pna
        @rna("EmailAddress")
        val emailAddress: String? = "",

        @pna
        @rna("ImagePath")
        val imagePath: String? = "",

        @pna
        @rna("SupportEmail")
        val supportEmail: String? = "",

        @pna
        @rna("SupportPhone")
        val supportPhone: String? = ""
)
