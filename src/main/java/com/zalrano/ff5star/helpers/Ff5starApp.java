package com.zalrano.ff5star.helpers;

import a8.b0_2;
import a8.c0_2;
import a8.c_2;
import a8.g0_2;
import a8.h0_2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import api.ApiClient;
import api.AuthInterceptor;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import k6.h_2;

import p7.r_2;
import p7.v_2;

import q7.d_2;

/**
 * appContext is set only in onCreate, so getApi must not run before the application has been
 * created.
 */
public class Ff5starApp extends Application {
    public static h0_2 retrofit;
    public static Context appContext;


    

    /**
     * Returns a new ApiClient proxy on each call. The stored token is read again on every call.
     */
    public static ApiClient getApi() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        String api_token = preferences.getString("api_token", "");
        v_2.b_2 builder = new v_2.b_2();
        TimeUnit unit = TimeUnit.SECONDS;
        // connect and read timeouts
        builder.s = d_2.b(10L, unit);
        builder.t = d_2.b(100L, unit);
        builder.d.add(new AuthInterceptor(api_token));

        v_2 client = new v_2(builder);

        // This is built once and kept in the static field; later calls reuse it.
        if (retrofit == null) {
            ArrayList converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            r_2.a_2 urlBuilder = new r_2.a_2();
            urlBuilder.b(null, "https://games.example/");
            r_2 baseUrl = urlBuilder.a();
            List<String> pathSegments = baseUrl.f;
            // The last path segment is empty only when the base URL ends in a slash. Relative
            // paths such as "api/gettransactions" then resolve under the base instead of replacing
            // its last segment.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            h_2 gson = new h_2();
            converterFactories.add(new b8.a_2(gson));
            a8.a_2 callbackExecutor = b0_2.a;
            c_2 builtInFactories = b0_2.c;
            ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
            allCallAdapterFactories.addAll(builtInFactories.a(callbackExecutor));
            List defaultConverterFactories = builtInFactories.b();
            // The capacity is the added converters plus one built-in plus the defaults; with one
            // Gson converter and two defaults that makes 4.
            ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + defaultConverterFactories.size());
            // built-in converters first, then the added ones, then the platform defaults
            allConverterFactories.add(new a8.b_2());
            allConverterFactories.addAll(converterFactories);
            allConverterFactories.addAll(defaultConverterFactories);
            retrofit = new h0_2(client, baseUrl,
                    Collections.unmodifiableList(allConverterFactories),
                    Collections.unmodifiableList(allCallAdapterFactories),
                    callbackExecutor);
        }

        // Proxy.newProxyInstance accepts only interfaces; checking here gives a clearer message.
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
        // load every service method up front when eager validation is on
        if (retrofit.f) {
            c0_2 reflection = b0_2.b;
            for (Method method : ApiClient.class.getDeclaredMethods()) {
                if (!reflection.c(method) && !Modifier.isStatic(method.getModifiers()) && !method.isSynthetic()) {
                    retrofit.b(ApiClient.class, method);
                }
            }
        }
        // Calls on the proxy go to the handler, which is built around the cached instance.
        return (ApiClient) Proxy.newProxyInstance(ApiClient.class.getClassLoader(), new Class[]{ApiClient.class}, new g0_2(retrofit));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }


}
