/*
 * Main screen that sets up the navigation drawer, the GDPR consent form and a bottom bar that
 * swaps the all-wallpapers and favorite-wallpapers fragments into the container. The options menu
 * can reopen the GDPR form. While Memory says so, it shows the rating bottom sheet. The sheet's
 * button opens the rating flow, and its checkbox updates a Memory flag.
 */
package com.zendedor.basketballwallpapers;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zendedor.basketballwallpapers.Fragments.AllWallpapersFragment;
import com.zendedor.basketballwallpapers.Fragments.FavoriteWallpapersFragment;
import com.zendedor.basketballwallpapers.Utils.Dialogs;
import com.zendedor.basketballwallpapers.Utils.GdprHandler;
import com.zendedor.basketballwallpapers.Utils.Helper;
import com.zendedor.basketballwallpapers.Utils.Memory;
import com.zendedor.basketballwallpapers.Utils.NavigationDrawer;

public class WallpapersActivity extends AppCompatActivity  {
    /**
     * Kept for options-menu handling, where the drawer gets the first chance to consume an item.
     */
    private NavigationDrawer navigationDrawer;
    private GdprHandler gdprHandler;
    private Memory memory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpapers);

        // init navigation Drawer
        navigationDrawer=new NavigationDrawer(this);
        navigationDrawer.Init(R.id.drawer,R.id.navView);
        // init bottom navigation
        BottomNavigationView bottomNavigationView=findViewById(R.id.bottom_nav_view);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The listener is attached first, so selecting the wallpaper item here runs it and places
        // AllWallpapersFragment as the starting page, including after each recreation.
        bottomNavigationView.setSelectedItemId(R.id.navigation_wallpaper);

        // gdpr initform
        gdprHandler=new GdprHandler(this);
        gdprHandler.InitForm();

        // memory init
        memory=new Memory(this);

        // check if show rating dialog
        if (memory.isShowRatingDialog()){
            // After a rotation the restored sheet gets the listener back instead of a second sheet.
            Dialogs.RatingBottomSheetDialog bottomSheetDialog=(Dialogs.RatingBottomSheetDialog) getSupportFragmentManager().findFragmentByTag("RatingBottomSheet");
            if (bottomSheetDialog==null){
                bottomSheetDialog=new Dialogs.RatingBottomSheetDialog();
                bottomSheetDialog.show(getSupportFragmentManager(),"RatingBottomSheet");
            }
            bottomSheetDialog.setBottomSheetListener(bottomSheetListener);
        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Fragment fragment = null;
            switch (item.getItemId()) {
                case R.id.navigation_wallpaper:
                    fragment=new AllWallpapersFragment();
                    break;
                case R.id.navigation_favoris_wallpapers:
                    fragment=new FavoriteWallpapersFragment();
                    break;
            }
            // replace removes whatever fragment the container held. Each tap builds a fresh
            // instance, so switching tabs always starts the chosen page from a new object.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            return true;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gdpr_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // The drawer toggle is checked before the menu ids. When it consumes the item, the GDPR
        // check is skipped.
        if (navigationDrawer.onOptionsItemSelected(item)){
            return true;
        }
        if (id==R.id.option_gdpr){
            gdprHandler.showForm();
        }

        // Every item reports as handled, including ids this method does not act on.
        return true;
    }

    Dialogs.RatingBottomSheetDialog.BottomSheetListener bottomSheetListener=new Dialogs.RatingBottomSheetDialog.BottomSheetListener() {
        @Override
        public void onButtonClicked() {
            Helper.RateApp(WallpapersActivity.this);
        }

        @Override
        public void onCheckboxCheckedChanged(boolean checked) {
            // The stored value is the inverse of the box: checking it passes false, and clearing
            // it passes true.
            memory.changeRatingDialog(!checked);
        }
    };
}
