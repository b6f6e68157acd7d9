/*
 * Suspends until the constraint tracker reports that a WorkSpec's constraints are unmet, then
 * returns the reason it gave.
 */
package androidx.work.impl.workers

import androidx.work.Logger
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach

private val logTag = Logger.tagWithPrefix("ConstraintTrkngWrkr")

/**
 * States of any other type are skipped. If the flow ends without a ConstraintsNotMet state,
 * first() throws NoSuchElementException.
 */
suspend fun awaitConstraintsNotMet(trackers: WorkConstraintsTracker, workSpec: WorkSpec): Int =
   trackers.track(workSpec)
      .onEach {
          workSpec.toString()
          Logger.get()
      }
      .filterIsInstance<ConstraintsState.ConstraintsNotMet>()
      .first()
      .reason
