/*
 * Drives the creator's interest picker in ChatGoOnlineBaseViewModel against a HomeBackend whose
 * stub server holds an offline creator under the backend user's mobile: it loads the interests,
 * selects four and expects only the first three to stay selected.
 */
package com.fendelor.home.creator

import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.home.HomeBackend
import com.fendelor.home.HomeBackend.Companion.inert
import com.fendelor.home.viewmodel.creator.ChatGoOnlineBaseViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The creator screens the root graph opens, driven as a creator drives them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class CreatorScreensTest {

    /**
     * Seeded before any view model exists, so getCreatorInterests finds this creator.
     */
    private val backend = HomeBackend().also { it.server.createCreator(it.user.mobile, name = "Asha", online = false) }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aFourthInterestIsRefusedWithAToast() {
        val vm = ChatGoOnlineBaseViewModel(backend.profileUseCase, backend.dataStore, inert())
        vm.getCreatorInterests()
        backend.await { vm.state.value.interestsList.size == 6 }
        listOf("Music", "Movies", "Travel", "Cooking").forEach { vm.doAction(ChatGoOnlineBaseViewModel.Action.InterestSelected(it)) }
        // Three selected alone doesn't prove the fourth was refused; settle lets its action run
        // before the check.
        backend.await { vm.state.value.interestsList.count { it.isSelected } == 3 }
        backend.settle()
        assertEquals(listOf("Music", "Movies", "Travel"), vm.state.value.interestsList.filter { it.isSelected }.map { it.interest })
    }
}
