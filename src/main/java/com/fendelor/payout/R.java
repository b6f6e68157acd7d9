package com.fendelor.payout;

public final class R {
}
