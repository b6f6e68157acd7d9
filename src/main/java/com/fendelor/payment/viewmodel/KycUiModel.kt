/*
 * Describes the KYC status card as a closed set of states. Each state supplies its title,
 * subtitle, icon, border colour, button and menu option, so the screen can render any state
 * through the same abstract properties. Four states carry fixed default text and drawables.
 * CompletedButHidden leaves these values null or zero and carries only optional PAN details, while
 * Completed requires PAN details.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.commonui.composable.dropDown.DropDownOptions
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.local.payout.PanDetails
import com.fendelor.payment.R

sealed class KycUiModel {

        /**
         * Text fields are nullable so a state can show nothing; only CompletedButHidden sets them
         * to null.
         */
        abstract val title: String?
        abstract val subtitle: String?
        abstract val iconRes: Int
        /**
         * Border colour of the card, which is transparent in CompletedButHidden so no outline
         * shows.
         */
        abstract val borderColor: androidx.compose.ui.graphics.Color
        abstract val buttonText: String?
        abstract val buttonIcon: Int?
        abstract val menuDropDownOption: DropDownOptions?

        data class CompletedButHidden(
            val panDetails: PanDetails? = null
        ) : KycUiModel() {
            // These are fixed values rather than constructor parameters, so under data-class
            // equality two instances differ only by panDetails.
            override val title: String? = null
            override val subtitle: String? = null
            override val iconRes: Int = 0
            override val borderColor: androidx.compose.ui.graphics.Color =
                androidx.compose.ui.graphics.Color.Transparent
            override val buttonText: String? = null
            override val buttonIcon: Int? = 0
            override val menuDropDownOption: DropDownOptions? = null
        }

        /**
         * This is the only visible state whose panDetails is required, so it cannot be built
         * without PAN data. Its menu entry is labelled KYC Details, while the other visible states
         * use Verify KYC.
         */
        data class Completed(
            override val title: String = "KYC Successful",
            override val subtitle: String = "You can now withdraw your earnings.",
            override val iconRes: Int = R.drawable.icon_kyc_success,
            override val borderColor: androidx.compose.ui.graphics.Color = ComposeColor.successColor,
            override val buttonText: String = "Check Details",
            override val buttonIcon: Int? = null,
            val panDetails: PanDetails,
            override val menuDropDownOption: DropDownOptions = DropDownOptions(
                ComposeColor.menuOptionColor,
                "KYC Details",
                R.drawable.icon_kyc
            )
        ) : KycUiModel()

        /**
         * Uses the same info icon and alert colour as Failed, but adds a PAN-card icon to its
         * button.
         */
        data class NotStarted(
            override val title: String = "KYC pending",
            override val subtitle: String = "Verify KYC to withdraw earnings.",
            override val iconRes: Int = R.drawable.icon_info_white_bg,
            override val borderColor: androidx.compose.ui.graphics.Color = ComposeColor.alertColor,
            override val buttonText: String = "Start KYC",
            override val buttonIcon: Int? = R.drawable.icon_pan_card_kyc,
            override val menuDropDownOption: DropDownOptions = DropDownOptions(
                ComposeColor.menuOptionColor,
                "Verify KYC",
                R.drawable.icon_user_verify
            )
        ) : KycUiModel()

        /**
         * Has no button icon and uses the progress colour for its border.
         */
        data class InProgress(
            override val title: String = "Verification in progress",
            override val subtitle: String = "This may typically take 24 hours.",
            override val iconRes: Int = R.drawable.icon_kyc_progress,
            override val borderColor: androidx.compose.ui.graphics.Color = ComposeColor.progressColor,
            override val buttonText: String = "",
            override val buttonIcon: Int? = null,
            override val menuDropDownOption: DropDownOptions = DropDownOptions(
                ComposeColor.menuOptionColor,
                "Verify KYC",
                R.drawable.icon_user_verify
            )
        ) : KycUiModel()

        /**
         * Shares NotStarted's icon, border colour and menu option. Only its texts differ, and it
         * has no button icon.
         */
        data class Failed(
            override val title: String = "KYC verification failed",
            override val subtitle: String = "This PAN is already in use.",
            override val iconRes: Int = R.drawable.icon_info_white_bg,
            override val borderColor: androidx.compose.ui.graphics.Color = ComposeColor.alertColor,
            override val buttonText: String = "Retry",
            override val buttonIcon: Int? = null,
            override val menuDropDownOption: DropDownOptions = DropDownOptions(
                ComposeColor.menuOptionColor,
                "Verify KYC",
                R.drawable.icon_user_verify
            )
        ) : KycUiModel()
    }
