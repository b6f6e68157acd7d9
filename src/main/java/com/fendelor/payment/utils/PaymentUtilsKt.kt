/*
 * Maps an Android package name to the drawable shown as that payment app's icon.
 */
package com.fendelor.payment.utils

import androidx.annotation.DrawableRes
import com.fendelor.payment.R

/**
 * DrawableRes on the function marks the returned Int as a drawable resource ID, so lint can check
 * how callers use it.
 */
@DrawableRes
fun String.getAppIconResId(): Int {
    // Matching is exact, case-sensitive equality, so an unlisted or differently cased name such as
    // "com.example.pay" falls to account_details_bank.
    return when (this) {
        "in.amazon.mShop.android.shopping" -> R.drawable.aww_amazon_pay
        "com.axis.mobile" -> R.drawable.atom_axis_bank
        "com.enstage.wibmo.hdfc" -> R.drawable.atom_hdfc_bank
        "com.csam.icici.bank.imobile" -> R.drawable.atom_icici
        "money.super.payments" -> R.drawable.zee_superpay
        "com.google.android.apps.nbu.paisa.user" -> R.drawable.g_pay
        "in.airtel.money" ->R.drawable.airtel_payments_bank
        "in.org.npci.upiapp" -> R.drawable.bhim
        "com.mobikwik_new" -> R.drawable.mobikwik
        "net.one97.paytm" -> R.drawable.paytm
        "com.phonepe.app" -> R.drawable.phon_pe
        "com.msf.kbank.mobile" -> R.drawable.kotak_mahindra_bank
        "com.sbi.SBIFreedomPlus" -> R.drawable.sbi
        "com.dreamplug.androidapp" -> R.drawable.cred
        else -> R.drawable.account_details_bank
    }
}
