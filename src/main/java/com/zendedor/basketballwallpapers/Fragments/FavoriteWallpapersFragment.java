package com.zendedor.basketballwallpapers.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zendedor.basketballwallpapers.Adapters.WallpaperGridAdapter;
import com.zendedor.basketballwallpapers.R;
import com.zendedor.basketballwallpapers.Utils.Memory;

/**
 * Second tab: the saved favourites, in a grid. The list is read again on every resume, so changes
 * made in the viewer show on return.
 */
public class FavoriteWallpapersFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallpapers, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((RecyclerView) getView()).setAdapter(new WallpaperGridAdapter(new Memory(getContext()).getWallpapers()));
    }
}
