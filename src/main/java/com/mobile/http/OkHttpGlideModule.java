/*
 * Glide module that makes Glide fetch GlideUrl images as InputStreams through an OkHttp client
 * with 30-second connect, read and write timeouts. applyOptions leaves the builder unchanged, and
 * registerComponents builds a new client on each call.
 */
package com.mobile.http;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;


import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpGlideModule implements GlideModule {


    @Override public void applyOptions(Context context, GlideBuilder builder) {
    }
    @Override public void registerComponents(Context context, Glide glide) {
        // Register OkHttpUrlLoader with Glide, replacing default HttpUrlloader
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30,TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }

}
