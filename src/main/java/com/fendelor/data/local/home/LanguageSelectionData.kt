/*
 * One language option: its language, an Int icon, a title and a subtitle.
 */
package com.fendelor.data.local.home

data class LanguageSelectionData(val language: String,val icon: Int, val title: String, val subtitle:String)
