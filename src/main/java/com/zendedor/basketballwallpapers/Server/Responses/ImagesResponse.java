/*
 * Wraps the list of Image objects that getImages returns; the list is stored and returned as is.
 */
package com.zendedor.basketballwallpapers.Server.Responses;

import com.zendedor.basketballwallpapers.Models.Image;

import java.util.ArrayList;

public class ImagesResponse {
    private ArrayList<Image> images;

    public ImagesResponse(ArrayList<Image> images) {
        this.images = images;
    }

    public ArrayList<Image> getImages() {
        return images;
    }
}
