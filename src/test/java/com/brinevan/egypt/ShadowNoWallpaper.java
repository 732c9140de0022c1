package com.brinevan.egypt;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implements;

/**
 * Test stand-in: Robolectric's own WallpaperManager shadow needs a class that SDK 35 lacks, so this
 * empty one lets the real class answer (no wallpaper set).
 */
@Implements(WallpaperManager.class)
public class ShadowNoWallpaper {
}
