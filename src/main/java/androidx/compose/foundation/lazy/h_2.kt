/*
 * Turns one input value into a result, with the branch chosen by an integer id that is set when
 * the object is built. The branches restore saved state for lazy lists, lazy grids, staggered
 * grids, text-field scrolling and carousels from saved lists. Others build
 * `DeleteSurroundingTextCommand`s for character and word deletion, set semantics properties, or
 * split link ranges in annotated text. No branch keeps state between calls. Each branch casts
 * `input` to the type it expects.
 */
package androidx.compose.foundation.lazy

import android.content.Context

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.a as gridMeasureResult
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.`BasicSecureTextField_androidKt$DefaultContentResolverForSecureTextField$1$1`
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.a as textFieldDecorator
import androidx.compose.foundation.text.a as nextCharOffset
import androidx.compose.foundation.text.c as emojiCompatOrNull
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.material.pullrefresh.a as pullRefreshIndicatorValue
import androidx.compose.material3.carousel.CarouselPagerState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize
import androidx.emoji2.text.EmojiCompat

/**
 * `$id` never changes after construction and picks the branch on every call. An input that is not
 * the type the chosen branch casts to throws ClassCastException.
 */
class h_2(@JvmField val `$id`: Int) : Function1<Any?, Any?> {
  // Each id selects one of the lambdas merged into this class.
  public override operator fun invoke(input: Any?): Any? = when (`$id`) {
      // Builds a LazyListState from a two-element list: index 0 is the first visible item index
      // and index 1 its scroll offset. For example, [3, 120] restores item 3 with offset 120. The
      // `Number` casts accept any boxed numeric type before `toInt()`.
      0 -> {
        val list = (input as List<*>)
        val restore = LazyListState.x
        LazyListState(
          firstVisibleItemIndex = (list[0] as Number).toInt(),
          firstVisibleItemScrollOffset = (list[1] as Number).toInt()
        )
      }
      1 -> {
        val it = (input as Placeable.PlacementScope)
        Unit
      }
      // Same two-element layout as the list branch, but it builds a LazyGridState.
      2 -> {
        val list = (input as List<*>)
        val restore = LazyGridState.w
        LazyGridState(
          firstVisibleItemIndex = (list[0] as Number).toInt(),
          firstVisibleItemScrollOffset = (list[1] as Number).toInt()
        )
      }
      3 -> {
        (input as Int).toInt()
        val measureResult: LazyGridMeasureResult = gridMeasureResult
        emptyList<Any?>()
      }
      4 -> {
        input as Int
        val measureResult: LazyGridMeasureResult = gridMeasureResult
        -1
      }
      // Both list entries must be IntArrays. They are passed to the constructor in list order.
      5 -> {
        val list = (input as List<*>)
        LazyStaggeredGridState(
          (list[0] as IntArray),
          (list[1] as IntArray)
        )
      }
      // Sets `SemanticsProperties.e` to Unit on the receiver and returns Unit.
      6 -> {
        val it = (input as SemanticsPropertyReceiver)
        val key = SemanticsProperties.e
        val value = Unit
        it.a(key, value)
        value
      }
      // Wraps the context's ContentResolver and returns the wrapper.
      7 -> {
        val it = (input as Context)
        `BasicSecureTextField_androidKt$DefaultContentResolverForSecureTextField$1$1`(it.getContentResolver())
      }
      8 -> {
        val it = (input as TextLayoutResult)
        val decorator: TextFieldDecorator = textFieldDecorator
        Unit
      }
      9 -> {
        val it = (input as TextLayoutResult)
        val decorator: TextFieldDecorator = textFieldDecorator
        Unit
      }
      // Returns the Long unchanged.
      10 -> {
        val it = (input as Long)
        it.toLong()
        it
      }
      11 -> {
        val it = (input as Offset)
        throw NullPointerException()
      }
      12 -> {
        val it = (input as Placeable.PlacementScope)
        Unit
      }
      13 -> {
        val it = (input as Placeable.PlacementScope)
        Unit
      }
      14 -> {
        val it = (input as TextFieldValue)
        Unit
      }
      15 -> {
        val it = (input as TextFieldPreparedSelection)
        val value = it.g.b
        val selectionRange = it.f
        val min = TextRange.c
        // The low 32 bits of `f` give the cursor offset that the deletion measures back from.
        val end = ((selectionRange and 4294967295L).toInt())
        // Steps back over an emoji when EmojiCompat can tell, else over one code point.
        val previousCodePointIndex: Int
        // At offset 0 there is nothing before the cursor, so the result stays -1 and no command is
        // built.
        if (end > 0) {
          val emojiCompat: EmojiCompat? = emojiCompatOrNull()
          // Without EmojiCompat it steps back one code point, so a surrogate pair counts as one
          // unit. For "ab😀" (length 4) with end 4, offsetByCodePoints gives 2.
          if (emojiCompat == null) {
            previousCodePointIndex = if (end > 0) Character.offsetByCodePoints(value, end, -1) else -1
          } else {
            val emojiStart = emojiCompat.c(end - 1, value)
            // A negative value from EmojiCompat's `c` falls back to the code-point step. A
            // non-negative value is used directly as the start.
            previousCodePointIndex = if (emojiStart < 0) {
              if (end > 0) Character.offsetByCodePoints(value, end, -1) else -1
            } else {
              emojiStart
            }
          }
        } else {
          previousCodePointIndex = -1
        }
        // -1 yields null, meaning no edit. Otherwise the deleted length is the cursor minus the
        // start: for the "ab😀" example, 4 - 2 = 2 chars before the cursor.
        if (previousCodePointIndex == -1) {
          null
        } else {
          DeleteSurroundingTextCommand(
            lengthBeforeCursor = (it.f and 4294967295L).toInt() - previousCodePointIndex,
            lengthAfterCursor = 0
          )
        }
      }
      16 -> {
        val it = (input as TextFieldPreparedSelection)
        val value = it.g.b
        val selectionRange = it.f
        val min = TextRange.c
        // `nextCharOffset` works forward from the cursor. A result of 4 with the cursor at 2
        // deletes 2 chars after the cursor. A result of -1 yields null.
        val nextCursorPositionWhenDeleting =
            nextCharOffset((selectionRange and 4294967295L).toInt(), value)
        if (nextCursorPositionWhenDeleting == -1) {
          null
        } else {
          DeleteSurroundingTextCommand(
            lengthBeforeCursor = 0,
            lengthAfterCursor = nextCursorPositionWhenDeleting - (it.f and 4294967295L).toInt()
          )
        }
      }
      17 -> {
        val it = (input as TextFieldPreparedSelection)
        // A null from `d()` means no command. Otherwise the length before the cursor is the cursor
        // minus that offset. For example, cursor 10 and offset 4 delete 6.
        val leftWordStart = it.d()
        if (leftWordStart == null) {
          null
        } else {
          val min = TextRange.c
          DeleteSurroundingTextCommand(
            lengthBeforeCursor = (it.f and 4294967295L).toInt() - leftWordStart.toInt(),
            lengthAfterCursor = 0
          )
        }
      }
      18 -> {
        val it = (input as TextFieldPreparedSelection)
        // Same null rule, but forward: it deletes from the cursor up to the offset `c()` returns.
        val rightWordEnd = it.c()
        if (rightWordEnd == null) {
          null
        } else {
          val min = TextRange.c
          DeleteSurroundingTextCommand(
            lengthBeforeCursor = 0,
            lengthAfterCursor = rightWordEnd.toInt() - (it.f and 4294967295L).toInt()
          )
        }
      }
      19 -> {
        val it = (input as TextFieldPreparedSelection)
        // Same null rule as the other word branches, deleting backward to the offset `b()`
        // returns.
        val leftWordEnd = it.b()
        if (leftWordEnd == null) {
          null
        } else {
          val min = TextRange.c
          DeleteSurroundingTextCommand(
            lengthBeforeCursor = (it.f and 4294967295L).toInt() - leftWordEnd.toInt(),
            lengthAfterCursor = 0
          )
        }
      }
      20 -> {
        val it = (input as TextFieldPreparedSelection)
        // Same null rule, deleting forward to the offset `a()` returns.
        val rightWordStart = it.a()
        if (rightWordStart == null) {
          null
        } else {
          val min = TextRange.c
          DeleteSurroundingTextCommand(
            lengthBeforeCursor = 0,
            lengthAfterCursor = rightWordStart.toInt() - (it.f and 4294967295L).toInt()
          )
        }
      }
      21 -> {
        val list = (input as List<*>)
        val restore = TextFieldScrollerPosition.g
        // List index 1 picks the orientation (true means Vertical). Index 0, a Float, becomes the
        // second constructor argument.
        TextFieldScrollerPosition(
          if ((list[1] as Boolean)) Orientation.Vertical else Orientation.Horizontal,
          (list[0] as Float)
        )
      }
      22 -> {
        val item = (input as AnnotatedString.Range<*>)
        val annotation = item.a
        // A second range is added only when the annotation is a LinkAnnotation whose `b()` has at
        // least one of `a`–`d` non-null. In every other case only the original range is returned.
        if (((annotation as? LinkAnnotation))?.b()?.let { !(it.a == null && it.b == null && it.c ==
                null && it.d == null) } == true) {
          val linkStyles = (item.a as LinkAnnotation).b()
          // The extra range spans the same `b` to `c` bounds as the original. It uses `a` from the
          // `b()` result, or a default SpanStyle when `a` is null.
          val spanStyle = linkStyles?.a ?: SpanStyle()
          listOf(
            item,
            AnnotatedString.Range(item.b, item.c, spanStyle)
          )
        } else {
          listOf(item)
        }
      }
      // Sets `SemanticsProperties.z` to Unit and returns Unit.
      23 -> {
        val it = (input as SemanticsPropertyReceiver)
        val key = SemanticsProperties.z
        val value = Unit
        it.a(key, value)
        value
      }
      // Returns true only when the Rect is null.
      24 -> {
        val it = (input as Rect?)
        it == null
      }
      // Sets `SemanticsProperties.v` to Unit and returns Unit.
      25 -> {
        val it = (input as SemanticsPropertyReceiver)
        val key = SemanticsProperties.v
        val value = Unit
        it.a(key, value)
        value
      }
      26 -> {
        val it = (input as IntSize)
        throw NullPointerException()
      }
      27 -> {
        val it = (input as SemanticsPropertyReceiver)
        val indicatorValue: Float = pullRefreshIndicatorValue
        Unit
      }
      28 -> {
        val it = (input as Placeable.PlacementScope)
        Unit
      }
      else -> {
        // Reached by every id outside 0–28. List index 0 is the Int page and index 1 the Float
        // offset. The constructor takes the offset first, then the page.
        val list = (input as List<*>)
        val page = (list[0] as Int)
        val pageOffset = (list[1] as Float)
        CarouselPagerState(
          pageOffset,
          page,
          androidx.compose.material3.carousel.b(list, 0)
        )
      }
    }
}
