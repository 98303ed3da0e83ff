/*
 * Robolectric tests of the splash screen against WallpaperServer. The splash shows its picture,
 * waits, then asks the server; a true reply starts WallpapersActivity and finishes the splash. Any
 * other reply only toasts, and a failed request toasts and shows a retry panel. waitForReply moves
 * the clock past the wait and then waits for either a toast or a started activity.
 */
package com.zendedor.basketballwallpapers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class SplaashActivityTest {
    private WallpaperServer server;
    private ActivityController<SplaashActivity> controller;
    private SplaashActivity splash;

    @Before
    public void startServer() throws Exception {
        server = new WallpaperServer();
        server.useAsProxy();
        controller = Robolectric.buildActivity(SplaashActivity.class).setup();
        splash = controller.get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Intent waitForReply() throws InterruptedException {
        // Four seconds of looper time carry the clock past the splash's wait; Await then covers
        // the request's round trip.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        Await.until(() -> ShadowToast.getLatestToast() != null || shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void showsThePictureThenServerSaysTrueOpensWallpapersAndFinishes() throws Exception {
        Await.until(() -> ((ImageView) splash.findViewById(R.id.splaashImage)).getDrawable() != null);
        Intent next = waitForReply();
        assertEquals(WallpapersActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void otherReplyToastsAndStays() throws Exception {
        // Any reply body other than "true" must not open the next screen.
        server.connectReply = "false";
        assertNull(waitForReply());
        assertEquals("Cannot connect to host", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        // The no-internet panel belongs to failed requests only, not to a reply that says no.
        assertEquals(View.GONE, splash.findViewById(R.id.noInternetCL).getVisibility());
    }

    @Test
    public void noServerShowsPanelWhoseButtonAsksAgain() throws Exception {
        server.stop();
        assertNull(waitForReply());
        assertEquals("Check Your Connection and try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.noInternetCL).getVisibility());

        // A new server is started before the retry so the repeated request gets an answer.
        server = new WallpaperServer();
        server.useAsProxy();
        splash.findViewById(R.id.tryAgainBTN).performClick();
        Await.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingAndComingBackBeforeTheCheckOpensWallpapersOnce() throws Exception {
        // Pausing and resuming during the wait must not lead to a second check or a second start.
        controller.pause().stop().start().resume();
        assertEquals(WallpapersActivity.class.getName(), waitForReply().getComponent().getClassName());
        // Half a second more of real time lets any second reply arrive before checking that
        // nothing else was started.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
