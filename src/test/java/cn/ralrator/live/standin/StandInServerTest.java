package cn.ralrator.live.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.StandIn;

/** The backend stand-in answers HTTPS and plain HTTP by the hosts the app names, inside Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInServerTest {

    @Before
    public void startStandIn() {
        StandIn.ensureStarted();
    }

    /** Built as CowboyHttpsClientUtil builds its TLS client: the platform's default trust store. */
    private static OkHttpClient client() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        X509TrustManager tm = (X509TrustManager) tmf.getTrustManagers()[0];
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, new TrustManager[]{tm}, new SecureRandom());
        return new OkHttpClient.Builder().sslSocketFactory(ctx.getSocketFactory(), tm)
                .readTimeout(10, TimeUnit.SECONDS).connectTimeout(10, TimeUnit.SECONDS).build();
    }

    private static JsonObject response(Response r) throws Exception {
        return new JsonParser().parse(r.body().string()).getAsJsonObject().getAsJsonObject("response");
    }

    @Test
    public void httpsProtocolPostIsAnsweredByItsMethod() throws Exception {
        String body = "{\"request\":{\"method\":\"getIndex\",\"version\":\"0.9.0\",\"validId\":\"standin-valid-9001\"}}";
        Request request = new Request.Builder().url("https://www.service-api.example/mobileService.php")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).build();
        try (Response r = client().newCall(request).execute()) {
            JsonObject response = response(r);
            assertEquals("1200", response.getAsJsonObject("responseStatus").get("status").getAsString());
            assertEquals("1", response.get("hasUpdate").getAsString());
            assertEquals("测试用户", response.get("nickName").getAsString());
        }
    }

    @Test
    public void plainHttpGetReturnsQuotesOfTheAskedCodes() throws Exception {
        Request request = new Request.Builder()
                .url("http://hq.stockapp.example/stock/simple?platform=android&securityIDs=zs000001%7Czs399006").build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            JsonObject response = response(r);
            assertEquals("1200", response.getAsJsonObject("responseStatus").get("status").getAsString());
            assertEquals(2, response.getAsJsonArray("infos").size());
            JsonObject first = response.getAsJsonArray("infos").get(0).getAsJsonObject();
            assertEquals("zs000001", first.get("stockCode").getAsString());
            assertEquals("13.33", first.get("pxChg").getAsString());
            assertTrue(first.get("pxChgRatio").getAsString().startsWith("0.44"));
        }
    }

    private static JsonObject post(String url, String json) throws Exception {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        try (Response r = client().newCall(request).execute()) {
            return response(r);
        }
    }

    @Test
    public void addingAStockShowsInTheNextSearchAndNeedsASession() throws Exception {
        String search = "https://search.stockapp.example/mobile/search/stockandroom";
        String add = "https://mystock.stockapp.example/stock/mystock/add";
        String session = "\"validId\":\"standin-valid-9001\"";

        JsonObject before = post(search, "{\"content\":\"海川\"," + session + "}");
        assertEquals("10000", before.getAsJsonObject("responseStatus").get("status").getAsString());
        assertEquals(1, before.getAsJsonArray("roomList").size());
        assertEquals(2, before.getAsJsonArray("stockList").size());
        assertEquals("0", before.getAsJsonArray("stockList").get(0).getAsJsonObject().get("liked").getAsString());

        assertEquals("1001", post(add, "{\"stockCode\":\"000300\",\"validId\":\"\"}")
                .getAsJsonObject("responseStatus").get("status").getAsString());
        assertEquals("10000", post(add, "{\"stockCode\":\"000300\"," + session + "}")
                .getAsJsonObject("responseStatus").get("status").getAsString());

        JsonObject after = post(search, "{\"content\":\"000300\"," + session + "}");
        assertEquals("1", after.getAsJsonArray("stockList").get(0).getAsJsonObject().get("liked").getAsString());
    }

    /** The launch statistics go through HttpsURLConnection (CowboyHttpsUtils), not OkHttp: accepted and dropped. */
    @Test
    public void statisticsPostOverHttpsUrlConnectionIsAccepted() throws Exception {
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL("https://stats.example/applaunch").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.getOutputStream().close();
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();
    }
}
