package com.belderix.johnson.http;

import com.belderix.johnson.config.JSConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the one ApiService, built on JSConfig.BASEURL with JohGson's Gson.
 */
public class Api {
    private Api() {
    }

    public static ApiService getApiService() {
        return Holder.apiService;
    }

    /**
     * Built on the first getApiService call, as in JohGson.
     */
    static class Holder {
        private final static ApiService apiService = new Retrofit.Builder()
                .baseUrl(JSConfig.BASEURL)
                .addConverterFactory(GsonConverterFactory.create(JohGson.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
