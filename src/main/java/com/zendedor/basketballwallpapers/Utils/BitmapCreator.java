/*
 * Downloads an image from a URL on a new background thread per request and decodes it with
 * BitmapFactory. It then reports the bitmap or the error message to a listener on the main thread,
 * through a Handler on the main Looper. The listener lives in a shared field of this singleton, so
 * callers either pass it to create(link, listener) or call setOnCompleteListener before
 * create(link). create captures the listener at that moment.
 */
package com.zendedor.basketballwallpapers.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapCreator {
    private static BitmapCreator instance;
    public static synchronized BitmapCreator getInstance() {
        if(instance == null)
            instance = new BitmapCreator();
        return instance;
    }

    public interface OnCompleteListener {
        void onComplete(Bitmap bitmap);
        void onError(String error);
    }
    private OnCompleteListener onCompleteListener;

    public void setOnCompleteListener(OnCompleteListener listener){
        this.onCompleteListener = listener;
    }

    /**
     * Stores the listener and starts the request in one call, so this call's listener is the one
     * captured.
     */
    public void create(String link, OnCompleteListener listener) {
        this.onCompleteListener = listener;
        create(link);
    }

    public void create(final String link) {
        // The listener is taken now, so a later call with another listener can't take this result.
        final OnCompleteListener listener = onCompleteListener;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(link);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    // decodeStream returns null when the bytes are not a decodable image, and that
                    // null still reaches onComplete rather than onError.
                    final Bitmap bitmap = BitmapFactory.decodeStream(input);
                    input.close();

                    Log.d("ANIME WALLPAPER 2", "setWallpaper: bitmap created");
                    if(listener != null)
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onComplete(bitmap);
                                Log.d("ANIME WALLPAPER 2", "setWallpaper: onComplete called");
                            }
                        });
                }
                catch (final Exception e){
                    // Any failure lands here and goes to onError with the exception message, which
                    // may be null; this includes a malformed link and a connection or read error.
                    Log.d("ANIME WALLPAPER 2", "setWallpaper: bitmap creation exception");
                    if(listener != null)
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(e.getMessage());
                            }
                        });
                }
                finally {
                    // Runs on both paths, so the connection is released whether decoding succeeded
                    // or threw.
                    if (connection != null)
                        connection.disconnect();
                }
            }
        });
        thread.start();
    }
}
