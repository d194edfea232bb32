/*
 * Builds and caches one Retrofit ApiService per host type, so every caller asking for the same
 * type shares one service and one OkHttp client. getDefault looks the type up in a static
 * SparseArray. On a miss it creates a client with a 10 s connect and 20 s read timeout, resolves
 * the base URL through getHost from string resources, and stores the result. getHost reads those
 * resources through AppApplication's context, so AppApplication.onCreate must have run first.
 * getCacheControl hands out a fixed max-age header value.
 */
package com.elrilin.jpgonganonline.api;

import android.util.SparseArray;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One ApiService per back-end host. Host types: 1 news, 3 the main service, 4 law cases, 5 fire
 * notices; their base URLs are the api_host_* settings (res/values/settings.xml).
 */
public class Api {
    public static final int HOST_NEWS = 1;
    public static final int HOST_MAIN = 3;
    public static final int HOST_LAW = 4;
    public static final int HOST_FIRE = 5;
    /** Cached pages may be used for up to a minute. */
    private static final String CACHE_CONTROL_AGE = "max-age=60";

    /**
     * Keyed by host type. getDefault is synchronized, so two threads cannot each build a service
     * for the same host and overwrite each other's entry.
     */
    private static final SparseArray<ApiService> sServices = new SparseArray<>();

    public static synchronized ApiService getDefault(int hostType) {
        ApiService service = sServices.get(hostType);
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(getHost(hostType))
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            sServices.put(hostType, service);
        }
        return service;
    }

    private static String getHost(int hostType) {
        int res;
        switch (hostType) {
            case HOST_NEWS:
                res = R.string.api_host_news;
                break;
            case HOST_LAW:
                res = R.string.api_host_law;
                break;
            case HOST_FIRE:
                res = R.string.api_host_fire;
                break;
            // Every unlisted type falls back to the main host, including HOST_MAIN (3) and any
            // other number. For example, getDefault(2) and getDefault(3) both use api_host_main
            // but are cached as two separate services.
            default:
                res = R.string.api_host_main;
                break;
        }
        return AppApplication.getAppContext().getString(res);
    }

    public static String getCacheControl() {
        return CACHE_CONTROL_AGE;
    }
}
