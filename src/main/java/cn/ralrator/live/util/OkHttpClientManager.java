/*
 * Keeps one lazily created, process-wide OkHttp builder set to 30-second connect, read and write
 * timeouts, and hands out clients built from it. getOkHttpClient builds a fresh client from the
 * shared builder on every call. getUnsafeOkHttpClient builds from a copy that adds a TLS socket
 * factory backed by the platform's default trust store. Both store their latest result in
 * mOkHttpClient, and the private constructor means every instance comes from getmInstance.
 */
package cn.ralrator.live.util;

import android.os.Build;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * A simple wrapper class for okhttp.
 */
public class OkHttpClientManager {
    /**
     * Used in the constructor only as the source of default settings for the builder; later calls
     * overwrite it with each newly built client.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * Shared configuration: a change made to this builder reaches every later getOkHttpClient
     * client.
     */
    private OkHttpClient.Builder builder;

    /**
     * volatile lets the double-checked lock publish a fully constructed instance to other threads.
     */
    private static volatile OkHttpClientManager mInstance;
    private static final int TIME_OUT = 30;

    public static OkHttpClientManager getmInstance() {
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    private OkHttpClientManager() {
        builder = mOkHttpClient.newBuilder();
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
    }

    public OkHttpClient getOkHttpClient() {
        // Each call returns a distinct client that shares the same settings.
        mOkHttpClient = builder.build();
        return mOkHttpClient;
    }

    public OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Building and then copying keeps the TLS settings below out of the shared builder.
            final OkHttpClient.Builder builder = this.builder.build().newBuilder();
            // Use the platform's default trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is offered.
            sslContext.init(null, new TrustManager[] { trustManager }, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // 添加对Android7.0的特殊处理
            if (Build.VERSION.SDK_INT >= 24) {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            } else {
                builder.sslSocketFactory(sslSocketFactory);
            }

            mOkHttpClient = builder.build();
            return mOkHttpClient;
        } catch (Exception e) {
            // Any checked setup failure is rethrown unchecked, so callers need no try block.
            throw new RuntimeException(e);
        }
    }
}
