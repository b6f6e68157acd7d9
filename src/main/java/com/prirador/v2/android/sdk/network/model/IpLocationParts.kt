/*
 * Nullable-field holders for the city, continent, country and subdivision parts of an IpLocation.
 */
package com.prirador.v2.android.sdk.network.model

/** Parts of an [IpLocation]. */
data class City(val name: String?)

data class Continent(val code: String?, val name: String?)

data class Country(val isoCode: String?, val name: String?)

data class Subdivisions(val isoCode: String?, val name: String?)
