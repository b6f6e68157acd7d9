package com.fendelor.home.screens.creator

import android.support.v4.media.a_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import kotlinx.coroutines.CoroutineScope

/**
 * Full screen leaderboard content (kind 0) and its restart call (kind 1).
 */
class LeaderBoardButtonContent : Function2<Any?, Any?, Unit> {
    val kind: Int
    val text: String
    val onLeaderBoardClick: Function0<Unit>
    val onCloseClick: Function0<Unit>
    val onChatClick: Function0<Unit>

    /**
     * The two constructors differ only in parameter order. Passing text first builds the restart
     * call (kind 1), and passing onLeaderBoardClick first builds the content (kind 0).
     */
    constructor(
        text: String,
        onLeaderBoardClick: Function0<Unit>,
        onCloseClick: Function0<Unit>,
        onChatClick: Function0<Unit>,
        changed: Int
    ) {
        kind = 1
        this.text = text
        this.onLeaderBoardClick = onLeaderBoardClick
        this.onCloseClick = onCloseClick
        this.onChatClick = onChatClick
    }

    constructor(
        onLeaderBoardClick: Function0<Unit>,
        text: String,
        onCloseClick: Function0<Unit>,
        onChatClick: Function0<Unit>
    ) {
        kind = 0
        this.onLeaderBoardClick = onLeaderBoardClick
        this.text = text
        this.onCloseClick = onCloseClick
        this.onChatClick = onChatClick
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        when (kind) {
            0 -> {
                val changed = changedArg as Int
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    // Box(Modifier.fillMaxSize()) layout node
                    val modifier = Modifier.fillMaxSize()
                    // This builds a Box layout node. The steps below must run in this order, and
                    // endNode must come after all children are emitted.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Companion.a, false)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = composer.materializeModifier(modifier)
                    val factory = ComposeUiNode.Constructor
                    // Node creation needs a compatible applier, so invalidApplier() is called
                    // before any node is started if it is missing.
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // A fresh node is created on first insertion. On recomposition the existing
                    // node is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only on insertion or when it differs from the
                    // remembered one, which avoids a redundant update on each pass.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        a_2.A(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    updater.set(materializedModifier, ComposeUiNode.SetModifier)

                    // The background image fills the box and is emitted first, so the close icon
                    // and the button emitted after it sit on top.
                    ImageComposable(Modifier.fillMaxSize(), text, ContentScale.Companion.f, null, composer, 390, 8)

                    // The close icon is inset by the window insets, then padded 16 dp sideways and
                    // 12 dp vertically, and sized 24 dp.
                    val insetsModifier = WindowInsetsPadding_androidKt.c(Modifier)
                    val verticalPadding = 12.dp
                    val closeModifier = insetsModifier
                        .padding(horizontal = 16.dp, vertical = verticalPadding)
                        .size(24.dp)
                    val closeAlignment = Alignment.Companion.c
                    val boxScope = BoxScopeInstance
                    val alignedCloseModifier = with(boxScope) { closeModifier.align(closeAlignment) }
                    ImageComposable(
                        clickableRipple(3, alignedCloseModifier, onCloseClick, false),
                        com.fendelor.commonui.R.drawable.ic_close_cendy,
                        null,
                        null,
                        composer,
                        0,
                        12
                    )

                    // The button spans the width with 20 dp side margins and sits 48 dp above the
                    // bottom edge. Its label reuses the 12 dp vertical padding.
                    val horizontalPadding = 20.dp
                    val paddedModifier = Modifier
                        .fillMaxWidth()
                        .padding(start = horizontalPadding, end = horizontalPadding, bottom = 48.dp)
                    val buttonBackground = ComposeColor.buttonBackground
                    val buttonShape = ConnectoShapes.buttonShape
                    val buttonModifier = with(boxScope) {
                        paddedModifier
                            .background(buttonBackground, buttonShape)
                            .clip(buttonShape)
                            .align(Alignment.Companion.h)
                    }
                    // The button handler is rebuilt when either onCloseClick or onChatClick
                    // changes. Otherwise the remembered instance is reused.
                    val invalid = composer.changed(onCloseClick) or composer.changed(onChatClick)
                    var buttonClick = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (invalid || buttonClick === empty) {
                        buttonClick = CreatorClickHandler(6, onCloseClick, onChatClick)
                        composer.updateRememberedValue(buttonClick)
                    }
                    val textModifier = clickableRipple(3, buttonModifier, buttonClick as Function0<Unit>, false)
                        .padding(vertical = verticalPadding)
                    val style = MaterialTheme.b(composer).h
                    TextKt.b(
                        "Check Leaderboards", textModifier, ComposeColor.buttonText, 0L, null, 0L, null,
                        TextAlign.Center, 0L, 0, false, 0, 0, style, composer, 6, 0, 130040
                    )
                    composer.endNode()

                    // The effect block is remembered keyed on onLeaderBoardClick, so a new
                    // callback replaces the stored block. The key passed with it is always Unit.
                    val effectKey = Unit
                    val invalidEffect = composer.changed(onLeaderBoardClick)
                    var effect = composer.rememberedValue()
                    if (invalidEffect || effect === empty) {
                        val block: suspend CoroutineScope.() -> Unit = { onLeaderBoardClick() }
                        effect = block
                        composer.updateRememberedValue(effect)
                    }
                    EffectsKt.e(composer, effectKey, effect as Function2<CoroutineScope, Any?, Any?>)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // This restart call composes FullScreenLeaderBoard again with the captured
                // arguments.
                FullScreenLeaderBoard(
                    text,
                    onLeaderBoardClick,
                    onCloseClick,
                    onChatClick,
                    composer,
                    updateChangedFlags(1)
                )
            }
        }
    }
}
