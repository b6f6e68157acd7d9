/*
 * Writes and reads the four consent strings by hand, so the object can be put into a Bundle or an
 * Intent as a Parcelable.
 */
package com.prirador.v2.android.sdk.network.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Texts and link of the one-tap consent shown in the verify contact dialog.
 */
data class TermsAndConditions(
    val firstTitle: String?,
    val secondTitle: String?,
    val consentText: String?,
    val link: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstTitle)
        dest.writeString(secondTitle)
        dest.writeString(consentText)
        dest.writeString(link)
    }

    companion object CREATOR : Parcelable.Creator<TermsAndConditions> {
        /**
         * Reads the strings in the exact order writeToParcel writes them; reordering either side
         * silently swaps the texts.
         */
        override fun createFromParcel(source: Parcel) = TermsAndConditions(
            source.readString(), source.readString(), source.readString(), source.readString()
        )

        override fun newArray(size: Int): Array<TermsAndConditions?> = arrayOfNulls(size)
    }
}
