/*
 * Shows a swipeable pager over a static list of images and lets the user set the current one as
 * wallpaper, download it, share it or toggle it as a favorite. The list must be handed in through
 * setImages before the screen starts, and the start page comes from the intent extra. After
 * process death the list is read back from the saved state. The wallpaper, download and share taps
 * each open a progress dialog and pass the current page's link to the Actions singleton, whose
 * finish callback closes that dialog.
 */
package com.zendedor.basketballwallpapers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zendedor.basketballwallpapers.Adapters.ImageAdapter;
import com.zendedor.basketballwallpapers.Models.Image;
import com.zendedor.basketballwallpapers.Utils.Actions;
import com.zendedor.basketballwallpapers.Utils.Animation.ImageViewerAnimation;
import com.zendedor.basketballwallpapers.Utils.Constants;
import com.zendedor.basketballwallpapers.Utils.Dialogs;
import com.zendedor.basketballwallpapers.Utils.Google.AdmobHandler;
import com.zendedor.basketballwallpapers.Utils.Helper;
import com.zendedor.basketballwallpapers.Utils.Memory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ImageViewerActivity extends AppCompatActivity {
    private ViewPager viewPager;
    /**
     * Static so a caller can fill it before this activity exists, and every instance shares it.
     * onCreate and InitFABs read it at once, so it must hold at least one image by then.
     */
    private static ArrayList<Image> images;
    private FloatingActionButton menuFAB,makeWallpaperFAB,downloadFAB,shareFAB,favoriteFAB;
    private Dialogs dialogs;
    private AdmobHandler admobHandler;
    private ImageViewerAnimation animation;
    private Memory memory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        int position=getIntent().getIntExtra(Constants.CONST_POSITION,0);
        // After the system killed the process the static list is gone, so it comes back from the
        // saved state.
        if (images==null && savedInstanceState!=null){
            images=(ArrayList<Image>) savedInstanceState.getSerializable(Constants.CONST_IMAGES);
        }

        // admob
        admobHandler=new AdmobHandler(this);
        admobHandler.init();
        admobHandler.banner();
        admobHandler.loadInterstitial();

        viewPager=findViewById(R.id.viewPager);
        ImageAdapter adapter=new ImageAdapter(this,images);
        viewPager.setAdapter(adapter);
        // The page listener is added only after this jump, so onPageSelected does not fire for the
        // starting page. InitFABs sets that page's favorite icon instead.
        viewPager.setCurrentItem(position,true);
        viewPager.addOnPageChangeListener(viewPagerPageChanged);
        dialogs=new Dialogs(this);
        Actions.getInstance().setOnFinishListener(onFinishListener);
        memory=new Memory(this);

        // Must follow the pager setup and Memory creation, because InitFABs reads the current page
        // and asks Memory about it. The animation below needs menuFAB, which InitFABs finds.
        InitFABs();
        LinearLayout fabLayout=findViewById(R.id.fab_container);
        animation=new ImageViewerAnimation(this,menuFAB,fabLayout);
        animation.Init();
    }

    private Actions.OnFinishListener onFinishListener=new Actions.OnFinishListener() {
        @Override
        public void onFinish() {
            dialogs.dismissProgress();
        }
    };

    private ViewPager.OnPageChangeListener viewPagerPageChanged=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Set again on each page change: pink when Memory holds the image, white otherwise, so
            // the icon never carries over from the previous page.
            if (memory.isFavorite(images.get(i))){
                favoriteFAB.setImageResource(R.drawable.ic_favorite_pink);
            }else {
                favoriteFAB.setImageResource(R.drawable.ic_favorite_white);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private void InitFABs(){
        // find FABs
        menuFAB=findViewById(R.id.menuBTN);
        makeWallpaperFAB=findViewById(R.id.makeWallpaperFAB);
        makeWallpaperFAB.setOnClickListener(makeWallpaperFABClicked);
        downloadFAB=findViewById(R.id.downloadFAB);
        downloadFAB.setOnClickListener(downloadFABClicked);
        shareFAB=findViewById(R.id.shareFAB);
        shareFAB.setOnClickListener(shareFABClicked);
        favoriteFAB=findViewById(R.id.favoriteFAB);
        favoriteFAB.setOnClickListener(favoriteFABClicked);

        // check if image inside Favorite List change favorite fab
        if (memory.isFavorite(images.get(viewPager.getCurrentItem()))){
            favoriteFAB.setImageResource(R.drawable.ic_favorite_pink);
        }
    }

    //--------------- OnClick Listeners ---------------

    // make wallpaper clicked
    private View.OnClickListener makeWallpaperFABClicked=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog opens before the job is handed off so the finish callback has something
            // to close.
            dialogs.showProgress(getResources().getString(R.string.dialog_set_wallpaper));
            Actions.getInstance().setWallpaper(ImageViewerActivity.this, images.get(viewPager.getCurrentItem()).getLink());
            admobHandler.showInterstitial();
        }
    };

    // download FAB Clicked
    private View.OnClickListener downloadFABClicked=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // check storage permission
            if (Helper.requestPermissions(ImageViewerActivity.this)){
                dialogs.showProgress(getResources().getString(R.string.dialog_downloading));
                // The pattern joins day, month, year, hour, minute, second and milliseconds, so
                // two downloads share a file name only when started in the same millisecond.
                DateFormat dateFormat=new SimpleDateFormat("ddMMyyyy_HHmmssSS");
                String date= "Wallpaper - " +dateFormat.format(new Date());
                Actions.getInstance().download(ImageViewerActivity.this,images.get(viewPager.getCurrentItem()).getLink(),date);
                admobHandler.showInterstitial();
            }
        }
    };

    //  share FAB Clicked
    private View.OnClickListener shareFABClicked=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dialogs.showProgress(getResources().getString(R.string.dialog_please_wait));
            // Unlike the wallpaper and download actions, sharing shows no interstitial.
            Actions.getInstance().share(ImageViewerActivity.this,images.get(viewPager.getCurrentItem()).getLink());
        }
    };

    // Favorite FAB Clicked
    private View.OnClickListener favoriteFABClicked=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Toggles membership: a favorite is removed and turns white, and any other image is
            // saved and turns pink. An interstitial is shown only when adding.
            if (memory.isFavorite(images.get(viewPager.getCurrentItem()))){
                memory.removeWallpaper(images.get(viewPager.getCurrentItem()));
                favoriteFAB.setImageResource(R.drawable.ic_favorite_white);
            }else {
                memory.saveWallpaper(images.get(viewPager.getCurrentItem()));
                favoriteFAB.setImageResource(R.drawable.ic_favorite_pink);
                admobHandler.showInterstitial();
            }
        }
    };

    // Set Static List Of images
    public static void setImages(ArrayList<Image> imageList){
        // Stores the given reference, replacing the list for every instance and for the next
        // launch.
        images=imageList;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the whole list so onCreate can recover it when the static field is empty. Every
        // Image in it must be serializable for this to succeed.
        outState.putSerializable(Constants.CONST_IMAGES, images);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the singleton drop this screen, unless a newer viewer has set its own listener.
        Actions.getInstance().removeOnFinishListener(onFinishListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grantResults are not read. The current write-permission state alone
        // decides whether the click handler's download steps run.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            dialogs.showProgress(getResources().getString(R.string.dialog_downloading));
            DateFormat dateFormat=new SimpleDateFormat("ddMMyyyy_HHmmssSS");
            String date= "Wallpaper - " +dateFormat.format(new Date());
            Actions.getInstance().download(ImageViewerActivity.this,images.get(viewPager.getCurrentItem()).getLink(),date);
            admobHandler.showInterstitial();
        }
    }
}
