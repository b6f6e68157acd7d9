package com.fendelor.chat;

public final class R {
}
