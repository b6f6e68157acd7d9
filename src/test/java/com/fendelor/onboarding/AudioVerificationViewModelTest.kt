package com.fendelor.onboarding

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.onboarding.OnboardingTestGraph.Companion.pumpUntil
import com.fendelor.onboarding.viewModel.AudioVerificationViewModel
import com.fendelor.onboarding.worker.AudioUploadManager
import com.fendelor.onboarding.worker.UploadManagerHelper
import com.fendelor.stubserver.StubServer
import com.fendelor.utilities.helper.AudioRecorder
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.manager.ExoPlayerManager
import com.fendelor.utilities.manager.HapticManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.Executors

// J8: a creator's recording is uploaded through WorkManager to the pre-signed URL and the creator is marked verified.
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class AudioVerificationViewModelTest {

    private val g = OnboardingTestGraph()

    @After
    fun tearDown() = g.stop()

    /** A player that has played [positionMs] of the take (the take itself is not decoded here). */
    private fun playerAt(positionMs: Long) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ExoPlayer::class.java)) { _, method, _ ->
        when {
            method.name == "getCurrentPosition" -> positionMs
            method.returnType == java.lang.Boolean.TYPE -> false
            method.returnType == Integer.TYPE -> 0
            method.returnType == java.lang.Long.TYPE -> 0L
            method.returnType == java.lang.Float.TYPE -> 0f
            else -> null
        }
    } as ExoPlayer

    private fun startWorkManager() {
        val background = Executors.newSingleThreadExecutor()
        // WorkManager is one per process: a run before this one in the same JVM left its own, made over that run's app.
        listOf("sDelegatedInstance", "sDefaultInstance").forEach { WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
        WorkManager.initialize(g.app, Configuration.Builder().setExecutor(background).setTaskExecutor(background).setDefaultProcessName(android.app.Application.getProcessName())
            .setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker =
                    UploadManagerHelper(appContext, workerParameters)
            }).build())
    }

    /** A creator not yet verified, signed in on [mobile], submits her 12 s take after hearing [playedMs] of it. */
    private fun submitTake(mobile: String, playedMs: Long): Triple<Long, List<AudioVerificationViewModel.SideEffect>, File> {
        startWorkManager()
        val creator = g.server.createCreator(mobile).also { synchronized(g.server.store) { it.verified = false } }
        g.session(mobile)
        val exoPlayer = ExoPlayerManager(g.app).also {
            ExoPlayerManager::class.java.getDeclaredField("player").apply { isAccessible = true }.set(it, playerAt(playedMs))
        }
        val vm = AudioVerificationViewModel(AudioRecorder(g.app), TimerRunner(), exoPlayer, g.genericUseCase, AudioUploadManager(g.app),
            g.onboardingRepo, g.dataStore, HapticManager(g.app), g.audioEvents, g.socketManager, g.analytics)
        val seen = mutableListOf<AudioVerificationViewModel.SideEffect>()
        CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { vm.sideEffectFlow.collect { seen += it } }
        val take = File(g.app.cacheDir, "take.m4a").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        vm.updateState { copy(source = "creator_onboarding", pageSource = "home", outputPath = take.path, duration = 12_000L) }
        vm.submit("Meera", "01-01-2000", "", 1L, null)
        return Triple(creator.id, seen, take)
    }

    @Test
    fun recordingIsUploadedAndTheCreatorMarkedVerified() {
        val (creatorId, seen, take) = submitTake("9000000002", playedMs = 12_000)

        assertTrue(pumpUntil { AudioVerificationViewModel.SideEffect.NavigateToCreatorOnBoarding("home") in seen })
        // The upload waits for a connected network (the device is on Wi-Fi), then PUTs the take.
        assertTrue(pumpUntil { g.server.uploads().isNotEmpty() })
        assertTrue(g.server.user(creatorId).verified)
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), g.server.uploads().values.single())
        assertTrue(pumpUntil { !take.exists() })
    }

    /** Her take is 12 s long and she paused its playback at 3 s: the take's length decides, so it goes. */
    @Test
    fun aTakePausedEarlyIsStillSubmitted() {
        val (_, seen, take) = submitTake("9000000003", playedMs = 3_000)

        assertTrue(seen.toString(), pumpUntil { AudioVerificationViewModel.SideEffect.NavigateToCreatorOnBoarding("home") in seen })
        // its upload ends here, not in a later test's app
        assertTrue(pumpUntil { !take.exists() })
    }

    /** The upload target refuses the take (a link it did not issue, as an expired one): the take stays on the device. */
    @Test
    fun aRefusedUploadKeepsTheTake() {
        startWorkManager()
        val take = File(g.app.cacheDir, "refused.m4a").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        AudioUploadManager(g.app).enqueueUpload(take.path, g.server.baseUrl.trimEnd('/') + StubServer.UPLOAD_PATH + "/expired")

        assertTrue(pumpUntil { WorkManager.getInstance(g.app).getWorkInfosForUniqueWork("audioUploader").get().singleOrNull()?.state?.isFinished == true })
        assertTrue(take.exists())
    }
}
