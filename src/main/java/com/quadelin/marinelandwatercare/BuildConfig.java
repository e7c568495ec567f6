package com.quadelin.marinelandwatercare;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
