/*
 * Robolectric tests of the image viewer, run with Retrofit reaching a WallpaperServer as proxy and
 * with WallpaperShadow recording whatever bitmap becomes the wallpaper. Each test fetches the
 * image list in setup and hands it to the viewer the way the grid does. It then drives the pager,
 * the menu rows and the wallpaper, download, share and favourite buttons. Background work is
 * waited out with Await, and the progress dialog and toasts are read through Robolectric's
 * shadows.
 */
package com.zendedor.basketballwallpapers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.zendedor.basketballwallpapers.Models.Image;
import com.zendedor.basketballwallpapers.Server.RetrofitClient;
import com.zendedor.basketballwallpapers.Utils.Constants;
import com.zendedor.basketballwallpapers.Utils.Downloader;
import com.zendedor.basketballwallpapers.Utils.Memory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class ImageViewerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WallpaperServer server;
    private ArrayList<Image> images;

    @Before
    public void startServer() throws Exception {
        server = new WallpaperServer();
        server.useAsProxy();
        // Fetched synchronously through the app's own API after the proxy is in place, so every
        // test sees the server's list in the server's order.
        images = RetrofitClient.getInstance().getApi().getImages().execute().body().getImages();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Mirrors a tile tap: the static list is set before building, and the position travels as the
     * intent extra; the controller is returned unstarted so a test can pick its lifecycle steps.
     */
    private ActivityController<ImageViewerActivity> viewer(int position) {
        ImageViewerActivity.setImages(images);
        Intent intent = new Intent(app, ImageViewerActivity.class).putExtra(Constants.CONST_POSITION, position);
        return Robolectric.buildActivity(ImageViewerActivity.class, intent);
    }

    private ImageViewerActivity open(int position) {
        return viewer(position).setup().get();
    }

    private static int heart(ImageViewerActivity viewer) {
        // Reads which drawable resource the heart button was last given, so white and pink can be
        // compared by id.
        return shadowOf(((ImageView) viewer.findViewById(R.id.favoriteFAB)).getDrawable()).getCreatedFromResId();
    }

    private static Bitmap wallpaper(ImageViewerActivity viewer) {
        // WallpaperShadow backs the viewer's WallpaperManager; its field holds the last bitmap
        // set, or null when none was.
        return ((WallpaperShadow) Shadow.extract(WallpaperManager.getInstance(viewer))).wallpaper;
    }

    /** The progress dialog shows the message while the action runs and is closed when it ends. */
    private static void awaitProgressThenToast(int message) throws InterruptedException {
        // Must run right after the tap, while the dialog just opened is still the latest one; it
        // then waits for the toast and checks that the dialog had closed by then.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(message), ((TextView) progress.findViewById(R.id.dialog_message)).getText().toString());
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertFalse(progress.isShowing());
    }

    @Test
    public void opensAtThePositionWithABannerAndTheHeartFollowsEachPage() {
        // Only the third image is a favourite, so the heart should be white on pages 0 and 1 and
        // pink on page 2, switching as the page changes.
        new Memory(app).saveWallpaper(images.get(2));
        ImageViewerActivity viewer = open(1);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(viewer.findViewById(R.id.adView) instanceof AdView);
        assertEquals(R.drawable.ic_favorite_white, heart(viewer));
        pager.setCurrentItem(2);
        assertEquals(R.drawable.ic_favorite_pink, heart(viewer));
        pager.setCurrentItem(0);
        assertEquals(R.drawable.ic_favorite_white, heart(viewer));
    }

    @Test
    public void aViewerRecreatedAfterTheProcessDiedKeepsItsImages() {
        Bundle saved = new Bundle();
        // The saved bundle is written to and read back from a Parcel, so only what survives a real
        // process death reaches the new activity.
        viewer(1).setup().pause().stop().saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        ActivityController<ImageViewerActivity> recreated = viewer(1);
        // Clearing the static list after viewer(1) set it mimics a fresh process, where the list
        // can only come back from the saved bundle.
        ImageViewerActivity.setImages(null);
        ViewPager pager = recreated.setup(parcel.readBundle(getClass().getClassLoader())).get().findViewById(R.id.viewPager);
        assertEquals(images.size(), pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void menuButtonOpensAndClosesTheFourRows() {
        ImageViewerActivity viewer = open(0);
        View menu = viewer.findViewById(R.id.menuBTN);
        int[] rows = {R.id.wallpaper_container, R.id.download_container, R.id.share_container, R.id.favorite_container};
        // The first click must show all four rows and turn the button to 45 degrees, the second
        // hide them and turn it back to 0; a second of looper time lets the animations end.
        for (int expected : new int[]{View.VISIBLE, View.GONE}) {
            menu.performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (int row : rows) assertEquals(expected, viewer.findViewById(row).getVisibility());
            assertEquals(expected == View.VISIBLE ? 45f : 0f, menu.getRotation(), 0.1f);
        }
    }

    @Test
    public void setWallpaperFetchesTheImageAndSetsIt() throws Exception {
        ImageViewerActivity viewer = open(0);
        viewer.findViewById(R.id.makeWallpaperFAB).performClick();
        awaitProgressThenToast(R.string.dialog_set_wallpaper);
        assertEquals(app.getString(R.string.toast_wallpaper_changed), ShadowToast.getTextOfLatestToast());
        assertTrue(wallpaper(viewer) != null);
    }

    @Test
    public void setWallpaperAndDownloadTappedTogetherEachDoTheirOwnWork() throws Exception {
        // With storage already granted, download does not stop at a permission prompt, so both
        // actions run at the same time.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageViewerActivity viewer = open(0);
        viewer.findViewById(R.id.makeWallpaperFAB).performClick();
        viewer.findViewById(R.id.downloadFAB).performClick();
        Await.until(() -> wallpaper(viewer) != null && !shadowOf(app).getBroadcastIntents().isEmpty());
        // Exactly one broadcast is expected, the download's, carrying the saved file.
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void anImageThatCannotBeFetchedToastsFailedAndClosesTheDialog() throws Exception {
        // The link names a file the server does not serve, so the fetch fails; the toast must
        // begin with "Failed: " and no wallpaper may be set.
        images.set(0, new Image(0, "http://wallpapers.example/Apps/Mobile/BasketballWallpapers/missing.png", "", "", ""));
        ImageViewerActivity viewer = open(0);
        viewer.findViewById(R.id.makeWallpaperFAB).performClick();
        awaitProgressThenToast(R.string.dialog_set_wallpaper);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed: "));
        assertNull(wallpaper(viewer));
    }

    @Test
    public void downloadAsksForStorageThenSavesTheImageOnceGranted() throws Exception {
        ImageViewerActivity viewer = open(0);
        viewer.findViewById(R.id.downloadFAB).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is applied in the shadow before the callback is fired by hand with request
        // code 1, the code Helper.requestPermissions asks with.
        viewer.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        awaitProgressThenToast(R.string.dialog_downloading);
        assertEquals(app.getString(R.string.toast_downloaded_success), ShadowToast.getTextOfLatestToast());
        // The file path comes from the broadcast's data URI; the file must sit one folder below
        // the public Downloads folder, named with eight digits, an underscore and at least six
        // more digits.
        File saved = new File(shadowOf(app).getBroadcastIntents().get(0).getData().getPath());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), saved.getParentFile().getParentFile());
        assertTrue(saved.getName().matches("Wallpaper - \\d{8}_\\d{6,}\\.png") && saved.length() > 0);
    }

    @Test
    public void cancelToastsOnlyWhileADownloadRuns() throws Exception {
        Downloader.getInstance().cancel(app);
        assertNull(ShadowToast.getLatestToast());
        CountDownLatch never = new CountDownLatch(1);
        // Its sendBroadcast waits on a latch that is never counted down, so a download given this
        // context is still in progress when cancel is called.
        ContextWrapper slowScanner = new ContextWrapper(app) {
            @Override
            public void sendBroadcast(Intent intent) {
                try {
                    never.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        Downloader.getInstance().download(slowScanner, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "cancelled", (success, message) -> { });
        Downloader.getInstance().cancel(app);
        assertEquals(app.getString(R.string.toast_downloaded_canceled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheSavedImageToAChooserThatMayReadIt() throws Exception {
        ImageViewerActivity viewer = open(0);
        viewer.findViewById(R.id.shareFAB).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Sharing first saves the image, so the chooser start is waited for, and the progress
        // dialog must be closed by then.
        Await.until(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        assertFalse(progress.isShowing());
        // The started intent is the chooser; the share intent itself is carried in EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI must carry the app's FileProvider authority, and reading one byte through the
        // content resolver shows the file exists and can be read.
        assertEquals("content://com.zendedor.basketballwallpapers.fileprovider", stream.getScheme() + "://" + stream.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void heartAddsAndRemovesAFavouriteThatLastsAcrossRestarts() {
        open(1).findViewById(R.id.favoriteFAB).performClick();
        // A second viewer reads Memory afresh, so a pink heart here shows the favourite was stored
        // and not only held by the first activity.
        ImageViewerActivity restarted = open(1);
        assertEquals(R.drawable.ic_favorite_pink, heart(restarted));
        assertEquals(images.get(1).getLink(), new Memory(app).getWallpapers().get(0).getLink());

        restarted.findViewById(R.id.favoriteFAB).performClick();
        assertEquals(R.drawable.ic_favorite_white, heart(restarted));
        assertTrue(new Memory(app).getWallpapers().isEmpty());
    }
}
