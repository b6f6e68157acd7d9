/*
 * One task step with its state and content, with progress held as an Int and as a Float percent.
 */
package com.fendelor.data.local.home

data class HostTask(
    val step: String,
    val state: Int,
    val content: String,
    val progress: Int,
    val progressPercent: Float)
