/*
 * Binds a list of Image entries to grid tiles, each tile's root being the ImageView that Glide
 * fills from the entry's link. A tap hands the whole list to ImageViewerActivity through its
 * static setImages. It then starts the viewer with the tile's position as the
 * Constants.CONST_POSITION extra, so the viewer pages through the same list the grid shows.
 */
package com.zendedor.basketballwallpapers.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendedor.basketballwallpapers.ImageViewerActivity;
import com.zendedor.basketballwallpapers.Models.Image;
import com.zendedor.basketballwallpapers.R;
import com.zendedor.basketballwallpapers.Utils.Constants;

import java.util.ArrayList;

/**
 * Grid of wallpaper tiles for both tabs. Tapping a tile opens ImageViewerActivity on this list at
 * that tile's index.
 */
public class WallpaperGridAdapter extends RecyclerView.Adapter<WallpaperGridAdapter.TileHolder> {
    private ArrayList<Image> images;

    public WallpaperGridAdapter(ArrayList<Image> images) {
        this.images = images;
    }

    /**
     * Holds nothing beyond the tile view; binding casts itemView to ImageView, so the root of
     * item_wallpaper has to be an ImageView.
     */
    static class TileHolder extends RecyclerView.ViewHolder {
        TileHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public TileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final TileHolder holder, int position) {
        Glide.with(holder.itemView).load(images.get(position).getLink()).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                ImageViewerActivity.setImages(images);
                // The position is read from the holder at tap time instead of capturing the bound
                // position, so the index follows the holder if it has moved since binding.
                context.startActivity(new Intent(context, ImageViewerActivity.class)
                        .putExtra(Constants.CONST_POSITION, holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
