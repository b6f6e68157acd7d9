package com.prirador.v2.android.sdk.view.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Represents a verified contact with metadata about the contact type, provider, and uuid.
 *
 * @property contact The contact information.
 * @property providerName The name of the provider associated with the contact.
 * @property contactType The type of the contact (e.g., PHONE, EMAIL).
 * @property uuid Unique identifier for this verified contact.
 */
data class VerifiedContact(
    @SerializedName("contact")
    val contact: String,
    @SerializedName("providerName")
    val providerName: String,
    @SerializedName("contactType")
    val contactType: ContactType,
    @SerializedName("uuid")
    val uuid: String
) : Parcelable {

    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it, and only
     * the parcel carries it.
     */
    var flag: Int = 0

    fun getContactText() : String {
        return contact
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contact)
        dest.writeString(providerName)
        // Written as the ordinal, and createFromParcel maps 0 and 1 back by fixed numbers, so
        // reordering ContactType constants changes what is read.
        dest.writeInt(contactType.ordinal)
        dest.writeString(uuid)
        dest.writeInt(flag)
    }

    companion object CREATOR : Parcelable.Creator<VerifiedContact> {
        override fun createFromParcel(parcel: Parcel): VerifiedContact {
            // Reads follow the write order, and a missing string throws instead of producing a
            // partial contact.
            val contact = parcel.readString() ?: throw IllegalArgumentException("error in parsing")
            val providerName = parcel.readString() ?: throw IllegalArgumentException("error in parsing")
            // Any other value falls back to PHONE rather than failing.
            val parcelContactType: ContactType = when (parcel.readInt()) {
                0 -> ContactType.PHONE
                1 -> ContactType.EMAIL
                else -> ContactType.PHONE
            }
            val uuid = parcel.readString() ?: throw IllegalArgumentException("")
            return VerifiedContact(contact, providerName, parcelContactType, uuid).also {
                it.flag = parcel.readInt()
            }
        }

        override fun newArray(size: Int): Array<VerifiedContact?> {
            return arrayOfNulls(size)
        }
    }
}
