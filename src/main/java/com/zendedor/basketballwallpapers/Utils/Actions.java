/*
 * Runs three actions on a wallpaper link: set it as the wallpaper, save it to the device, or share
 * it. Each action first fetches the bitmap through BitmapCreator, whose callbacks arrive on the
 * main thread, then acts on it and shows a Toast with the outcome. Each success and error path
 * ends in one CallOnFinish call, which tells the single registered OnFinishListener that the
 * action is over.
 */
package com.zendedor.basketballwallpapers.Utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.zendedor.basketballwallpapers.R;

public class Actions {
    private static Actions instance;
    /**
     * There is one shared instance, so every caller shares the listener slot below.
     */
    public static synchronized Actions getInstance() {
        if(instance == null)
            instance = new Actions();
        return instance;
    }

    private OnFinishListener onFinishListener;
    public interface OnFinishListener {
        void onFinish();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    /**
     * Clears the slot only if it still holds this listener, so an old screen can't remove a
     * listener registered after it.
     */
    public void removeOnFinishListener(OnFinishListener listener) {
        if (onFinishListener == listener)
            onFinishListener = null;
    }

    /**
     * setBitmap failures, such as an IOException, are caught and shown as "Exception: " plus the
     * message instead of the success Toast.
     */
    public void setWallpaper(final Context context, final String link) {
        Log.d("ANIME WALLPAPER 2", "setWallpaper: started");
        BitmapCreator.getInstance().create(link, new BitmapCreator.OnCompleteListener() {
            @Override
            public void onComplete(Bitmap bitmap) {
                Log.d("ANIME WALLPAPER 2", "setWallpaper: bitmap received");
                try {
                    WallpaperManager.getInstance(context).setBitmap(bitmap);
                    Toast.makeText(context, context.getResources().getString(R.string.toast_wallpaper_changed), Toast.LENGTH_SHORT).show();
                }
                catch (Exception e){
                    Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                CallOnFinish();
            }

            @Override
            public void onError(String error) {
                Log.d("ANIME WALLPAPER 2", "setWallpaper: error");
                Toast.makeText(context, "Failed: " + error, Toast.LENGTH_SHORT).show();
                CallOnFinish();
            }
        });
    }

    /**
     * Chains two background steps, BitmapCreator and then Downloader, which saves the image as
     * filename plus ".png". The Downloader message, success or failure, is shown as is.
     */
    public void download(final Context context, final String link, final String filename) {
        BitmapCreator.getInstance().create(link, new BitmapCreator.OnCompleteListener() {
            @Override
            public void onComplete(Bitmap bitmap) {
                Downloader.getInstance().download(context, bitmap, filename, new Downloader.OnDownloadCompleteListener() {
                    @Override
                    public void onComplete(boolean success, String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        CallOnFinish();
                    }
                });
            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, "Exception: " + error, Toast.LENGTH_SHORT).show();
                CallOnFinish();
            }
        });
    }

    public void share(final Context context, final String link) {
        BitmapCreator.getInstance().create(link, new BitmapCreator.OnCompleteListener() {
            @Override
            public void onComplete(Bitmap bitmap) {
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hello");
                    // The read-permission flag below lets the app picked in the chooser open this
                    // URI.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Helper.getLocalBitmapUri(bitmap, context));
                    shareIntent.setType("image/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(Intent.createChooser(shareIntent, "send"));
                }
                catch (Exception e){
                    Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                CallOnFinish();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, "Failed: " + error, Toast.LENGTH_SHORT).show();
                CallOnFinish();
            }
        });
    }

    /**
     * The listener is read here, when the action ends, so whichever listener is set at that moment
     * is told. With none set, nothing happens.
     */
    private void CallOnFinish() {
        if(onFinishListener != null)
            this.onFinishListener.onFinish();
    }
}
