/*
 * Renders AudioVerificationScreenContent in a bare ComponentActivity over a view model built from
 * OnboardingTestGraph's parts. Its state is set by hand to a finished 12-second take, so no
 * recording runs. The test checks that the script, Submit and the timer are shown, then clicks
 * Re-record and waits for the hold-to-record button. By then the take's file must be deleted and
 * the permission callback never called. The graph is stopped after the test.
 */
package com.fendelor.onboarding

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.fendelor.commonui.base.BaseComposable
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.launch.AppRun
import com.fendelor.launch.Screen
import com.fendelor.onboarding.screen.AudioVerificationScreenContent
import com.fendelor.onboarding.viewModel.AudioVerificationViewModel
import com.fendelor.onboarding.worker.AudioUploadManager
import com.fendelor.utilities.helper.AudioRecorder
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.manager.ExoPlayerManager
import com.fendelor.utilities.manager.HapticManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

// J8 on screen: a finished take offers Re-record and Submit; Re-record throws the take away and the
// hold-to-record button returns.
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class AudioVerificationScreenTest {

    /**
     * JUnit makes one instance per test method, so each test gets its own graph.
     */
    private val g = OnboardingTestGraph()

    @After
    fun tearDown() = g.stop()

    @Test
    fun reRecordDiscardsTheTake() {
        val vm = AudioVerificationViewModel(AudioRecorder(g.app), TimerRunner(), ExoPlayerManager(g.app), g.genericUseCase,
            AudioUploadManager(g.app), g.onboardingRepo, g.dataStore, HapticManager(g.app), g.audioEvents, g.socketManager, g.analytics)
        // Only the file's existence is checked later, so two bytes are enough.
        val take = File(g.app.cacheDir, "take.m4a").apply { writeBytes(byteArrayOf(1, 2)) }
        vm.updateState { copy(loadState = 1, scriptText = "Hello, I am Meera.", outputPath = take.path, showPlayer = true, currentDurationForTimer = "00:12") }
        // asked counts permission requests; discarding a take must not ask for permission.
        var asked = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { BaseComposable { AudioVerificationScreenContent(vm, onAskPermission = { asked++ }) } }
        // Screen.settle lets composition finish before the texts are read.
        Screen.settle()
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "Hello, I am Meera." in texts && "Submit" in texts && "00:12" in texts)

        assertTrue(Screen.click(activity, "Re-record"))
        AppRun.await("the record button back") { "Hold to record" in Screen.texts(activity) }
        assertFalse(take.exists())
        assertTrue(Screen.texts(activity).toString(), "Hold to record" in Screen.texts(activity))
        assertEquals(0, asked)
    }
}
