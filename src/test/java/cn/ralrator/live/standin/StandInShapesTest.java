package cn.ralrator.live.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import cn.ralrator.live.protocol.to.GetIndexResponse;
import cn.ralrator.live.protocol.to.IndexPageActivitiesResponse;
import cn.ralrator.live.protocol.to.LiveRoomInfoResponse;
import cn.ralrator.live.protocol.to.LoginResponse;
import cn.ralrator.live.protocol.to.MyGoldLiveRoomScriptsCountResponse;
import cn.ralrator.live.protocol.to.StockQuoMinResponse;
import cn.ralrator.live.protocol.to.StockQuoSnapshotResponse;
import cn.ralrator.live.protocol.to.wapper.AccountBalanceResponseWapper;
import cn.ralrator.live.protocol.to.wapper.AnchorCritiqueResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.GetIndexResponseWapper;
import cn.ralrator.live.protocol.to.wapper.HotStockResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.IndexMineADResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.LaunchAdImgResponseWapper;
import cn.ralrator.live.protocol.to.wapper.LiveRoomInfoResponseWapper;
import cn.ralrator.live.protocol.to.wapper.LoginResponseWapper;
import cn.ralrator.live.protocol.to.wapper.MyGoldLiveRoomScriptsCountResponseWapper;
import cn.ralrator.live.protocol.to.wapper.MyLiveRoomCollectionsResponseWapper;
import cn.ralrator.live.protocol.to.wapper.ObtainScripResponseWapper;
import cn.ralrator.live.protocol.to.wapper.PollingResponseWapper;
import cn.ralrator.live.protocol.to.wapper.StockMinResponseWapper;
import cn.ralrator.live.protocol.to.wapper.StockQuoSnapshotResponseWapper;
import cn.ralrator.live.protocol.to.wapper.StockQuoWeekResponseWapper;
import cn.ralrator.live.protocol.to.wapper.VideoListResponseWapper;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.StandIn;

/**
 * The stand-in's replies bind to the app's own response/wrapper classes with Gson, as the protocol
 * classes bind them, and carry the status each caller compares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInShapesTest {
    private static final String SA = "https://www.service-api.example/mobileService.php";
    private static final String SESSION = "standin-valid-9001";
    private final OkHttpClient http = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
    private final Gson gson = new Gson();

    @Before
    public void startStandIn() {
        StandIn.ensureStarted();
    }

    private String get(String url) throws Exception {
        try (Response r = http.newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().string();
        }
    }

    private String post(String url, String json) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        try (Response r = http.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return r.body().string();
        }
    }

    /** {"request":{method, validId, extra...}} as the protocol classes send it. */
    private static String protocol(String method, String extra) {
        return "{\"request\":{\"method\":\"" + method + "\",\"validId\":\"" + SESSION + "\"" + extra + "}}";
    }

    @Test
    public void startCallsBindToTheStartScreensClasses() throws Exception {
        GetIndexResponse index = gson.fromJson(post(SA, protocol("getIndex", ",\"version\":\"0.1\"")),
                GetIndexResponseWapper.class).getResponse();
        assertEquals("1200", index.getResponseStatus().getStatus());
        assertEquals("1", index.getHasUpdate());
        assertEquals("测试用户", index.getNickName());

        assertTrue(gson.fromJson(post(SA, protocol("startPage", "")), LaunchAdImgResponseWapper.class).getResponse().isShow());

        IndexPageActivitiesResponse pop = gson.fromJson(post(SA, protocol("showIndexPageActivitiesV1",
                ",\"position\":\"FirstTabActivity\"")), IndexMineADResponseWrapper.class).getResponse();
        assertEquals("1200", pop.getResponseStatus().getStatus());
        assertTrue(pop.isShow());
        assertEquals(IndexPageActivitiesResponse.IMG, pop.getShowType());
        assertEquals("101", pop.getImgRedirect().getRedirectInfo().paramsMap.get("roomId"));
        assertFalse(gson.fromJson(post(SA, protocol("showIndexPageActivitiesV1", ",\"position\":\"MineActivity\"")),
                IndexMineADResponseWrapper.class).getResponse().isShow());

        // the badge counts the user's unread private messages
        String unread = new com.google.gson.JsonParser().parse(post("https://www.mobile-service.example/mobileService.php",
                protocol("messageList", ""))).getAsJsonObject().getAsJsonObject("response").get("messageNum").getAsString();
        assertEquals(unread, gson.fromJson(post(SA, protocol("polling", "")), PollingResponseWapper.class).getResponse().getMessageNum());

        assertEquals(3, gson.fromJson(get("https://cms.content-api.example/cowboycms/jsonshow?key=app:homePage:excellentStock"),
                HotStockResponseWrapper.class).getResponse().getExcellentStocks().size());
    }

    @Test
    public void quotePageCallsBindToTheChartClasses() throws Exception {
        StockQuoSnapshotResponse snap = gson.fromJson(get("http://quotes.example/stock/snapshot?platform=android&securityID=600100"),
                StockQuoSnapshotResponseWapper.class).getResponse();
        assertEquals("12.36", snap.getStockSnapShotArray()[6]);
        assertEquals("2.91", snap.getStockSnapShotArray()[12]);
        assertFalse(snap.isZsStock());

        StockQuoMinResponse min = gson.fromJson(get("http://quotes.example/stock/min?securityID=600100"), StockMinResponseWapper.class).getResponse();
        assertEquals(241, min.getDataList().size());
        assertEquals("12.36", min.getDataList().get(240)[1]);
        assertEquals(9, min.getDataList().get(0).length);

        String[] lastWeek = gson.fromJson(get("http://quotes.example/stock/week?securityID=600100&beginDate="),
                StockQuoWeekResponseWapper.class).getResponse().getKDateArray().get(51);
        assertEquals(11, lastWeek.length);
        assertEquals("12.36", lastWeek[4]);
    }

    @Test
    public void signedInCallsBindToTheAccountAndRoomClasses() throws Exception {
        String ms = "https://www.mobile-service.example/mobileService.php";
        LoginResponse login = gson.fromJson(post(ms, "{\"request\":{\"method\":\"login\",\"userName\":\"13800000001\",\"password\":\"secret1\"}}"),
                LoginResponseWapper.class).getResponse();
        assertEquals("1200", login.getResponseStatus().getStatus());
        assertEquals(SESSION, login.getCookie());

        MyGoldLiveRoomScriptsCountResponse mine = gson.fromJson(post(ms, protocol("getMyBasicInfo", "")),
                MyGoldLiveRoomScriptsCountResponseWapper.class).getResponse();
        assertEquals("120", mine.getGoldCount());
        assertTrue(mine.hasRealName());
        assertFalse(mine.isNeedLogin());

        LiveRoomInfoResponse room = gson.fromJson(post("https://api.example/mobileService.php", protocol("roomInfoV1", ",\"roomId\":\"101\"")),
                LiveRoomInfoResponseWapper.class).getResponse();
        assertEquals("牛哥", room.getMaster());
        assertEquals(3, room.getTabBar().size());

        assertEquals(10, gson.fromJson(post(SA, protocol("anchorCritique", ",\"pageNo\":\"1\"")), AnchorCritiqueResponseWrapper.class)
                .getResponse().getAnchorCritique().size());
        assertEquals(3, gson.fromJson(post(SA, protocol("videoList", ",\"schoolType\":\"1\",\"pageNo\":\"1\"")), VideoListResponseWapper.class)
                .getResponse().getVideoList().size());
    }

    @Test
    public void followedRoomsPinAndRoomTabsBindToTheirClasses() throws Exception {
        String ms = "https://www.mobile-service.example/mobileService.php";
        String api = "https://api.example/mobileService.php";
        post(api, protocol("roomCollection", ",\"roomId\":\"103\""));
        post(ms, protocol("modifyTopRoomFollow", ",\"roomId\":\"103\",\"bTop\":\"1\""));
        assertEquals("103", gson.fromJson(post(ms, protocol("getMyLiveRoomCollections", "")), MyLiveRoomCollectionsResponseWapper.class)
                .getResponse().getLiveRoomList().get(0).getRoomId());

        assertEquals("120", gson.fromJson(post(ms, protocol("accountBalance", "")), AccountBalanceResponseWapper.class)
                .getResponse().getAccountBalance().getGoldCount());
        assertEquals("江河电力", gson.fromJson(post(api, protocol("roomAskStock", ",\"roomId\":\"101\"")), ObtainScripResponseWapper.class)
                .getResponse().getAskStockList().get(0).getStockName());
    }
}
