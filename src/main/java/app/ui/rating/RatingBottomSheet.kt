/*
 * Renders the content of a rating sheet as a stateless composable: a title with a report action, a
 * prompt, the person's avatar and message, five tappable stars, an optional chip row of tags, and
 * a submit button. The caller owns all state. Star taps go out through onStarSelected, and tag
 * taps go out through onTagSelected. The sheet redraws from the rating and selectedTags the caller
 * passes back in. A rating of -1 means no star is chosen yet, which hides the tags and greys out
 * the submit button.
 */
package app.ui.rating

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.fendelor.audiocall.R
import com.fendelor.audiocall.screens.creator.ChipRow
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.PersonView
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.remote.profile.UserResponse

/**
 * rating is read as a zero-based star index, with -1 meaning none is picked. The stars report
 * indexes 0 to 4 through onStarSelected.
 */
@Composable
fun ColumnScope.RatingBottomSheet(
    experience: String,
    creatorName: String,
    avatarUrl: String,
    message: String,
    rating: Int,
    selectedTags: List<Int>,
    onTagSelected: (Int) -> Unit,
    onSubmit: () -> Unit,
    onReport: () -> Unit,
    reportTargetName: String,
    onStarSelected: (Int) -> Unit,
    ratingOptions: List<RatingOptionLocal>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "Rate $creatorName",
                color = ComposeColor.Black,
                style = MaterialTheme.typography.titleLarge
            )
            // The click handler sits on the whole row, so tapping either the icon or the text
            // calls onReport.
            Row(
                modifier = Modifier
                    .clickableRipple(onTap = onReport)
                ,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ImageComposable(
                    modifier = Modifier.size(20.dp),
                    image = R.drawable.ic_report_ex ,
                    colorFilter = ColorFilter.tint(ComposeColor.Slate)
                )
                Text(
                    "Report $reportTargetName",
                    color = ComposeColor.Slate,
                    style = MaterialTheme.typography.titleSmall
                )
            }
        }
        HeightSpacer(8f)
        Text(
            "How was the $experience?",
            modifier = Modifier.align(Alignment.Start),
            color = ComposeColor.Slate,
            style = MaterialTheme.typography.bodyMedium
        )
        HeightSpacer(16f)
        // PersonView receives a UserResponse built only from avatarUrl and creatorName.
        PersonView(ComposeColor.Black, userResponse = UserResponse(avatar = avatarUrl, name = creatorName))
        HeightSpacer(8f)
        Text(
            message,
            color = ComposeColor.Black,
            style = MaterialTheme.typography.titleMedium
        )
        HeightSpacer(16f)
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // A star is filled when its index is at most rating. For example, rating 2 fills stars
            // 0, 1 and 2 (three stars), and rating -1 fills none.
            repeat(5) { i ->
                ImageComposable(
                    modifier = Modifier
                        .size(32.dp)
                        .clickableRipple(onTap = { onStarSelected(i) }),
                    image = if (i <= rating) R.drawable.ic_star_filled_24 else R.drawable.ic_star_outline_24
                )
            }
        }
        // Tags
        if (rating != -1) {
            HeightSpacer(16f)
            // Keyed only on rating, so the matching option is looked up again only when the star
            // choice changes.
            val selectedOption = remember(rating) {
                // ratingList is matched against rating + 1, a one-based star count. For example,
                // rating 3 finds the first option whose list contains 4. If no option matches, the
                // value is null and the chip row gets an empty list.
                mutableStateOf(ratingOptions.find { it.ratingList.contains(rating + 1) })
            }
            // ChipRow receives the tags of the matched option, the ids already selected, and the
            // tap callback unchanged.
            ChipRow(
                selectedOption.value?.tags ?: emptyList(),
                selectedTags,
                onTagSelected,
            )
        }

        HeightSpacer(24f)
        // The same rating != -1 check picks Secondary or Silver for the background and is also
        // passed to clickableRipple together with onSubmit.
        Box(
            Modifier.fillMaxWidth()
                .background(
                    if (rating != -1) ComposeColor.Secondary else ComposeColor.Silver,
                    ConnectoShapes.SquareShape
                )
                .clickableRipple(rating != -1, onSubmit)
                .padding(vertical = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                "Submit",
                color = ComposeColor.White,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
