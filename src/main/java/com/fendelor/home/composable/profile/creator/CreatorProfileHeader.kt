/*
 * Draws the header card of a creator profile from a CreatorProfileState held in a MutableState,
 * plus a separate isStarExpert flag. Both are read during composition, so a write to either one by
 * the caller redraws the card. The card runs from top to bottom: an optional star-expert banner,
 * the avatar with an optional badge frame and verified mark, a column with name, age and
 * languages, then a pending-review note or an edit action, the online and member-since lines, and
 * an expertise section gated on accountVerified. The edit tap is the only user action, and it
 * calls viewModel.onEditClick(). Avatar and frame sizes come from the private ProfileImageSize
 * helper, chosen by whether the badge string is non-empty.
 */
package com.fendelor.home.composable.profile.creator

import androidx.compose.ui.unit.Dp

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.WidthSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.overlineStyle
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.state.profile.CreatorProfileState
import com.fendelor.home.R
import com.fendelor.home.viewmodel.profile.creator.CreatorProfileMainViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The caller owns all three parameters, and this composable only reads them. It never writes to
 * profileState or isStarExpert, and it touches the view model only from the edit click.
 */
@Composable
fun CreatorProfileHeader(
    isStarExpert: MutableState<Boolean>,
    viewModel: CreatorProfileMainViewModel,
    profileState: MutableState<CreatorProfileState>
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ComposeColor.Tertiary, ConnectoShapes.ShapeMediumLarge)
            .border(width = 1.dp, color = ComposeColor.Secondary, shape = ConnectoShapes.ShapeMediumLarge)
            .padding(bottom = 16.dp)
    ) {
        // The banner's 16 dp top corners follow the card's rounded top edge. When isStarExpert is
        // false, the card starts directly with the Row's 16 dp top padding.
        if (isStarExpert.value) {
            Text(
                text = "Congratulations! You are now a Star Expert \u2728",
                color = ComposeColor.White,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        ComposeColor.Secondary,
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    )
                    .padding(horizontal = 20.dp, vertical = 8.dp)
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp)
        ) {
            // Keyed on the badge string, so it is recomputed only when the badge changes. An empty
            // string counts as no badge.
            val isBadgePresent = remember(profileState.value.badge) {
                profileState.value.badge.isNotEmpty()
            }
            // The lambda reads no Compose state, so the size changes only when the isBadgePresent
            // key changes. With a badge the avatar is 62 dp inside a 100 dp box; without one both
            // are 72 dp, so the box fits the avatar exactly.
            val size by remember(isBadgePresent) {
                derivedStateOf { ProfileImageSize(isBadgePresent) }
            }
            val badgeSize by remember(isBadgePresent) {
                derivedStateOf { ProfileImageSize(isBadgePresent, badgeType = true) }
            }

            // With a badge, the 62 dp avatar is centred in the 100 dp box, which leaves (100 - 62)
            // / 2 = 19 dp on each side for the badge frame drawn over it.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.size(badgeSize)
            ) {
                // The avatar is drawn first at size, centred in a box of the badge frame size, so
                // any badge drawn after it overlays it.
                ImageComposable(
                    modifier = Modifier
                        .size(size)
                        .clip(ConnectoShapes.SquareShape)
                        .background(ComposeColor.Peach, shape = ConnectoShapes.SquareShape),
                    model = profileState.value.user.avatar
                )
                // matchParentSize stretches the badge over the whole box without changing the
                // box's size, so the frame covers the avatar's margins.
                if (isBadgePresent) {
                    ImageComposable(
                        modifier = Modifier.matchParentSize(),
                        model = profileState.value.badge
                    )
                }

                // The 24 dp mark sits at the top end of the box. With a badge it is inset 14 dp
                // from the top and end, which keeps it within the 100 dp frame rather than at the
                // box corner. Without a badge it sits on the corner of the 72 dp avatar. The same
                // accountVerified == 2 check gates the expertise section further down.
                if (profileState.value.accountVerified == 2) {
                    ImageComposable(
                        modifier = (if (isBadgePresent) Modifier.padding(top = 14.dp, end = 14.dp) else Modifier)
                            .size(24.dp)
                            .align(Alignment.TopEnd),
                        model = R.drawable.ic_verified_badge
                    )
                }
            }
            WidthSpacer(size = 12.dp)
            // Row measures the unweighted children first: the avatar box, the spacer and the
            // action on the right. This column then gets the remaining width, and fillMaxWidth
            // takes all of it, which pushes the action to the far end.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
                    Text(
                        text = profileState.value.user.name,
                        color = ComposeColor.Black,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // The Star chip sits next to the name and follows the same flag as the banner,
                    // so the two always appear together.
                    if (isStarExpert.value) {
                        Text(
                            text = "Star", modifier = Modifier
                                .background(
                                    ComposeColor.Error, shape = ConnectoShapes.SquareShape
                                )
                                .padding(horizontal = 8.dp, vertical = 3.dp),
                            color = ComposeColor.White,
                            style = overlineStyle()
                        )
                    }
                }
                // age ends up either as an Int or as an empty string. Both are interpolated by the
                // Text below, so an unparseable date shows only the unit.
                val dateOfBirth = profileState.value.user.dateOfBirth
                // Age is counted in full years, so a birth date of 15-08-2000 gives 23 before
                // 15-08-2024 and 24 from that day on.
                val age = dateOfBirth.let {
                    try {
                        // A new formatter is built on each recomposition. SimpleDateFormat is
                        // lenient by default, so an out-of-range day such as 32 rolls into the
                        // next month instead of failing. Text that cannot be parsed throws and
                        // lands in the catch below.
                        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                        // Both the parse and the born calendar use UTC, so the day and month read
                        // back match the string whatever the device zone is. now uses the default
                        // zone.
                        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

                        val birthdate = dateFormat.parse(it)
                        if (birthdate != null) {
                            val now = Calendar.getInstance()
                            val currentYear = now.get(Calendar.YEAR)
                            val born = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                                time = birthdate
                            }
                            val before = born.get(Calendar.YEAR)
                            // birthdayPending is true when this year's birthday has not yet
                            // arrived. For a birth date of 20-03-1990 read on 10-03-2025, the
                            // months are equal and 10 < 20, so one year is subtracted: 2025 - 1990
                            // - 1 = 34.
                            val birthdayPending = now.get(Calendar.MONTH) < born.get(Calendar.MONTH) ||
                                (now.get(Calendar.MONTH) == born.get(Calendar.MONTH) &&
                                    now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))
                            currentYear - before - (if (birthdayPending) 1 else 0)
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        ""
                    }
                }
                // The age is shown as a bare number followed by the unit, with no further
                // formatting.
                Text(
                    text = "$age Yrs",
                    color = ComposeColor.Gray,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = profileState.value.combinedLanguage,
                    color = ComposeColor.Gray,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Pending profile changes replace the edit action
            if (profileState.value.changesState == 1) {
                // The pending state shows a 16 dp slate icon and a label capped at 60 dp wide. The
                // cap keeps the two-line "Changes in review" text narrow beside the name column.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ImageComposable(
                        modifier = Modifier.size(size = 16.dp),
                        model = R.drawable.ic_pending_pin,
                        colorFilter = ColorFilter.tint(color = ComposeColor.Slate)
                    )
                    Text(
                        modifier = Modifier.widthIn(max = 60.dp),
                        color = ComposeColor.Slate,
                        style = MaterialTheme.typography.labelMedium,
                        text = "Changes\nin review"
                    )
                }
            } else {
                // clickableRipple wraps both icon and label, so the whole row is the tap target.
                // This is the only place in the card that calls into the view model.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .clickableRipple { viewModel.onEditClick() }

                ) {
                    ImageComposable(
                        modifier = Modifier.size(16.dp),
                        model = R.drawable.ic_profile_edit_icon,
                        colorFilter = ColorFilter.tint(color = ComposeColor.Secondary)
                    )
                    Text(
                        text = "Edit",
                        color = ComposeColor.Secondary,
                        style = MaterialTheme.typography.bodyMedium
                    )

                }
            }
        }
        HeightSpacer(size = 12.dp)
        // onlineSince is shown only when it is non-empty. memberSince below is always shown, even
        // when empty, and the 4 dp spacer stays in either case.
        if (profileState.value.onlineSince.isNotEmpty()) {
            Text(
                text = profileState.value.onlineSince,
                color = ComposeColor.Secondary,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            )
        }
        HeightSpacer(4.dp)
        Text(
            text = profileState.value.memberSince,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = ComposeColor.Slate,
            style = MaterialTheme.typography.bodySmall
        )
        HeightSpacer(size = 12.dp)
        // The expertise section appears only when accountVerified equals 2, the same condition as
        // the verified mark. It adds a divider and two side-by-side columns.
        if (profileState.value.accountVerified == 2) {
            Divider(
                color = ComposeColor.Secondary,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            )
            HeightSpacer(size = 12.dp)
            Row(
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Both columns use weight 1f with fill = false and then fillMaxWidth, so each
                // takes half of the row width.
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .fillMaxWidth()
                ) {
                    Text(
                        text = "Expert in",
                        color = ComposeColor.Gray,
                        style = MaterialTheme.typography.labelMedium,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                    )
                    // expertIn is limited to two lines and ends with an ellipsis when it runs
                    // longer.
                    Text(
                        text = profileState.value.expertIn,
                        color = ComposeColor.Secondary,
                        style = MaterialTheme.typography.titleSmall,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .fillMaxWidth()
                ) {
                    Text(
                        text = "Interests",
                        color = ComposeColor.Gray,
                        style = MaterialTheme.typography.labelMedium,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                    )
                    // interests has no maxLines, so it wraps onto as many lines as it needs. The
                    // row then grows to the height of the taller column.
                    Text(
                        text = profileState.value.interests,
                        color = ComposeColor.Secondary,
                        style = MaterialTheme.typography.bodySmall,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                    )
                }
            }

        }
    }

}

// Photo size 62 dp (badge) or 72 dp; with badgeType the badge frame, 100 dp or 72 dp.
private fun ProfileImageSize(isBadgePresent: Boolean, badgeType: Boolean = false): Dp =
    if (badgeType) (if (isBadgePresent) 100.dp else 72.dp) else (if (isBadgePresent) 62.dp else 72.dp)
