package com.elnetia.random_wallpaper;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
