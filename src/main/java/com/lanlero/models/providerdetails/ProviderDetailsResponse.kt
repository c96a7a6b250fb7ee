/*
 * Holds the provider-details reply as Gson reads it: each field takes its JSON key from rna, and
 * each has a non-null default when built without arguments.
 */
package com.lanlero.models.providerdetails

import com.google.gson.annotations.Expose as pna
import com.google.gson.annotations.SerializedName as rna

data class ProviderDetailsResponse(
        @pna
        @rna("Message")
        val message: String = "",

        @pna
        @rna("Result")
        val providerDetailsResult: ProviderDetailsResult = ProviderDetailsResult(),

        @pna
        @rna("StatusCode")
        val StatusCode: Int = 0,

        @pna
        @rna("Success")
        val success: Boolean = false
)
