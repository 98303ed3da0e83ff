/*
 * Writes a bitmap as a PNG into a subfolder of the public Downloads directory on a background
 * thread. It then asks the media scanner to index the new file and reports success or an
 * "Exception: " message to a listener on the main thread. The singleton keeps the listener and the
 * latest worker thread in fields. download with a listener stores it, the worker captures it at
 * start, and cancel interrupts whichever thread started last.
 */
package com.zendedor.basketballwallpapers.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zendedor.basketballwallpapers.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Downloader {
    /**
     * Holds only the most recently started thread, which is the one cancel can reach; earlier
     * downloads that are still running are no longer referenced.
     */
    private Thread thread;
    private static Downloader instance;
    public static synchronized Downloader getInstance(){
        if(instance == null)
            instance = new Downloader();
        return instance;
    }

    public interface OnDownloadCompleteListener {
        void onComplete(boolean success, String message);
    }

    private OnDownloadCompleteListener onDownloadCompleteListener;

    public void setOnDownloadCompleteListener(OnDownloadCompleteListener listener){
        this.onDownloadCompleteListener = listener;
    }

    public void download(Context context, Bitmap bitmap, String name, OnDownloadCompleteListener listener) {
        // The listener is a shared field, replaced on every call; each download keeps the one set
        // when it started.
        this.onDownloadCompleteListener = listener;
        download(context, bitmap, name);
    }

    /**
     * Can be called alone after setOnDownloadCompleteListener. With no listener set, the file is
     * still written but nothing is reported.
     */
    public void download(final Context context, final Bitmap bitmap, final String name) {
        final OnDownloadCompleteListener listener = onDownloadCompleteListener;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {


                    File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Fortnite Wallpapers");
                    // On first use, mkdirs creates the subfolder and any missing parents. A
                    // failure to create it shows up as an exception from createNewFile, reported
                    // as a failed download.
                    if(!path.exists()){
                        path.mkdirs();
                    }
                    File file = new File(path, name + ".png");
                    // If the file already exists, createNewFile returns false and the
                    // FileOutputStream below overwrites it, so saving "a" twice leaves one a.png.
                    file.createNewFile();

                    ByteArrayOutputStream images = new ByteArrayOutputStream();

                    // PNG is lossless, so the quality argument of 0 is ignored. The whole encoded
                    // image is held in memory before the copy loop.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, images);

                    byte[] data = images.toByteArray();
                    InputStream streamInput = new ByteArrayInputStream(data);
                    OutputStream outputStream = new FileOutputStream(file);

                    try {
                        // Copies in 1 KB chunks; for example, 3000 bytes are written as 1024 +
                        // 1024 + 952. read returns -1 at the end, which stops the loop. A cancel
                        // stops it too: the partial file is deleted and the failure reported.
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = streamInput.read(buffer)) > 0) {
                            if (Thread.currentThread().isInterrupted()) {
                                file.delete();
                                throw new InterruptedException("canceled");
                            }
                            outputStream.write(buffer, 0, len);
                        }
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }

                    // The scan broadcast lets gallery apps find the new file without waiting for a
                    // full media rescan.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(Uri.fromFile(file));
                    context.sendBroadcast(mediaScanIntent);

                    if(listener != null)
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onComplete(true, context.getResources().getString(R.string.toast_downloaded_success));
                            }
                        });

                }
                catch (final Exception e){
                    // A cancel lands here too, so its listener sees success false with "Exception:
                    // canceled".
                    if(listener != null)
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onComplete(false, "Exception: " + e.getMessage());
                            }
                        });
                }

            }
        });
        thread.start();
    }

    /**
     * Interrupts, and shows the Toast, only when the latest thread is still running. The worker
     * notices the interrupt only between 1 KB chunks, so a copy that has already finished still
     * reports success.
     */
    public void cancel(Context context){
        if(thread != null && thread.isAlive()){
            thread.interrupt();
            Toast.makeText(context, context.getResources().getString(R.string.toast_downloaded_canceled), Toast.LENGTH_SHORT).show();
        }
    }
}
