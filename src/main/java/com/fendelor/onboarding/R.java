package com.fendelor.onboarding;

public final class R {
}
