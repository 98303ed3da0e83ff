/*
 * Retrofit GET endpoints: connect yields the response body as a String, and getImages yields an
 * ImagesResponse holding the image list.
 */
package com.zendedor.basketballwallpapers.Server;

import com.zendedor.basketballwallpapers.Server.Responses.ImagesResponse;
import com.zendedor.basketballwallpapers.Utils.Constants;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {

    // Connect with the server
    @GET(Constants.CONNECT_END_POINT)
    Call<String> connect();

    @GET(Constants.GET_IMAGES_END_POINT)
    Call<ImagesResponse> getImages();

}
