/*
 * Runs blocking OkHttp requests and returns the response body, turning each failure into a
 * CowboyException with a fixed message per failure kind. getURL and postURL build a new client per
 * request through getOkHttpClient. That method picks a TLS-configured client for https URLs and a
 * plain one otherwise, both with 60-second timeouts. setDownLoadUrl takes its clients from
 * OkHttpClientManager and hands back the unread body. getRetrofit builds a Gson Retrofit whose
 * client carries HttpBaseParamsLoggingInterceptor. The two static builders return the same ten
 * CowboySetting fields as request parameters.
 */
package cn.ralrator.live.util;

import android.util.Log;

import androidx.annotation.RequiresApi;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.exception.CowboyException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 封装了okhttp的HttpsClient
 */
public class CowboyHttpsClientUtil {

    /**
     * Created lazily by getInstance. The class keeps no per-instance state, so the request methods
     * behave the same on any instance.
     */
    private static volatile CowboyHttpsClientUtil httpClientSingleton = null;

    /**
     * In seconds. Only the clients from getUnsafeOkHttpClient and getOkHttpClient(String) use
     * these; the Retrofit clients set no timeouts.
     */
    private static final int TIME_OUT_CONNECTION = 60;
    private static final int TIME_OUT_WRITE = 60;
    private static final int TIME_OUT_READ = 60;
    /**
     * Content type declared for postURL bodies.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    //私有构造器
    private CowboyHttpsClientUtil() {

    }

    public static CowboyHttpsClientUtil getInstance() {
        if (httpClientSingleton == null) {
            httpClientSingleton = new CowboyHttpsClientUtil();
        }
        return httpClientSingleton;
    }

    public String getURL(String url) throws CowboyException {
        String httpResponseBody;
        Response httpResponse;
        try {
            // Each call builds a new client with its own connection pool, so nothing is reused
            // between requests.
            OkHttpClient okHttpClient = getOkHttpClient(url);
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Call call = okHttpClient.newCall(request);
            // execute blocks until the response arrives. On the main thread, Android throws
            // NetworkOnMainThreadException, which the RuntimeException branch turns into a
            // CowboyException.
            httpResponse = call.execute();
            // Any HTTP status, 404 or 500 included, comes back as a body string; only transport
            // failures throw.
            if (null != httpResponse && null != httpResponse.body()) {
                // Reads the whole body into memory as text.
                httpResponseBody = httpResponse.body().string();
                httpResponse.body().close();
                return httpResponseBody;
            }
            return null;
        } catch (UnsupportedEncodingException ex) {
            // This catch and the SocketTimeoutException one must stay ahead of the IOException
            // catch. Both are IOException subclasses and would otherwise be unreachable, which the
            // compiler rejects.
            throw new CowboyException("不支持的编码格式");
        } catch (SocketTimeoutException ex) {
            throw new CowboyException("连接超时，请检查网络并重试");
        } catch (IOException ex) {
            throw new CowboyException("网络不佳，请稍后再试");
        } catch (RuntimeException ex) {
            // Covers unchecked failures, such as a URL rejected by Request.Builder.url or the
            // RuntimeException thrown by getUnsafeOkHttpClient.
            throw new CowboyException("运行时异常，请检查网络并重试");
        }
    }


    public String postURL(String url, String body) throws CowboyException {
        String httpResponseBody;
        Response httpResponse;
        try {
            OkHttpClient okHttpClient = getOkHttpClient(url);

            // No serialization happens here, so body should already be JSON text to match the
            // declared type.
            RequestBody requestBody = RequestBody.create(JSON, body);
            // Removing before adding leaves a single User-Agent value: "Cowboy/Android/" followed
            // by CowboySetting.CLIENT_VERSION.
            Request request = new Request.Builder().url(url)
                    .removeHeader("User-Agent")//移除旧的
                    .addHeader("User-Agent", "Cowboy/Android/" + CowboySetting.CLIENT_VERSION)//添加真正的头部
                    .post(requestBody)
                    .build();
            Call call = okHttpClient.newCall(request);
            httpResponse = call.execute();
            if (null != httpResponse && null != httpResponse.body()) {
                httpResponseBody = httpResponse.body().string();
                httpResponse.body().close();
                return httpResponseBody;
            }
        } catch (UnsupportedEncodingException ex) {
            throw new CowboyException("不支持的编码格式");
        } catch (SocketTimeoutException ex) {
            throw new CowboyException("连接超时，请检查网络并重试");
        } catch (IOException ex) {
            throw new CowboyException("网络不佳，请稍后再试");
        } catch (RuntimeException ex) {
            throw new CowboyException("运行时异常，请检查网络并重试");
        }
        // Reached only when the response or its body is null.
        return null;
    }


    /**
     * Returns a new mutable map on each call, with ten fixed keys whose values are read from
     * CowboySetting at call time, so callers can add their own entries.
     */
    public static Map<String, String> getCowboyBasicRequestParams() {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("version", CowboySetting.CLIENT_VERSION);
        requestParams.put("imei", CowboySetting.IMEI);
        requestParams.put("model", CowboySetting.MODEL);
        requestParams.put("sdk", CowboySetting.SDK);
        requestParams.put("channel", CowboySetting.CHANNEL);
        requestParams.put("validId", CowboySetting.VALID_ID);
        requestParams.put("uuid", CowboySetting.UUID);
        requestParams.put("brand", CowboySetting.PHONE_BRAND);
        requestParams.put("appName", CowboySetting.APP_NAME);
        requestParams.put("platform", CowboySetting.PLATFORM);
        return requestParams;
    }

    /**
     * retrofit用这个获取参数
     *
     * @return
     */
    public static Map<String, Object> getCowboyBasicRequestParamsObject() {
        // Same keys and values as getCowboyBasicRequestParams, typed for callers that need
        // Map<String, Object>. The two lists must be kept in step.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("version", CowboySetting.CLIENT_VERSION);
        requestParams.put("imei", CowboySetting.IMEI);
        requestParams.put("model", CowboySetting.MODEL);
        requestParams.put("sdk", CowboySetting.SDK);
        requestParams.put("channel", CowboySetting.CHANNEL);
        requestParams.put("validId", CowboySetting.VALID_ID);
        requestParams.put("uuid", CowboySetting.UUID);
        requestParams.put("brand", CowboySetting.PHONE_BRAND);
        requestParams.put("appName", CowboySetting.APP_NAME);
        requestParams.put("platform", CowboySetting.PLATFORM);
        return requestParams;
    }


    /**
     * Builds an https client from an SSLContext using the platform's default X509 trust manager,
     * with the 60-second timeouts.
     */
    private OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Use the platform's default trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Only the first trust manager is used. OkHttp's sslSocketFactory needs this same
            // X509TrustManager alongside the factory.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is offered.
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(TIME_OUT_READ, TimeUnit.SECONDS);
            builder.writeTimeout(TIME_OUT_WRITE, TimeUnit.SECONDS);
            builder.connectTimeout(TIME_OUT_CONNECTION, TimeUnit.SECONDS);
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            return builder.build();
        } catch (Exception e) {
            // Checked security exceptions are wrapped unchecked. getURL and postURL then report
            // them through their RuntimeException branch.
            throw new RuntimeException(e);
        }
    }

    private OkHttpClient getOkHttpClient(String url) {
        OkHttpClient client;
        // The scheme check ignores case: "Https:" upper-cases to "HTTPS:" and takes the TLS
        // client. Anything else, plain http included, gets a client with the same timeouts.
        if (url.toUpperCase().startsWith("HTTPS")) {
            client = getUnsafeOkHttpClient();
        } else {
            client = new OkHttpClient().newBuilder()
                    .readTimeout(TIME_OUT_READ, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT_WRITE, TimeUnit.SECONDS)
                    .connectTimeout(TIME_OUT_CONNECTION, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }



    /**
     * 设置下载链接
     * @param url 下载链接
     * @return Response响应
     */
    public ResponseBody setDownLoadUrl(String url) throws CowboyException {
        Response httpResponse;                    //返回数据
        try {
            OkHttpClient okHttpClient;
            // Same scheme choice as getOkHttpClient, but the clients come from OkHttpClientManager
            // instead of being built here.
            if (url.toUpperCase().startsWith("HTTPS")) {
                okHttpClient = OkHttpClientManager.getmInstance().getUnsafeOkHttpClient();
            } else {
                okHttpClient = OkHttpClientManager.getmInstance().getOkHttpClient();
            }
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Call call = okHttpClient.newCall(request);
            httpResponse = call.execute();
            // The body is returned unread and unclosed. The caller owns it and must close it,
            // which also releases the connection.
            return httpResponse.body();
        } catch (UnsupportedEncodingException ex) {
            // Unlike getURL and postURL, RuntimeExceptions are not caught here. Each branch passes
            // the original exception along with code 0.
            throw new CowboyException(0, "不支持的编码格式", ex);
        } catch (SocketTimeoutException ex) {
            throw new CowboyException(0, "连接超时", ex);
        } catch (IOException ex) {
            throw new CowboyException(0, "联网错误,请检查网络状态", ex);
        }
    }


    /**
     * Static, so it works without getInstance; for that reason the https branch uses the static
     * getOkHttpClient overload.
     */
    public static  Retrofit getRetrofit(String url) {
        Retrofit retrofit ;
        try {
            OkHttpClient client ;
            // One interceptor instance per Retrofit, added to whichever client is built.
            HttpBaseParamsLoggingInterceptor httpLoggingInterceptor = new HttpBaseParamsLoggingInterceptor();
            if (url.toUpperCase().startsWith("HTTPS")) {
                // Neither branch sets timeouts, so OkHttp's defaults apply instead of the
                // 60-second values.
                client = getOkHttpClient(httpLoggingInterceptor);
            }else{
                OkHttpClient.Builder builder=new OkHttpClient.Builder();
                builder.addInterceptor(httpLoggingInterceptor);
                client = builder.build();
            }
            // Retrofit rejects a base URL whose path does not end in a slash, so url must end with
            // "/" or this throws into the catch below.
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        } catch (Exception e) {
            // Failures are logged rather than thrown, and a fallback Retrofit on a plain client is
            // built instead.
            Log.e("====", e.getMessage());
            // Requests made through this fallback skip HttpBaseParamsLoggingInterceptor.
            retrofit = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }

    /**
     * Same TLS setup as getUnsafeOkHttpClient, but without timeouts and with the given
     * interceptor. It is static because getRetrofit is static.
     */
    private static OkHttpClient getOkHttpClient (HttpBaseParamsLoggingInterceptor loggingInterceptor) {
        try {
            // Use the platform's default trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            // An application interceptor runs once per call, before OkHttp's own redirects and
            // retries.
            builder.addInterceptor(loggingInterceptor);
            OkHttpClient okHttpClient = builder.build();
            return okHttpClient;
        } catch (Exception e) {
            // getRetrofit catches this and builds its fallback Retrofit.
            throw new RuntimeException(e);
        }
    }

    /**
     * X509ExtendedTrustManager, with its Socket and SSLEngine overloads, exists on Android only
     * from API 24, hence the annotation.
     */
    @RequiresApi(api = 24)
    static class MyX509 extends X509ExtendedTrustManager{
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new java.security.cert.X509Certificate[0];
        }
    }
}
