package com.zendedor.basketballwallpapers.Server;

import com.zendedor.basketballwallpapers.Utils.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Singleton holding the Retrofit API for Constants.BASE_URL. Plain text bodies (connect) go
 * through the scalars converter, JSON bodies (ImagesResponse) through Gson.
 */
public class RetrofitClient {
    private static RetrofitClient instance;
    private ApiInterface api;

    private RetrofitClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(ApiInterface.class);
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null)
            instance = new RetrofitClient();
        return instance;
    }

    public ApiInterface getApi() {
        return api;
    }
}
