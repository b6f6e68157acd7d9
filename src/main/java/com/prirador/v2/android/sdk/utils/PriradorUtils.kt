/*
 * Computes a Base64 SHA-256 fingerprint of the app from its package name and signing certificates,
 * and keeps it in a process-wide field. Only a non-blank result is stored. A failed lookup
 * therefore returns an empty string, and the next call tries again.
 */
package com.prirador.v2.android.sdk.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object PriradorUtils {
    private var signatureHash = ""

    /**
     * Returns the Base64 SHA-256 hash of the package name and the first signing certificate,
     * cached once computed
     */
    fun getAppSignatureHash(context: Context): String {
        // A cached value is never blank: a 32-byte digest encodes to 43 Base64 characters.
        if(signatureHash.isNotBlank()) {
            return signatureHash
        }
        val context = context.applicationContext
        val packageManager = context.packageManager
        val packageName = context.packageName
        try {
            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val signingInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo!!
                // With several signers the signers of the APK contents are used; with one signer
                // the certificate history is used, which can list more than one certificate.
                if (signingInfo.hasMultipleSigners()) {
                    signingInfo.apkContentsSigners
                } else {
                    signingInfo.signingCertificateHistory
                }
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES
                ).signatures
            }
            val appHashes: MutableList<String> = ArrayList()
            for (signature in signatures!!) {
                // The hashed text is the package name, one space, then the certificate as a hex
                // character string.
                val hashInput = String.format("%s %s", packageName, signature.toCharsString())
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(
                    hashInput.toByteArray(
                        Charset.forName("UTF-8")
                    )
                )
                // No padding and no wrap keep the result free of trailing = signs and line breaks.
                var base = String(
                    Base64.encode(
                        digest.digest(),
                        Base64.NO_PADDING or Base64.NO_WRAP
                    ), Charset.forName("UTF-8")
                )
                appHashes.add(base)
            }
            // Every certificate is hashed, but only the first hash is cached and returned.
            if(appHashes.isNotEmpty()) {
                signatureHash = appHashes[0]
                return signatureHash
            }
        } catch (unused: PackageManager.NameNotFoundException) {
        } catch (unused: UnsupportedOperationException) {
        } catch (e: NoSuchAlgorithmException) {
        } catch (e: UnsupportedEncodingException) {
        }
        return ""
    }
}
