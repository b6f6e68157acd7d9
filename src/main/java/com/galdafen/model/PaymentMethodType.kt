/*
 * Models the payment options a checkout can list as one sealed, serializable hierarchy of five
 * subtypes: UPI app, typed UPI ID, saved card, net banking and wallet. Each subtype keeps two
 * mutable flags and builds its identifier from a JVM class name plus one key field. Its
 * checkIfEqual compares only that key field, and only against the same subtype. Its
 * clonePaymentMethodType builds a fresh instance that copies every field, flags included, so a
 * caller can change the copy without touching the original.
 */
package com.galdafen.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PaymentMethodType : PaymentMethodClonable<PaymentMethodType> {
    /**
     * Declared as var so the flags can be toggled in place on any subtype; both are copied by
     * every clone and both default to false.
     */
    abstract var selected: Boolean
    abstract var lowSuccess: Boolean

    @Serializable
    data class UpiApp(
        val appName: String,
        val packageName: String,
        val supportsMandate: Boolean,
        val supportsPay: Boolean,
        override var selected: Boolean = false,
        override var lowSuccess: Boolean = false
    ) : PaymentMethodType() {
        /**
         * For a nested class the JVM name uses a dollar sign, so packageName "a.b" gives
         * "com.galdafen.model.PaymentMethodType$UpiAppa.b".
         */
        override val identifier: String
            get() = this::class.java.name + packageName

        /**
         * Matches on packageName alone, so two entries with different appName or flag values still
         * count as equal here, unlike the data-class equals.
         */
        override fun checkIfEqual(other: PaymentMethodType): Boolean {
            return if (other is UpiApp) other.packageName == this.packageName else false
        }

        override fun clonePaymentMethodType(): PaymentMethodType {
            return UpiApp(
                appName = this.appName,
                packageName = this.packageName,
                supportsMandate = this.supportsMandate,
                supportsPay = this.supportsPay,
                selected = this.selected,
                lowSuccess = this.lowSuccess
            )
        }
    }

    @Serializable
    data class CustomUpiId(
        val upiId: String,
        override var selected: Boolean = false,
        override var lowSuccess: Boolean = false
    ) : PaymentMethodType() {
        /**
         * Prefixed with UpiApp's class name rather than this class's own, so these identifiers
         * share the UpiApp prefix; a upiId equal to some packageName yields the same string.
         */
        override val identifier: String
            get() = UpiApp::class.java.name + upiId

        override fun checkIfEqual(other: PaymentMethodType): Boolean {
            return if (other is CustomUpiId) other.upiId == this.upiId else false
        }

        override fun clonePaymentMethodType(): PaymentMethodType {
            return CustomUpiId(
                upiId = this.upiId,
                selected = this.selected,
                lowSuccess = this.lowSuccess
            )
        }
    }

    /**
     * Every field has a default, so decoding succeeds when keys are missing; bankCode is read and
     * written under the SerialName key instead of its property name.
     */
    @Serializable
    data class SavedCard(
        val cardFingerprint: String = "",
        val cardNumber: String = "",
        val cardBrand: String = "",
        val cardIssuer: String = "",
        val cardToken: String = "",
        val paymentCardType: PaymentCardType = PaymentCardType.UNKNOWN,
        var cardSecurityCode: String = "",
        @SerialName("juspayBankCode")
        val bankCode: String = "",
        val cardExpMonth: String = "",
        val cardExpYear: String = "",
        override var selected: Boolean = false,
        override var lowSuccess: Boolean = false
    ) : PaymentMethodType() {
        /**
         * cardNumber defaults to empty, so two cards decoded without a number share one
         * identifier.
         */
        override val identifier: String
            get() = this::class.java.name + cardNumber

        /**
         * Cards are matched only by cardNumber; the token, fingerprint and expiry are ignored.
         */
        override fun checkIfEqual(other: PaymentMethodType): Boolean {
            return if (other is SavedCard) other.cardNumber == this.cardNumber else false
        }

        override fun clonePaymentMethodType(): PaymentMethodType {
            return SavedCard(
                cardFingerprint = this.cardFingerprint,
                cardNumber = this.cardNumber,
                cardBrand = this.cardBrand,
                cardIssuer = this.cardIssuer,
                cardToken = this.cardToken,
                paymentCardType = this.paymentCardType,
                cardSecurityCode = this.cardSecurityCode,
                bankCode = this.bankCode,
                cardExpMonth = this.cardExpMonth,
                cardExpYear = this.cardExpYear,
                selected = this.selected,
                lowSuccess = this.lowSuccess
            )
        }
    }

    @Serializable
    data class NetBanking(
        val paymentMethod: String,
        val bankName: String,
        override var selected: Boolean = false,
        override var lowSuccess: Boolean = false
    ) : PaymentMethodType() {
        override val identifier: String
            get() = this::class.java.name + paymentMethod

        /**
         * The key is paymentMethod; entries with the same paymentMethod but different bankName
         * count as equal.
         */
        override fun checkIfEqual(other: PaymentMethodType): Boolean {
            return if (other is NetBanking) other.paymentMethod == this.paymentMethod else false
        }

        override fun clonePaymentMethodType(): PaymentMethodType {
            return NetBanking(
                paymentMethod = this.paymentMethod,
                bankName = this.bankName,
                selected = this.selected,
                lowSuccess = this.lowSuccess
            )
        }
    }

    @Serializable
    data class Wallet(
        val walletName: String,
        override var selected: Boolean = false,
        override var lowSuccess: Boolean = false
    ) : PaymentMethodType() {
        override val identifier: String
            get() = this::class.java.name + walletName

        /**
         * Wallets are matched by walletName alone.
         */
        override fun checkIfEqual(other: PaymentMethodType): Boolean  {
            return if (other is Wallet) other.walletName == this.walletName else false
        }

        override fun clonePaymentMethodType(): PaymentMethodType {
            return Wallet(
                walletName = this.walletName,
                selected = this.selected,
                lowSuccess = this.lowSuccess
            )
        }
    }

    /**
     * Wraps a list of saved cards; the empty-list default makes a missing cards key decode to no
     * cards rather than fail.
     */
    @Serializable
    data class SavedCardsResponse(
        val cards: List<SavedCard> = emptyList()
    )
}
