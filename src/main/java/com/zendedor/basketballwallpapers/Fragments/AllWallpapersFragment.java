/*
 * Builds the first tab's grid and fills it from the server's image list. The RecyclerView is
 * returned at once, still empty, while the Retrofit call runs in the background. Its callback
 * either installs a WallpaperGridAdapter over the returned list or shows a toast.
 */
package com.zendedor.basketballwallpapers.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zendedor.basketballwallpapers.Adapters.WallpaperGridAdapter;
import com.zendedor.basketballwallpapers.R;
import com.zendedor.basketballwallpapers.Server.Responses.ImagesResponse;
import com.zendedor.basketballwallpapers.Server.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First tab: every wallpaper the server lists, in a grid.
 */
public class AllWallpapersFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast and kept for
        // the callback.
        final RecyclerView grid = (RecyclerView) inflater.inflate(R.layout.fragment_wallpapers, container, false);
        RetrofitClient.getInstance().getApi().getImages().enqueue(new Callback<ImagesResponse>() {
            @Override
            public void onResponse(Call<ImagesResponse> call, Response<ImagesResponse> response) {
                // A reply without a parsed body, such as a non-success status, counts as a host
                // problem; a request that fails outright goes to onFailure with the connection
                // message instead.
                if (response.body() != null) {
                    grid.setAdapter(new WallpaperGridAdapter(response.body().getImages()));
                } else {
                    Toast.makeText(grid.getContext(), "Cannot connect to host", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ImagesResponse> call, Throwable t) {
                Toast.makeText(grid.getContext(), "Check Your Connection and try again", Toast.LENGTH_LONG).show();
            }
        });
        return grid;
    }
}
