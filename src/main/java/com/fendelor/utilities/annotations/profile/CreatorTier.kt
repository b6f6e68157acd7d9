/*
 * Four creator tiers stored as colon-separated number pairs such as "5:15". Lint checks
 * @CreatorTier strings against exactly these four values.
 */
package com.fendelor.utilities.annotations.profile

import androidx.annotation.StringDef

@StringDef(
    CreatorTier.Companion.Tier.tier1,
    CreatorTier.Companion.Tier.tier2,
    CreatorTier.Companion.Tier.tier3,
    CreatorTier.Companion.Tier.tier4,
)
annotation class CreatorTier {
    companion object {
        object Tier {
            const val tier1: String = "5:15"
            const val tier2: String = "5:25"
            const val tier3: String = "10:40"
            const val tier4: String = "15:55"
        }
    }
}
