package com.zendedor.basketballwallpapers.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.zendedor.basketballwallpapers.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers for the drawer, the rating sheet and the viewer's actions.
 */
public class Helper {
    private static final String STORE_WEB_URL = "https://play.google.com/store/apps/details?id=";
    private static final String FILE_PROVIDER_AUTHORITY = "com.zendedor.basketballwallpapers.fileprovider";

    // Opens the store page of this app; the store's web page when no app handles market: links.
    public static void RateApp(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            openPage(activity, STORE_WEB_URL + activity.getPackageName());
        }
    }

    public static void instagram(Activity activity) {
        openPage(activity, activity.getString(R.string.instagram_url));
    }

    public static void moreApps(Activity activity) {
        openPage(activity, activity.getString(R.string.more_apps_url));
    }

    // The same privacy notice that GdprHandler gives the consent form.
    public static void privacyPolicy(Activity activity) {
        openPage(activity, "https://app.termly.io/document/privacy-notice/00000000-0000-0000-0000-000000000000");
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, STORE_WEB_URL + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app)));
    }

    /**
     * True when write access to storage is held; otherwise asks for it, and the answer arrives in
     * the activity's onRequestPermissionsResult.
     */
    public static boolean requestPermissions(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }

    /**
     * Saves the bitmap as a PNG in the app's cache and returns its content URI from the manifest's
     * FileProvider, so that another app can be granted read access to it.
     */
    public static Uri getLocalBitmapUri(Bitmap bitmap, Context context) throws IOException {
        File folder = new File(context.getCacheDir(), "images");
        folder.mkdirs();
        File file = new File(folder, "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
    }

    private static void openPage(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
