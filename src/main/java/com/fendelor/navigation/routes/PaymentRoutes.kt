/*
 * Defines the typed destinations of the payment screens as serializable route values, so a
 * destination and its arguments can be encoded by kotlinx.serialization. Every destination
 * implements PaymentRoutes. Destinations are grouped under the Host and User objects, and each of
 * those objects is also a route itself. Arguments without defaults must be given whenever a route
 * is built.
 */
package com.fendelor.navigation.routes

import kotlinx.serialization.Serializable

/**
 * This is a plain interface, not a sealed one, so code that matches on PaymentRoutes cannot rely
 * on an exhaustive when.
 */
interface PaymentRoutes {

    @Serializable
    data object Host : PaymentRoutes {

        @Serializable
        data class HostPayouts(val kycStatus : String = "") : PaymentRoutes

        @Serializable
        data object HostPaymentDetail : PaymentRoutes

        @Serializable
        data class HostLedger(
            val analyticsSource : String
        ) : PaymentRoutes
    }

    @Serializable
    data object User : PaymentRoutes {

        @Serializable
        data class PaymentPack(
            val source: String
        ) : PaymentRoutes

        /**
         * Only skuCode, analyticsSource and navigateBackTo are required. Here rechargePackString
         * is nullable, while AvailableCoupon uses an empty string for the same field.
         */
        @Serializable
        data class PaymentMethods(
            val skuCode : String,
            val analyticsSource : String,
            val navigateBackTo : String,
            val rechargePackString : String? = null,
            val saleEnabled: Boolean = false,
            val packSaleEnable: Boolean = false,
            val bestCouponId: String? = null
        ) : PaymentRoutes

        /**
         * The pack cost fields are strings that default to empty. The sale flag is named
         * isSaleEnabled here but saleEnabled in AddUpi, so code that builds one route from the
         * other must map that field by name.
         */
        @Serializable
        data class AddNewCard(
            val skuCode : String,
            val analyticsSource: String,
            val navigateBackTo: String,
            val packActualCost : String = "",
            val packDiscountedCost: String = "",
            val packCheckoutCost: String = "",
            val talkTimeCredited: String = "",
            val isSaleEnabled : Boolean = false,
            val packSaleEnable : Boolean = false,
            val bestCouponId: String? = null
        ) : PaymentRoutes

        @Serializable
        data class AddUpi(
            val skuCode : String,
            val analyticsSource : String,
            val navigateBackTo : String,
            val packActualCost : String = "",
            val packDiscountedCost: String = "",
            val packCheckoutCost: String = "",
            val talkTimeCredited: String = "",
            val saleEnabled: Boolean = false,
            val packSaleEnable : Boolean = false,
            val bestCouponId: String? = null
        ) : PaymentRoutes

        @Serializable
        data class PaymentSuccess(
            val skuCode: String,
            val creditedAmount: String,
            val amountPaid: String,
            val analyticsSource: String,
            val navigateBackTo: String,
            val orderId : String,
            val optionType : String? = null,
            val cardType : String? = null,
            val cardBrand : String? = null,
            val cardBank : String? = null,
            val upiAppName : String? = null,
            val upiIdExtension : String? = null
        ) : PaymentRoutes

        @Serializable
        data class PaymentFailed(
            val skuCode: String,
            val message: String? = null,
            val creditedAmount: String,
            val amountPaid: String,
            val analyticsSource: String,
            val navigateBackTo : String,
            val isCancelled : Boolean = false,
            val orderId : String,
            val optionType : String? = null,
            val cardType : String? = null,
            val cardBrand : String? = null,
            val cardBank : String? = null,
            val upiAppName : String? = null,
            val upiIdExtension : String? = null
        ) : PaymentRoutes

        @Serializable
        data class PaymentPending(
            val skuCode: String,
            val creditedAmount: String,
            val amountPaid: String,
            val userAbandoned: Boolean = false,
            val analyticsSource: String,
            val navigateBackTo : String,
            val orderId : String,
            val optionType : String? = null,
            val cardType : String? = null,
            val cardBrand : String? = null,
            val cardBank : String? = null,
            val upiAppName : String? = null,
            val upiIdExtension : String? = null
        ) : PaymentRoutes

        /**
         * Every field has a default here, so AvailableCoupon() is valid with no arguments and
         * carries empty strings throughout.
         */
        @Serializable
        data class AvailableCoupon(
            val pageSource: String = "",
            val skuCode: String = "",
            val couponId : String = "",
            val rechargePackString: String = "",
            val analyticsSource: String = "",
            val packActualCost : String = "",
            val packDiscountedCost: String = "",
            val packCheckoutCost: String = "",
            val navigateBackTo: String = ""
        ) : PaymentRoutes

        @Serializable
        data object UserLedger : PaymentRoutes
    }
}
