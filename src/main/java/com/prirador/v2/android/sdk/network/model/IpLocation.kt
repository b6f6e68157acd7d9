/*
 * Models a location with nested city, continent, country and subdivision objects plus coordinates
 * and a postal code, all nullable.
 */
package com.prirador.v2.android.sdk.network.model

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName repeats its property name, so renaming a property keeps the JSON key Gson
 * reads.
 */
data class IpLocation(
    @SerializedName("city")
    val city: City?,

    @SerializedName("continent")
    val continent: Continent?,

    @SerializedName("country")
    val country: Country?,

    @SerializedName("latitude")
    val latitude: Double?,

    @SerializedName("longitude")
    val longitude: Double?,

    @SerializedName("postalCode")
    val postalCode: String?,

    @SerializedName("subdivisions")
    val subdivisions: Subdivisions?
)
