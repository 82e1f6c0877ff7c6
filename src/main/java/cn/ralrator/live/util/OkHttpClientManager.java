package cn.ralrator.live.util;

import android.os.Build;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * A simple wrapper class for okhttp.
 */
public class OkHttpClientManager {
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    private OkHttpClient.Builder builder;

    private static volatile OkHttpClientManager mInstance;
    private static final int TIME_OUT = 30;

    public static OkHttpClientManager getmInstance() {
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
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
        mOkHttpClient = builder.build();
        return mOkHttpClient;
    }

    public OkHttpClient getUnsafeOkHttpClient() {
        try {
            final OkHttpClient.Builder builder = this.builder.build().newBuilder();
            // Create a trust manager that does not validate certificate chains
            final TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[] {};
                }
            } };

            // Install the all-trusting trust manager
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            // Create an ssl socket factory with our all-trusting manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // 添加对Android7.0的特殊处理
            if (Build.VERSION.SDK_INT >= 24) {
                CowboyHttpsClientUtil.MyX509 myX509 = new CowboyHttpsClientUtil.MyX509();
                builder.sslSocketFactory(sslSocketFactory, myX509);
            } else {
                builder.sslSocketFactory(sslSocketFactory);
            }

            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });

            mOkHttpClient = builder.build();
            return mOkHttpClient;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
