/*
 * Implements ViewBinding, but getRoot returns null, so no root view is exposed.
 */
package com.fendelor.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class NotificationCustomOneBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }
}
