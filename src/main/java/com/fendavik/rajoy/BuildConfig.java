package com.fendavik.rajoy;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
