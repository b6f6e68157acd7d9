package com.fendelor.home

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.fendelor.analytics.events.profile.ProfileEventBridge
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.home.HomeBackend.Companion.inert
import com.fendelor.home.composable.profile.EditLanguageScreen
import com.fendelor.home.viewmodel.profile.EditLanguageViewModel
import com.fendelor.launch.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The language page as a person uses it: the loaded list, a tap on another language, Save. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class EditLanguageScreenTest {

    private val backend = HomeBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun pickingALanguageAndSavingStoresIt() {
        backend.server.user(backend.user.id).priLang = 1L
        val vm = EditLanguageViewModel(backend.dataStore, backend.genericUseCase, inert<ProfileEventBridge>(),
            UserExperimentUseCase(inert(mapOf("getExperiementValue" to 1))))
        backend.await { vm.currentState.loadingState == 1 }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { EditLanguageScreen(onBackPress = {}, viewModel = vm) }
        Screen.settle()
        assertTrue(Screen.texts(activity).toString(), "Tamil" in Screen.texts(activity))
        assertTrue(Screen.click(activity, "Tamil"))
        backend.await { vm.currentState.primarySelectedLanguage == 3L }
        Screen.settle()
        assertTrue(Screen.click(activity, "Save Changes"))
        backend.await { backend.server.user(backend.user.id).priLang == 3L }
        assertEquals(3L, backend.server.user(backend.user.id).priLang)
    }
}
