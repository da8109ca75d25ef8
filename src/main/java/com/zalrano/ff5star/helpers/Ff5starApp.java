/*
 * Keeps the application context and builds the REST client used by the screens. onCreate must
 * store appContext before getApi is called, because getApi reads preferences through it. Each call
 * reads "api_token" and builds a new OkHttpClient with an AuthInterceptor for that token. The
 * Retrofit instance is created only on the first call and kept in a static field, so the client
 * and token from that first call stay in use for every later call. Each call also checks that
 * ApiClient and its superinterfaces are non-generic interfaces before creating the proxy.
 */
package com.zalrano.ff5star.helpers;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import api.ApiClient;
import api.AuthInterceptor;

import androidx.core.content.ContextCompat;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Ff5starApp extends Application {
    /**
     * Created lazily by getApi and shared by all callers.
     */
    public static Retrofit retrofit;
    /**
     * Set in onCreate; getApi needs it for preferences and the main-thread executor.
     */
    public static Context appContext;


    

    public static ApiClient getApi() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        String api_token = preferences.getString("api_token", "");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // connect and read timeouts
        builder.connectTimeout(10L, unit);
        // The 10-second connect limit covers only setting up the link; waiting for a reply may
        // take up to 100 seconds.
        builder.readTimeout(100L, unit);
        builder.addInterceptor(new AuthInterceptor(api_token));

        OkHttpClient client = builder.build();

        if (retrofit == null) {
            // HttpUrl.get throws IllegalArgumentException if the stored or default text is not a
            // valid http or https URL.
            HttpUrl baseUrl = HttpUrl.get(preferences.getString("base_url", "https://games.example/"));
            List<String> pathSegments = baseUrl.pathSegments();
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            // Callbacks run on the main thread, as the screens they update need.
            Executor callbackExecutor = ContextCompat.getMainExecutor(appContext);
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .callbackExecutor(callbackExecutor)
                    .build();
        }

        if (!ApiClient.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // the service interface and all its super interfaces must not be generic
        ArrayDeque deque = new ArrayDeque<>(1);
        deque.add(ApiClient.class);
        while (!deque.isEmpty()) {
            Class candidate = (Class) deque.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                if (candidate != ApiClient.class) {
                    message.append(" which is an interface of ");
                    message.append(ApiClient.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(deque, candidate.getInterfaces());
        }
        // Every call returns a new proxy from the shared Retrofit instance.
        return retrofit.create(ApiClient.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any getApi call.
        appContext = getApplicationContext();
    }


}
