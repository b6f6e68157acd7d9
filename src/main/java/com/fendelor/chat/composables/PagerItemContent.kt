/*
 * Renders one page of a pager from a shared list whose element type depends on productCount. The
 * pager calls invoke with its scope and a page index, and that index selects the item in
 * videoList. In mode 0 each item is read as a call prompt, and its icon, title and subtitle are
 * shown in a footer. In any other mode each item is read as a coupon, shown as a row with a star
 * icon beside its title and subtitle.
 */
package com.fendelor.chat.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendelor.chat.R
import com.fendelor.commonui.composable.FooterText
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.local.call.CallPromptsLocal
import com.fendelor.data.local.payment.AvailableCouponLocal

/**
 * videoList is untyped so that one class can serve both prompt and coupon lists. The caller must
 * pass items whose type matches productCount, or the casts throw ClassCastException.
 */
public class PagerItemContent(
    val videoList: List<*>,
    val productCount: Int,
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: PagerScope, p2: Int) {
            // p1, the PagerScope, is unused, and p2 is the page index. In the coupon branch the
            // column has weight 1, so it fills the width left after the 24 dp star and its 8 dp
            // end padding. Each text is cut to one ellipsized line. An index past the end of the
            // list yields an empty title and subtitle instead of throwing.
            return when (productCount) {
                // This branch indexes the list directly, so p2 must lie inside videoList. Each
                // field read casts the same element again.
                0 -> FooterText(
                    null,
                    (videoList[p2] as CallPromptsLocal).icon,
                    (videoList[p2] as CallPromptsLocal).title,
                    (videoList[p2] as CallPromptsLocal).subTitle
                )

                else -> Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        ImageComposable(
                            Modifier
                                .padding(end = 8.dp)
                                .size(24.dp),
                            R.drawable.star
                        )
                        Column(
                            Modifier.weight(1f, true),
                            verticalArrangement = Arrangement.spacedBy(
                                4.dp
                            ),
                            horizontalAlignment = Alignment.Start,
                            content = {
                                Text(
                                    text = (videoList.getOrNull(
                                        p2
                                    ) as AvailableCouponLocal?)?.couponTitle ?: "",
                                    color = ComposeColor.Secondary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.h
                                )
                                Text(
                                    text = (videoList.getOrNull(
                                        p2
                                    ) as AvailableCouponLocal?)?.couponSubTitle ?: "",
                                    color = ComposeColor.Slate,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.k
                                )
                            }
                        )
                    }
                )
            }
        }
}
