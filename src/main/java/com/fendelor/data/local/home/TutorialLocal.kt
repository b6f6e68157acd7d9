/*
 * One tutorial entry holding its web URL, thumbnail and description strings.
 */
package com.fendelor.data.local.home

data class TutorialLocal(
    val webUrl: String,
    val thumbnail: String,
    val description: String
)
