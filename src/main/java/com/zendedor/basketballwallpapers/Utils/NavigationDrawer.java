/*
 * Sets up an activity's navigation drawer. An ActionBarDrawerToggle ties the action bar's home
 * button to the drawer, menu items start the about screen or Helper actions, and a rate button
 * sits inside the navigation view. Init must run after the activity's layout is set and before
 * onOptionsItemSelected, since both use the views and the toggle it stores.
 */
package com.zendedor.basketballwallpapers.Utils;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.zendedor.basketballwallpapers.AboutUsActivity;
import com.zendedor.basketballwallpapers.R;

public class NavigationDrawer {
    private Activity activity;
    public NavigationDrawer(Activity activity) {
        this.activity = activity;
    }

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mToggle;
    private NavigationView navigationView;
    private Button rateBTN;

    /**
     * Takes the resource ids of the drawer layout and the navigation view. The activity must be an
     * AppCompatActivity with a support action bar, because the home button is enabled through that
     * cast.
     */
    public void Init(int drawerLayoutResID, int navigationViewResID) {
        mDrawerLayout = activity.findViewById(drawerLayoutResID);
        mToggle = new ActionBarDrawerToggle(activity, mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mToggle);
        // syncState makes the toggle's indicator match whether the drawer is open right now.
        mToggle.syncState();

        ((AppCompatActivity)activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        navigationView = activity.findViewById(navigationViewResID);
        navigationView.setNavigationItemSelectedListener(onNavigationItemSelected);
        rateBTN = navigationView.findViewById(R.id.navRateBTN);
        rateBTN.setOnClickListener(onClickListener);
    }

    public boolean onOptionsItemSelected(MenuItem item){
        // Returns true only when the toggle consumed a tap on the home button, which lets the
        // activity handle every other menu item.
        if(mToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return false;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Helper.RateApp(activity);
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    };

    private NavigationView.OnNavigationItemSelectedListener onNavigationItemSelected = new NavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Every item, including an unmatched id, closes the drawer and returns true, which
            // marks the item as selected.
            switch (item.getItemId()){
                case R.id.nav_about_us:
                    activity.startActivity(new Intent(activity, AboutUsActivity.class));
                    break;
                case R.id.nav_instagram:
                    Helper.instagram(activity);
                    break;
                case R.id.nav_more_apps:
                    Helper.moreApps(activity);
                    break;
                case R.id.nav_privacy_policy:
                    Helper.privacyPolicy(activity);
                    break;
                case R.id.nav_rate_app:
                    Helper.RateApp(activity);
                    break;
                case R.id.nav_share_app:
                    Helper.shareApp(activity);
                    break;
            }
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
    };
}
