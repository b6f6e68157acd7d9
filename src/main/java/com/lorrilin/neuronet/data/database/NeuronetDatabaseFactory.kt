/*
 * Keeps the given Application, exposing it only as a Context.
 */
package com.lorrilin.neuronet.data.database

import android.app.Application
import android.content.Context

class NeuronetDatabaseFactory(
    context: Application
) {
    val context: Context = context
}
