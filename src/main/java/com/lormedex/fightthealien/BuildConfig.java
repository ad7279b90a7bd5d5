package com.lormedex.fightthealien;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
