/*
 * Data class, compared by value, holding an integer icon, a title and a subtitle.
 */
package com.fendelor.utilities.common

data class PermissionDialogData(val icon: Int,
                                val title : String,
                                val subTitle : String)
