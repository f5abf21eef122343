/*
 * Reports whether the device has an active, connected network, using the ConnectivityManager of
 * MyApplication.instance, which must be set before the first call.
 */
package com.toolkit.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import color.fun.coloring.book.color.by.number.application.MyApplication;

/**
 * Network state, read through the application context.
 */
public class NetworkUtils {
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
