/*
 * Shows a user's avatar from its URL above the user's name, with two optional decorations: a
 * ripple animation behind the picture when showBadge is set and showAvatar is not, and a small
 * person icon tinted with the Error color at the avatar's bottom-end when showAvatar is set.
 * PersonView uses fixed dp sizes, while PersonViewWithContent scales the picture to the screen
 * height and can overlay caller content on top. Both read only name and avatar from UserResponse.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.data.remote.profile.UserResponse

@Composable
@JvmName("PersonView")
fun PersonView(
    userId: Color = ComposeColor.White,
    modifier: Modifier = Modifier,
    userResponse: UserResponse,
    showAvatar: Boolean = false,
    showBadge: Boolean = false
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // This box is 30dp larger than the 90dp avatar box, so the ripple that fills it shows as a
        // 15dp ring on each side around the centered picture.
        Box(
            modifier = Modifier
                .size(120.dp),
            contentAlignment = Alignment.Center
        ) {
            // The ripple and the corner icon exclude each other, so when both flags are true only
            // the icon is drawn.
            if (showBadge && !showAvatar) {
                LottieView(
                    animationFile = "animations/ripple.lottie",
                    modifier = Modifier.fillMaxSize()
                )
            }
            Box(
                modifier = Modifier
                    .size(90.dp),
                contentAlignment = Alignment.TopStart
            ) {
                ImageComposable(
                    modifier = Modifier
                        .clip(ConnectoShapes.SquareShape)
                        .background(ComposeColor.Tertiary, ConnectoShapes.SquareShape)
                        .size(90.dp),
                    imageUrl = userResponse.avatar,
                )

                if (showAvatar) {
                    // Padding after background keeps the white square at the full 26dp while
                    // shrinking the tinted glyph to 14dp. The align call places it at the 90dp
                    // box's bottom-end, over the avatar.
                    ImageComposable(
                        modifier = Modifier
                            .size(26.dp)
                            .background(ComposeColor.White, ConnectoShapes.SquareShape)
                            .padding(6.dp)
                            .align(Alignment.BottomEnd),
                        imageId = R.drawable.ic_person,
                        colorFilter = ColorFilter.tint(ComposeColor.Error)
                    )
                }
            }
        }

        // A null name becomes an empty string, so the Text is still composed. userId is used as
        // its color.
        Text(
            text = userResponse.name ?: "",
            color = userId,
            style = MaterialTheme.typography.titleLarge
        )
    }
}


@Composable
@JvmName("PersonViewWithContent")
fun PersonViewWithContent(
    userId: Color = ComposeColor.White,
    modifier: Modifier = Modifier,
    userResponse: UserResponse,
    showAvatar: Boolean,
    showBadge: Boolean = false,
    content: (@Composable () -> Unit)? = null
) {
    // Both sizes follow the screen height in dp. On an 800dp-tall screen the ripple area is 120dp
    // square and the avatar 96dp, the same 5:4 ratio on any device.
    val imageSize = LocalConfiguration.current.screenHeightDp * 0.15f
    val personBlockSize = LocalConfiguration.current.screenHeightDp * 0.12f

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            contentAlignment = Alignment.Center,
        ) {
            // This box is composed even when no ripple is drawn, so the outer Box is always at
            // least imageSize square and the smaller avatar stays centered within that area.
            Box(
                modifier = Modifier
                    .height(imageSize.dp)
                    .aspectRatio(1f, true),
                contentAlignment = Alignment.TopStart
            ) {
                if (showBadge && !showAvatar) {
                    LottieView(
                        animationFile = "animations/ripple.lottie",
                        modifier = Modifier
                            .height(imageSize.dp)
                            .aspectRatio(1f, true)
                    )
                }
            }

            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // An aspectRatio with matchHeightConstraintsFirst takes the width from the given
                // height, giving a square avatar of personBlockSize.
                ImageComposable(
                    modifier = Modifier
                        .clip(ConnectoShapes.SquareShape)
                        .background(ComposeColor.Tertiary, ConnectoShapes.SquareShape)
                        .height(personBlockSize.dp)
                        .aspectRatio(1f, true),
                    imageUrl = userResponse.avatar,
                    )

                if (showAvatar) {
                    ImageComposable(
                        modifier = Modifier
                            .size(26.dp)
                            .background(ComposeColor.White, ConnectoShapes.SquareShape)
                            .padding(6.dp)
                            .align(Alignment.BottomEnd),
                        imageId = R.drawable.ic_person,
                        colorFilter = ColorFilter.tint(ComposeColor.Error)
                    )
                }
            }

            // Declared last, the content box is drawn above the ripple and avatar and is anchored
            // to the top center of the outer Box. A null content leaves it empty.
            Box(
                modifier = Modifier.align(Alignment.TopCenter),
                contentAlignment = Alignment.TopStart
            ) {
                content?.invoke()
            }
        }

        Text(
            text = userResponse.name ?: "",
            color = userId,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
