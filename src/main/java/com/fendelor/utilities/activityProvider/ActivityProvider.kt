/*
 * Holds one mutable MainActivity reference per instance, null until set.
 */
package com.fendelor.utilities.activityProvider

import com.fendelor.MainActivity

class ActivityProvider {
    var mainActivity : MainActivity? = null
}
