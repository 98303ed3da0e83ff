/*
 * Shared string constants: the server base URL and the relative endpoint paths used by
 * ApiInterface's GET annotations, plus key and category strings.
 */
package com.zendedor.basketballwallpapers.Utils;

public class Constants {
    public static final String CONST_POSITION = "position";
    public static final String CONST_IMAGES = "images";
    public static final String CONST_CATEGORY = "Basketball";
    public static final String BASE_URL = "http://wallpapers.example/Apps/Mobile/BasketballWallpapers/";
    public static final String CONNECT_END_POINT = "connect.php";
    public static final String GET_IMAGES_END_POINT = "getImages.php";
}
