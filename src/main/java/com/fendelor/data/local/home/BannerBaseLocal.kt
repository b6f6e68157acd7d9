/*
 * Banner section data: a title with its redirection entries, both empty by default.
 */
package com.fendelor.data.local.home

data class BannerBaseLocal(
    val title: String = "",
    val redirectionUrls: List<BannerRedirectionLocal> = emptyList(),
)
