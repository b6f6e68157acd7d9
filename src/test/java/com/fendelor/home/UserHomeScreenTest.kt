package com.fendelor.home

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.paging.compose.collectAsLazyPagingItems
import com.fendelor.analytics.manager.ADIdManager
import com.fendelor.analytics.manager.MixPanelManager
import com.fendelor.analytics.sdk.ConnectoAppsFlyer
import com.fendelor.commonui.base.BaseComposable
import com.fendelor.commonui.utility.DataStoreUtil
import com.fendelor.data.format.CurrencyFormatterImpl
import com.fendelor.data.runtime.AbandonedUiAssetsStoreInMemory
import com.fendelor.data.runtime.PaymentRuntimeStateInMemory
import com.fendelor.domain.apiService.payment.PaymentApi
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.PaymentRepositoryImpl
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.domain.useCase.home.HomeUseCase
import com.fendelor.home.HomeBackend.Companion.inert
import com.fendelor.home.screens.user.UserHomePagerPageContent
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import com.fendelor.launch.Screen
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The user home screen's feed on screen: creators from the stand-in, and a card's call tap. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class UserHomeScreenTest {

    private val backend = HomeBackend()

    @After
    fun tearDown() = backend.stop()

    private fun viewModel(): UserHomeViewModel {
        val payments = PaymentRepositoryImpl(PaymentApi(backend.app, backend.client))
        val runtime = PaymentRuntimeStateInMemory(backend.dataStore)
        val formatter = CurrencyFormatterImpl(runtime)
        return UserHomeViewModel(
            backend.userCallUseCase, inert(), backend.dataStore, DataStoreUtil(backend.dataStore),
            HomeUseCase(backend.homeRepo), backend.homeRepo, payments, backend.genericUseCase,
            ConnectoAppsFlyer(backend.app, CFileLinkProvider(), backend.dataStore),
            MixPanelManager(backend.app, CFileLinkProvider(), backend.dataStore), ADIdManager(backend.app, backend.dataStore),
            inert(), inert(), TimerRunner(), UserExperimentUseCase(inert(mapOf("getExperiementValue" to 0))),
            GlobalRecordsManager(payments, backend.dataStore, formatter), AbandonedUiAssetsStoreInMemory(), runtime, formatter
        )
    }

    @Test
    fun feedShowsTheCreatorsAndACardTapAsksToCallThem() {
        val creators = listOf("Meera Rao", "Kabir Das").mapIndexed { i, name -> backend.server.createCreator("9300000${i}00", name = name) }
        val vm = viewModel()
        vm.fetchEssentialsSequentially()
        backend.await { vm.state.value.filterList.isNotEmpty() && vm.state.value.selectedFilterId != -1 }

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            BaseComposable {
                val state by vm.state.collectAsState()
                val hosts = remember { vm.homeUseCase.homeFeed }.collectAsLazyPagingItems()
                UserHomePagerPageContent(
                    hosts, vm, state, rememberPagerState { state.filterList.size }, rememberLazyListState(),
                    remember { object : NestedScrollConnection {} }
                )
            }
        }
        // Under Robolectric nothing draws the window, and Compose measures the lazy list's new
        // items when it draws; drawing it to a bitmap stands for the frame.
        val root = activity.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        backend.await { root.draw(canvas); Screen.texts(activity).containsAll(creators.map { it.name }) }
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(creators.map { it.name }))

        assertTrue(Screen.click(activity, "Kabir Das"))
        backend.await { root.draw(canvas); vm.state.value.clickedHost != null }
        val state = vm.state.value
        assertEquals(creators[1].id, state.clickedHost?.id)
        assertEquals(2, state.askPermissionSource)
        assertTrue(state.showPermissionDialog)
    }
}
