/*
 * Stores app data in one private SharedPreferences file. It holds a favorites set whose entries
 * are Gson JSON strings of Image, and a flag for whether the rating dialog should show, which is
 * true until changed. Every write uses commit, which writes synchronously.
 */
package com.zendedor.basketballwallpapers.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zendedor.basketballwallpapers.Models.Image;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Memory {
    private final static String BASE_NAME = "Basketballwallpapers_local_db";
    private final static String IMAGE_NAME = "wallpaper";
    private final static String RATING_DIALOG_NAME = "rating_dialog";

    private SharedPreferences pref;
    private Gson gson;
    private Context context;

    public Memory(Context context){
        this.context = context;
        pref = context.getSharedPreferences(BASE_NAME, Context.MODE_PRIVATE);
        gson = new Gson();
    }

    public void saveWallpaper(Image image){
        // The set returned by getStringSet must not be modified, so writes copy it first. Because
        // it is a set, saving the same Image twice keeps one entry.
        Set<String> set = new HashSet<>(pref.getStringSet(IMAGE_NAME, new HashSet<String>()));
        set.add(gson.toJson(image));
        SharedPreferences.Editor editor = pref.edit();
        editor.putStringSet(IMAGE_NAME, set);
        editor.commit();
    }

    public ArrayList<Image> getWallpapers(){
        // The returned order follows HashSet iteration, not the order in which favorites were
        // saved.
        Set<String> set = pref.getStringSet(IMAGE_NAME, new HashSet<String>());
        ArrayList<Image> list = new ArrayList<Image>();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext())
            list.add(gson.fromJson(iterator.next(), Image.class));
        return list;
    }

    public void removeWallpaper(Image image){
        // Matching is by exact JSON text, so removal works only when every field equals the stored
        // copy. An Image with the same id but another link is not removed.
        Set<String> set = new HashSet<>(pref.getStringSet(IMAGE_NAME, new HashSet<String>()));
        set.remove(gson.toJson(image));
        SharedPreferences.Editor editor = pref.edit();
        editor.putStringSet(IMAGE_NAME, set);
        editor.commit();
    }

    public boolean isFavorite(Image image) {
        Set<String> set = pref.getStringSet(IMAGE_NAME, new HashSet<String>());
        String item = gson.toJson(image);
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext())
            if(iterator.next().equals(item)) {
                return true;
            }
        return false;
    }

    public boolean isShowRatingDialog() {
        return pref.getBoolean(RATING_DIALOG_NAME, true);
    }

    public void changeRatingDialog(boolean isShow) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(RATING_DIALOG_NAME, isShow);
        editor.commit();
    }

    public void removeAll() {
        // Clears every key, favorites and the rating flag alike, so isShowRatingDialog returns
        // true again afterwards.
        pref.edit().clear().commit();
    }
}
