/*
 * Holds the details of an authentication request, checks that a phone identifier is a valid
 * number, and turns the fields into a JSON request body. isValid looks only at identifier and
 * countryCode. In toJson, one-tap data wins and returns early; otherwise authenticationMedium
 * picks the fields, and otp and tid are added last.
 */
package com.prirador.v2.android.sdk.dto

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.prirador.v2.android.sdk.main.PriradorSDK
import com.prirador.v2.android.sdk.view.models.ContactType
import org.json.JSONObject

class PriradorRequest(
    var identifier: String? = null,
    var countryCode: String? = null,
    var channelType: PriradorChannelType? = null,
    var authenticationMedium: AuthenticationMedium? = null,
    var onetapRequestData: OnetapRequestData? = null,
    var otp: String? = null,
    var tid: String? = null
) {
    internal fun isValid(): Boolean {
        // A null or blank identifier or countryCode makes its comparison true, so the check fails
        // before any parsing.
        if (this.identifier?.isBlank() != false || this.countryCode?.isBlank() != false)
            return false
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        return try {
            val phoneNumber = Phonenumber.PhoneNumber()
            // A countryCode such as "+91" becomes 91, which the library maps to a region used to
            // read a number written without a leading plus; parse fills phoneNumber in place.
            phoneNumberUtil.parse(
                this.identifier,
                phoneNumberUtil.getRegionCodeForCountryCode(this.countryCode?.removePrefix("+")?.toInt() ?: 91),
                phoneNumber
            )
            // Parsing only shows the text reads as a number; this also checks its length and
            // pattern for the region.
            phoneNumberUtil.isValidNumber(phoneNumber)
        } catch (e: NumberParseException) {
            false
        }
    }

    internal fun toJson(): JSONObject {
        // One-tap requests send only channel, type and tid, ignoring otp, identifier and
        // authenticationMedium; a contact type other than MOBILE or EMAIL leaves channel out.
        onetapRequestData?.let {
            val jsonBody = JSONObject()
            when {
                it.verifiedContact.contactType == ContactType.MOBILE -> jsonBody.put(
                    "channel",
                    PriradorSDK.mobileInputName
                )

                it.verifiedContact.contactType == ContactType.EMAIL -> jsonBody.put(
                    "channel",
                    PriradorSDK.emailInputName
                )
            }

            jsonBody.put("type", "BUTTON")
            // Unlike the later path, an empty tid is left out here.
            if (!this.tid.isNullOrEmpty()) jsonBody.put("tid", this.tid)
            return jsonBody
        }
        val jsonBody = JSONObject()
        this.authenticationMedium?.let {
            when (it) {
                AuthenticationMedium.PHONE -> {
                    jsonBody.put("countryCode", this.countryCode)
                    // With countryCode "+91" and identifier "9876543210", mobile becomes
                    // "919876543210": the plus is dropped and the digits are joined.
                    jsonBody.put("mobile", "${this.countryCode?.removePrefix("+")}${this.identifier}")
                    jsonBody.put("identifierType", "MOBILE")
                    jsonBody.put("type", "INPUT")
                    jsonBody.put("channel", PriradorSDK.mobileInputName)
                }

                AuthenticationMedium.EMAIL -> {
                    jsonBody.put("email", this.identifier)
                    jsonBody.put("identifierType", "EMAIL")
                    jsonBody.put("type", "INPUT")
                    jsonBody.put("channel", PriradorSDK.emailInputName)
                }

                AuthenticationMedium.CHANNEL -> {
                    this.channelType?.let {
                        jsonBody.put("channel", it.channelName)
                    }
                    jsonBody.put("type", "BUTTON")
                    jsonBody.put("value", "")
                    // A null channelType falls to else, so identifierType is EMAIL while channel
                    // is omitted.
                    when (this.channelType) {
                        PriradorChannelType.WHATSAPP, PriradorChannelType.TRUECALLER -> {
                            jsonBody.put("identifierType", "MOBILE")
                        }

                        else -> {
                            jsonBody.put("identifierType", "EMAIL")
                        }
                    }
                }

                else -> {}
            }
        }
        // These are added for every medium, including a null one, so a body may hold only otp and
        // tid.
        this.otp?.let {
            jsonBody.put("otp", this.otp)
        }
        this.tid?.let {
            jsonBody.put("tid", this.tid)
        }
        return jsonBody
    }
}
