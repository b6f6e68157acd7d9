package com.fendelor.audiocall;

public final class R {
  public static final class drawable {}
}
