package com.fendelor.auth;

public final class R {
}
