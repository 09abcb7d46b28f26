package com.melveza.powerpro.restapi;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's API. The system property "powerpro.api" points it at another server
 * (the stand-in of stubs/ on this machine).
 */
public class ApiClient {
    public static final String BASE_URL = "https://www.app-host.example/api/";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("powerpro.api", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                // Replies are handed to the main thread, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
