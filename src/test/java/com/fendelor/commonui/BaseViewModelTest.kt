/*
 * Exercises BaseViewModel through a small counter subclass: reducers given to updateState, side
 * effects reaching a collector, the two-way split in handleError, and two companion helpers that
 * pick the selected wallet pack and map screen sources to analytics names. The view model's work
 * shows only after the Robolectric main looper is idled, so each test acts first and idles before
 * it asserts.
 */
package com.fendelor.commonui

import android.os.Looper
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.local.UserWalletPack
import com.fendelor.utilities.exceptions.NoInternetException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {

    data class CounterState(val count: Int = 0, val label: String = "")

    /**
     * The two methods use both reducer forms, one reading the state as the receiver and one as
     * `it`, so a single test covers both.
     */
    class CounterViewModel : BaseViewModel<CounterState, String>() {
        override fun createInitialState() = CounterState()
        fun increment() = updateState { copy(count = count + 1) }
        fun rename(label: String) = updateState { it.copy(label = label) }
    }

    /**
     * Runs every task queued on the paused main looper; without it, posted updates and effects
     * would still be pending at the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun reducersWithReceiverAndWithItBothApply() {
        val vm = CounterViewModel()
        vm.increment()
        vm.increment()
        vm.rename("two")
        idle()
        // Two increments from 0 give count 2, and the rename keeps that count, so the reducers
        // apply in call order, each to the latest state.
        assertEquals(CounterState(2, "two"), vm.currentState)
        assertEquals(vm.state.value, vm.uiState.value)
    }

    @Test
    fun sideEffectsReachACollectorInOrder() {
        val vm = CounterViewModel()
        val seen = mutableListOf<String>()
        // UNDISPATCHED starts the collector at once on this thread, so it subscribes before the
        // first effect is posted instead of waiting for the looper.
        CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { vm.sideEffectFlow.collect { seen += it } }
        idle()
        vm.postSideEffect("first")
        vm.postSideEffect2("second")
        idle()
        assertEquals(listOf("first", "second"), seen)
    }

    @Test
    fun noInternetErrorsTakeTheirOwnBranch() {
        val vm = CounterViewModel()
        val branches = mutableListOf<String>()
        vm.handleError(NoInternetException(), { branches += "internet" }, { branches += "other" })
        vm.handleError(IllegalStateException(), { branches += "internet" }, { branches += "other" })
        assertEquals(listOf("internet", "other"), branches)
    }

    @Test
    fun firstSelectedPackWinsAndNoneSelectedGivesMinusOne() {
        // Packs b and c are both selected, and the expected index 1 shows that the first selected
        // pack wins.
        val packs = listOf(UserWalletPack(skuCode = "a"), UserWalletPack(skuCode = "b", isSelected = true), UserWalletPack(skuCode = "c", isSelected = true))
        val (recharge, index) = BaseViewModel.mapPacksWithSelection(packs)
        assertEquals(3, recharge.size)
        assertEquals(1, index)
        assertEquals(-1, BaseViewModel.mapPacksWithSelection(listOf(UserWalletPack())).second)
    }

    @Test
    fun screenSourcesMapToAnalyticsNames() {
        assertEquals("home_chat", BaseViewModel.mapScreenSource("chat_click"))
        assertEquals("incall_add_balance", BaseViewModel.mapScreenSource("UserCallRoute"))
        // An unknown source passes through unchanged, and null becomes an empty string.
        assertEquals("somewhere", BaseViewModel.mapScreenSource("somewhere"))
        assertEquals("", BaseViewModel.mapScreenSource(null))
    }
}
