/*
 * Renders one lazy-list item of the creator profile screen, chosen by an integer kind. Kinds 0 and
 * 1 fill the list's viewport with an error or offline state whose retry goes to the profile view
 * model. Any other kind draws a white rounded banner with a warning icon, a one-line title and an
 * Update button that calls requestAppUpdate. The caller must pass a view model whose concrete type
 * matches the kind, because each branch casts it.
 */
package com.fendelor.home.composable.profile.creator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.SomethingWentWrongState
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.home.R
import com.fendelor.home.viewmodel.profile.creator.CreatorProfileMainViewModel

/**
 * Must run inside a lazy list item, since fillParentMaxSize comes from the LazyItemScope receiver;
 * model is typed as BaseViewModel so one signature serves every kind.
 */
@Composable
internal fun LazyItemScope.CreatorProfileLazyItem(kind: Int, model: BaseViewModel<*, *>) {
    when (kind) {
        0 -> {
            // Unchecked cast: passing any other view model type with kind 0 or 1 throws
            // ClassCastException during composition.
            val viewModel = model as CreatorProfileMainViewModel
            // fillParentMaxSize sizes this state to the whole viewport, so it replaces the list
            // content instead of sitting beside other rows.
            SomethingWentWrongState(
                modifier = Modifier
                    .fillParentMaxSize()
                    .padding(horizontal = 40.dp),
                onRetry = { viewModel.retry() }
            )
        }

        1 -> {
            val viewModel = model as CreatorProfileMainViewModel
            NoInternetState(
                modifier = Modifier
                    .fillParentMaxSize()
                    .padding(horizontal = 40.dp),
                onRetry = { viewModel.retry() }
            )
        }

        else -> {
            // Every other kind, negatives included, lands here and needs a ConnectoViewModel, or
            // the cast throws.
            val viewModel = model as ConnectoViewModel
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = ComposeColor.White,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                ImageComposable(
                    modifier = Modifier.size(24.dp),
                    model = R.drawable.ic_warning,
                    colorFilter = ColorFilter.tint(color = ComposeColor.Secondary)
                )

                // Weighted children are measured after the icon and button, so the title gets only
                // the leftover width and is cut with an ellipsis rather than pushing the button
                // out.
                Text(
                    text = "Update Available",
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .fillMaxWidth(),
                    color = ComposeColor.Black,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )

                // Order matters: clip after background bounds the ripple to the square shape, and
                // padding after clickableRipple makes the whole padded button tappable.
                Text(
                    text = "Update",
                    modifier = Modifier
                        .background(
                            color = ComposeColor.Secondary,
                            shape = ConnectoShapes.SquareShape
                        )
                        .clip(shape = ConnectoShapes.SquareShape)
                        .clickableRipple(onClick = { viewModel.requestAppUpdate() })
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    color = ComposeColor.White,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

}
