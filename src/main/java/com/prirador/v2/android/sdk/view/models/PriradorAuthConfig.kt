package com.prirador.v2.android.sdk.view.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Configuration class for PriraDor authentication.
 *
 * @property isForeground Indicates whether the SDK should run in the foreground.
 *                        Defaults to `true` in the no-argument constructor.
 * @property otp The one-time password used for authentication.
 * @property tid The transaction ID for the authentication process.
 */
data class PriradorAuthConfig(
    @SerializedName("isForeground") val isForeground: Boolean,
    @SerializedName("otp") val otp: String,
    @SerializedName("tid") val tid: String?
) : Parcelable {
    internal constructor() : this(true, "", null)

    /** Headless: the app shows its own UI, so the SDK shows none. */
    fun isHeadless(): Boolean = !isForeground

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isForeground) 1 else 0)
        dest.writeString(otp)
        // A null tid is written as an empty string, so after a parcel round trip tid comes back as
        // "" rather than null.
        dest.writeString(tid.orEmpty())
    }

    companion object CREATOR : Parcelable.Creator<PriradorAuthConfig> {
        override fun createFromParcel(source: Parcel): PriradorAuthConfig {
            // Fields are read in the order writeToParcel writes them, and any nonzero int reads as
            // true.
            return PriradorAuthConfig(
                isForeground = source.readInt() != 0,
                otp = source.readString().orEmpty(),
                tid = source.readString().orEmpty()
            )
        }

        override fun newArray(size: Int): Array<PriradorAuthConfig?> {
            return arrayOfNulls(size)
        }
    }
}
