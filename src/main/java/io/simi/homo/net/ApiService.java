package io.simi.homo.net;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit {@link Api}. The base URL is {@link Api#Douban_URL} unless the system
 * property {@code homo.api.base} names another one (the local stand-in server).
 */
public class ApiService {

    /**
     * Builds a new instance and reads the property on every call. Retrofit rejects a base URL that
     * lacks a trailing slash.
     */
    public static Api newInstance() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("homo.api.base", Api.Douban_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }
}
