/*
 * Holds only a file-private tag string constant.
 */
package com.fendelor.data.remote.payout

private const val TAG = "EarningsResponseConv"
