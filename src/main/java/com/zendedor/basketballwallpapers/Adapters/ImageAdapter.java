/*
 * Supplies the viewer's pager with one full-screen image page per list entry. The pager asks
 * getCount for the page range and instantiateItem to build, attach and return a page as its key.
 * It uses isViewFromObject to pair that key with a view, and destroyItem to detach pages it drops.
 */
package com.zendedor.basketballwallpapers.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zendedor.basketballwallpapers.Models.Image;

import java.util.ArrayList;

/**
 * The viewer's pages: one full-screen image for each entry of the list.
 */
public class ImageAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<Image> images;

    public ImageAdapter(Context context, ArrayList<Image> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the ImageView itself, so identity alone decides
        // the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads in the background and sets the image once fetched, so the page is attached
        // while still blank.
        Glide.with(context).load(images.get(position).getLink()).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
