/*
 * Drives an expandable action menu: Init collects four option rows from the container, hides them
 * and hooks the floating button so each tap toggles between showing and hiding them. The Hided
 * flag records which state the next tap reverses, and it flips as soon as the animations start
 * rather than when they end. No tap has any effect until Init has run.
 */
package com.zendedor.basketballwallpapers.Utils.Animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zendedor.basketballwallpapers.R;

import java.util.ArrayList;

public class ImageViewerAnimation {
    private Context context;
    private FloatingActionButton menuBTN;
    private LinearLayout container;
    private ArrayList<LinearLayout> BTNs;
    /**
     * True while the rows are collapsed; only Init, ShowAnimation and HideAnimation change it.
     */
    private boolean Hided;

    public ImageViewerAnimation (Context context, FloatingActionButton menuBTN, LinearLayout container){
        this.context = context;
        this.menuBTN = menuBTN;
        this.container = container;
        this.BTNs = new ArrayList<>();
    }

    public void Init(){
        // findViewById searches only inside container, so all four ids must exist within it or the
        // visibility loop below fails on a null entry.
        this.BTNs.add(container.findViewById(R.id.wallpaper_container));
        this.BTNs.add(container.findViewById(R.id.download_container));
        this.BTNs.add(container.findViewById(R.id.share_container));
        this.BTNs.add(container.findViewById(R.id.favorite_container));
        for(LinearLayout container: BTNs){
            container.setVisibility(View.GONE);
        }
        Hided = true;

        this.menuBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Hided){
                    ShowAnimation();
                }else{
                    HideAnimation();
                }
            }
        });
    }

    private void ShowAnimation(){
        // The button turns 45 degrees over 500 ms when opening, and HideAnimation turns it back to
        // 0, marking the open state.
        this.menuBTN.animate().rotation(45).setDuration(500).start();
        for(LinearLayout container: BTNs){
            Show(container);
        }
        this.Hided = false;
    }

    private void HideAnimation(){
        this.menuBTN.animate().rotation(0).setDuration(500).start();
        for(LinearLayout container: BTNs){
            Hide(container);
        }
        this.Hided = true;
    }

    private void Show(LinearLayout btn) {
        // The row is made visible first because a GONE view is not drawn, so the show animation
        // would not be seen otherwise.
        btn.setVisibility(View.VISIBLE);
        Animation ShowAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fab_show_animation);
        btn.startAnimation(ShowAnimation);
    }

    private void Hide(LinearLayout btn) {
        // The row stays VISIBLE while this plays, and a fresh Animation is loaded on each call so
        // every row gets its own end listener.
        Animation HideAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fab_hide_animation);
        btn.startAnimation(HideAnimation);
        // The view is only hidden once the hide animation has finished playing
        HideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btn.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
