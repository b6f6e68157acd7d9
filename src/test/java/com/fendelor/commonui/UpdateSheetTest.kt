package com.fendelor.commonui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.fendelor.commonui.base.BaseComposable
import com.fendelor.commonui.composable.bottomSheet.UpdateSheet
import com.fendelor.launch.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpdateSheetTest {

    private fun show(force: Boolean, onSkip: () -> Unit = {}, onUpdate: () -> Unit = {}): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { BaseComposable { UpdateSheet(force, onSkip, onUpdate) } }
        Screen.settle()
        return activity
    }

    @Test
    fun optionalUpdateOffersSkipAndUpdate() {
        var skipped = 0
        var updated = 0
        val activity = show(false, { skipped++ }, { updated++ })
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "App Update" in texts)
        assertTrue(Screen.click(activity, "Skip"))
        assertTrue(Screen.click(activity, "Update"))
        assertEquals(1, skipped)
        assertEquals(1, updated)
    }

    @Test
    fun forcedUpdateCannotBeSkipped() {
        val activity = show(true)
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "Update Required" in texts)
        assertFalse("Skip" in texts)
    }
}
