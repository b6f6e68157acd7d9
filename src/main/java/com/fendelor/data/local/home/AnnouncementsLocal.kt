/*
 * Holds a titled section of announcement entries; with the defaults it has a blank title and no
 * entries.
 */
package com.fendelor.data.local.home

data class AnnouncementsLocal(
    val sectionTitle: String = "",
    val announcementsList: List<AnnouncementsListLocal> = emptyList()
)
