// A stand-in for androidx.compose.material:material-navigation (BottomSheetNavigator), which Maven Central
// does not serve here: a navigator that shows the top bottom-sheet destination in a ModalBottomSheetState.
package androidx.compose.material.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.FloatingWindow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.NavigatorState
import androidx.navigation.compose.LocalOwnersProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop

@Navigator.Name("bottomSheet")
class BottomSheetNavigator(val sheetState: ModalBottomSheetState) : Navigator<BottomSheetNavigator.Destination>() {

    private var attached by mutableStateOf(false)

    private val backStack: StateFlow<List<NavBackStackEntry>>
        get() = if (attached) state.backStack else MutableStateFlow(emptyList())

    override fun onAttach(state: NavigatorState) {
        super.onAttach(state)
        attached = true
    }

    /** The sheet body: the top bottom-sheet entry; the sheet opens for it and a closed sheet pops it. */
    val sheetContent: @Composable ColumnScope.() -> Unit = {
        val saveableStateHolder = rememberSaveableStateHolder()
        val entries by backStack.collectAsState()
        val entry = entries.lastOrNull()
        LaunchedEffect(entry) {
            if (entry != null) sheetState.show() else sheetState.hide()
        }
        if (entry != null) {
            LaunchedEffect(entry) {
                snapshotFlow { sheetState.isVisible }.drop(1).collect { visible ->
                    if (!visible && state.backStack.value.contains(entry)) state.pop(entry, false)
                }
            }
            // a body that opens its own window (a Material 3 sheet) measures 0 high: the sheet keeps 1dp so it stays open
            androidx.compose.foundation.layout.Column(Modifier.heightIn(min = 1.dp)) {
                entry.LocalOwnersProvider(saveableStateHolder) {
                    (entry.destination as Destination).content(this, entry)
                }
            }
        } else {
            // the sheet layout needs a measurable body while hidden
            Box(Modifier.height(1.dp))
        }
    }

    override fun createDestination(): Destination = Destination(this) {}

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Extras?) {
        entries.forEach { state.push(it) }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.pop(popUpTo, savedState)
    }

    @NavDestination.ClassType(Composable::class)
    class Destination(
        navigator: BottomSheetNavigator,
        internal val content: @Composable ColumnScope.(NavBackStackEntry) -> Unit,
    ) : NavDestination(navigator), FloatingWindow
}
