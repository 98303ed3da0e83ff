/*
 * Robolectric tests of the main screen against WallpaperServer, covering both grid tabs and the
 * viewer they open, the drawer items and rate button, the store fallback, the rating sheet and the
 * consent form. The grid helper waits until every adapter item has a laid-out child. tapTile
 * checks the position extra, then builds the viewer from the captured intent.
 */
package com.zendedor.basketballwallpapers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.zendedor.basketballwallpapers.Models.Image;
import com.zendedor.basketballwallpapers.Utils.Constants;
import com.zendedor.basketballwallpapers.Utils.Helper;
import com.zendedor.basketballwallpapers.Utils.Memory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class WallpapersActivityTest {
    /**
     * The store link that Helper.RateApp tries first, for this package.
     */
    private static final String MARKET = "market://details?id=com.zendedor.basketballwallpapers";
    private WallpaperServer server;

    @Before
    public void startServer() throws Exception {
        server = new WallpaperServer();
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static RecyclerView grid(WallpapersActivity main) throws InterruptedException {
        shadowOf(getMainLooper()).idle();
        // The selected tab's fragment puts its RecyclerView as the first child of the container.
        RecyclerView grid = (RecyclerView) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0);
        // Child count can only equal item count when every tile is laid out, so the lists used
        // here must be short enough to fit on screen.
        Await.until(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getItemCount());
        return grid;
    }

    /** Taps a tile and opens the viewer the way the app asks for it. */
    private static ImageViewerActivity tapTile(WallpapersActivity main, RecyclerView grid, int index) {
        grid.getChildAt(index).performClick();
        // Robolectric records the started intent instead of launching it, so the viewer is built
        // by hand from that same intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(index, intent.getIntExtra(Constants.CONST_POSITION, -1));
        return Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
    }

    @Test
    public void allWallpapersTabShowsTheServersImagesAndOpensTheViewer() throws Exception {
        WallpapersActivity main = Robolectric.setupActivity(WallpapersActivity.class);
        RecyclerView grid = grid(main);
        assertEquals(WallpaperServer.wallpapers().length, grid.getAdapter().getItemCount());

        ViewPager pager = tapTile(main, grid, 1).findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // The viewer received the whole list, not only the tapped image.
        assertEquals(WallpaperServer.wallpapers().length, pager.getAdapter().getCount());
    }

    @Test
    public void favouritesTabShowsTheSavedImagesAndOpensTheViewer() throws Exception {
        // One stored favourite, so the favourites tab should show one tile and the viewer one
        // page.
        new Memory(RuntimeEnvironment.getApplication()).saveWallpaper(new Image(9, "http://wallpapers.example/red.png", "Basketball", "", ""));
        WallpapersActivity main = Robolectric.setupActivity(WallpapersActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_favoris_wallpapers);
        RecyclerView grid = grid(main);
        assertEquals(1, grid.getAdapter().getItemCount());

        ViewPager pager = tapTile(main, grid, 0).findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
    }

    private static void slide(DrawerLayout drawer) {
        // Sixty 16 ms frames, just under a second, with computeScroll each frame stepping the
        // drawer's slide by hand.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerToggleItemsAndFootButtonReachTheirTargets() {
        WallpapersActivity main = Robolectric.setupActivity(WallpapersActivity.class);
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView nav = main.findViewById(R.id.navView);
        int[] items = {R.id.nav_about_us, R.id.nav_instagram, R.id.nav_more_apps, R.id.nav_privacy_policy, R.id.nav_rate_app, R.id.nav_share_app};
        // Expected targets in item order: the About activity, the two resource URLs, the privacy
        // page, the market link and the chooser action used for sharing.
        String[] targets = {AboutUsActivity.class.getName(), main.getString(R.string.instagram_url), main.getString(R.string.more_apps_url),
                "https://app.termly.io/document/privacy-notice/00000000-0000-0000-0000-000000000000", MARKET, Intent.ACTION_CHOOSER};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            Intent intent = shadowOf(main).getNextStartedActivity();
            // An explicit intent is matched by class, a view intent by its data URI, and anything
            // else by its action, which for sharing is the chooser.
            String target = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : intent.getData() != null ? intent.getData().toString() : intent.getAction();
            assertEquals(targets[i], target);
        }

        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        slide(drawer);
        // The drawer's own rate button must start the market link and then close the drawer.
        nav.findViewById(R.id.navRateBTN).performClick();
        slide(drawer);
        assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getData().toString());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void rateAppFallsBackToTheWebStoreWithoutAStoreApp() {
        WallpapersActivity main = Robolectric.setupActivity(WallpapersActivity.class);
        String web = "https://play.google.com/store/apps/details?id=com.zendedor.basketballwallpapers";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        // Only the web URL resolves to a handler, so with activity checks on, the market link
        // throws ActivityNotFoundException and RateApp falls back to the web page.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Helper.RateApp(main);
        assertEquals(web, shadowOf(main).getNextStartedActivity().getData().toString());
    }

    @Test
    public void ratingSheetRatesAndItsCheckboxStopsIt() {
        WallpapersActivity main = Robolectric.setupActivity(WallpapersActivity.class);
        // The sheet is shown on first launch and found by its tag.
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("RatingBottomSheet");
        sheet.requireView().findViewById(R.id.rateBTN).performClick();
        assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getData().toString());
        // Ticking the checkbox must keep the sheet from appearing on later launches.
        sheet.requireView().findViewById(R.id.rateCB).performClick();

        main = Robolectric.setupActivity(WallpapersActivity.class);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("RatingBottomSheet"));
    }

    @Test
    public void consentFormShowsUntilAChoiceIsStoredAndFromTheGdprOption() {
        Robolectric.setupActivity(WallpapersActivity.class);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // Accepting stores a choice, so the next launch must not show a new form and the latest
        // dialog stays this one.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        WallpapersActivity main = Robolectric.setupActivity(WallpapersActivity.class);
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog());
        // The GDPR option shows the form again even with a choice stored.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.option_gdpr));
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != form && again.isShowing());
    }
}
