/*
 * Exercises three creator-home jobs against a HomeBackend whose server holds an offline creator
 * under the backend user's mobile. These are the upload of a fetched FCM token, an onboarding
 * retry while the audio check is still pending, and CustomExoPlayerImpl's error reports when a
 * missing video is played twice. Results are awaited through backend.await or a loop bounded by
 * the wall clock, not fixed sleeps.
 */
package com.fendelor.home.creator

import com.fendelor.analytics.manager.ADIdManager
import com.fendelor.analytics.manager.MixPanelManager
import com.fendelor.analytics.sdk.ConnectoAppsFlyer
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.home.HomeBackend
import com.fendelor.home.HomeBackend.Companion.inert
import com.fendelor.home.viewmodel.creator.FcmTokenCompleteListener
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingSideEffect
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import com.fendelor.domain.apiService.onboarding.CreatorOnBoardingApi
import com.fendelor.domain.repository.impl.CreatorOnBoardingRepoImpl
import com.fendelor.domain.useCase.CreatorOnBoardingUseCase
import com.google.android.gms.tasks.Tasks
import androidx.media3.common.PlaybackException
import com.fendelor.utilities.common.exoPlayer.CustomExoPlayerImpl
import com.fendelor.utilities.common.exoPlayer.PlayerCallback
import com.fendelor.home.viewmodel.creator.CreatorHomeViewModel
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class CreatorHomeJobsTest {

    /**
     * The creator is made in the initializer so it exists before any view model, and the
     * userByMobile(...)!! lookups below rely on it.
     */
    private val backend = HomeBackend().also { it.server.createCreator(it.user.mobile, name = "Asha", online = false) }

    @After
    fun tearDown() = backend.stop()

    private fun homeViewModel() = CreatorHomeViewModel(
        inert(), backend.dataStore, backend.homeRepo, inert(), inert(), backend.genericUseCase,
        ConnectoAppsFlyer(backend.app, CFileLinkProvider(), backend.dataStore),
        MixPanelManager(backend.app, CFileLinkProvider(), backend.dataStore), ADIdManager(backend.app, backend.dataStore),
        UserExperimentUseCase(inert(mapOf("getExperiementValue" to 0)))
    )

    @Test
    fun aFetchedFcmTokenIsUploadedAndMarkedSent() {
        val vm = homeViewModel()
        // Tasks.forResult hands the listener an already completed task carrying the token.
        FcmTokenCompleteListener(vm, "spring").onComplete(Tasks.forResult("fcm-token-1"))
        backend.await { backend.server.userByMobile(backend.user.mobile)!!.fcmToken == "fcm-token-1" }
        // After the server holds the token, key 33 must read "SENT" and key 21 must be true.
        backend.await { backend.dataStore.getData(33, "") == "SENT" }
        assertEquals(true, backend.dataStore.getData(21, false))
    }

    @Test
    fun anAudioCheckStillPendingSendsTheCreatorBackToTheRecorder() {
        // The server marks the creator unverified, and key 40 is stored as 0 and awaited before
        // the view model is built, so it starts from that value.
        backend.server.userByMobile(backend.user.mobile)!!.verified = false
        runBlocking { backend.dataStore.setData(40, 0) }
        backend.await { backend.dataStore.getData(40, -1) == 0 }
        val useCase = CreatorOnBoardingUseCase(CreatorOnBoardingRepoImpl(CreatorOnBoardingApi(backend.app, backend.client)), backend.dataStore)
        val vm = CreatorOnBoardingViewmodel(useCase, inert(), inert())
        val effects = mutableListOf<CreatorOnBoardingSideEffect>()
        // Main with UNDISPATCHED starts collecting at once, before retry can send anything.
        CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { vm.sideEffectFlow.collect { effects += it } }
        backend.await { vm.state.value.isAudioWaiting }
        // retry is called only once the state reports the audio check waiting; it must navigate to
        // the recorder, show a toast and leave the check incomplete.
        vm.retry()
        backend.await { effects.any { it is CreatorOnBoardingSideEffect.NavigateToRecorder } }
        assertEquals(true, effects.any { it is CreatorOnBoardingSideEffect.ShowToast })
        assertEquals(false, vm.state.value.isAudioCheckComplete)
    }

    @Test
    fun playingAFailedVideoAgainReportsNoErrorWhenThePlayerClearsIt() {
        val player = CustomExoPlayerImpl(backend.app)
        val errors = mutableListOf<Exception>()
        CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) {
            player.getCallbacks().collect { if (it is PlayerCallback.PlayerError) errors += it.error }
        }
        // The player's own thread waits on the clock, so the clock moves on while the main looper runs.
        fun play(url: String, failures: Int) {
            player.playUrl(0, url)
            val end = System.currentTimeMillis() + 60_000
            // toSet counts distinct exception objects, so the same error reported twice counts
            // once: the second play waits for a second, new PlaybackException, up to 60 s of wall
            // time.
            while (errors.filterIsInstance<PlaybackException>().toSet().size < failures && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
        }
        val missing = "${backend.server.baseUrl}static/video/intro.mov"
        play(missing, 1)
        // Played again, the player clears its error and then fails once more.
        play(missing, 2)
        // Exactly two distinct playback errors mean the cleared first error was followed by one
        // fresh failure.
        assertEquals(2, errors.filterIsInstance<PlaybackException>().toSet().size)
        // Clearing the error must not be reported as any other kind of exception.
        assertEquals(emptyList<Exception>(), errors.filter { it !is PlaybackException })
    }
}
