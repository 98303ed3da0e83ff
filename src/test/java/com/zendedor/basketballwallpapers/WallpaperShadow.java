package com.zendedor.basketballwallpapers;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps the bitmap set as wallpaper. Robolectric 4.18.1's own WallpaperManager shadow names an
 * API 36 class and fails to load on SDK 35.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    Bitmap wallpaper;

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap;
    }
}
