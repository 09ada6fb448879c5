package demo.game;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import demo.AppDriver;
import demo.MainActivity;
import demo.Utils.SPUtils;
import demo.okhttp.HttpUtils;

import static demo.AppDriver.await;
import static demo.AppDriver.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 4 and 5: the game's server calls through HttpData's envelope. */
@RunWith(RobolectricTestRunner.class)
public class GameServerTest {
    private MainActivity main;

    @Before
    public void loggedIn() throws Exception {
        main = AppDriver.start().get();
        SPUtils.put(main, "user_openid", "o-player");
        SPUtils.put(main, "user_unionid", "u-player");
    }

    static JSONObject call(String request) throws InterruptedException {
        final String[] answer = new String[1];
        if (request.contains("skycash")) {
            GameUpload.getInstance().uploadSkyCashData(request, data -> answer[0] = data);
        } else {
            GameUpload.getInstance().gameHttpData(request, data -> answer[0] = data);
        }
        await(request, () -> answer[0] != null);
        return JSON.parseObject(answer[0]);
    }

    @Test
    public void gameDataCallsAreAnsweredThroughTheEnvelope() throws Exception {
        call("{\"type\":\"user_data_upload\",\"data\":{\"text\":\"level=7\"}}");
        assertEquals("level=7", call("{\"type\":\"user_data\"}").getJSONObject("data").getString("cache_data"));
        assertEquals(50.0, call("{\"type\":\"user_ecpm\",\"data\":{\"ecpm\":50}}").getJSONObject("data").getDoubleValue("total_ecpm"), 0.001);
        JSONObject cash = call("{\"type\":\"user_cash_ecpm\",\"data\":{\"amount\":30,\"goods_id\":\"g30\"}}");
        assertEquals(0, (int) cash.getInteger("code"));                       // the server accepted the sign
        assertEquals(30, (int) cash.getJSONObject("data").getInteger("amount"));
        assertEquals(0, (int) call("{\"type\":\"user_cash_video\",\"data\":{\"amount\":100,\"goods_id\":\"g100\"}}").getInteger("code"));
        assertNull(call("{\"type\":\"user_cash_ecpm\",\"data\":{\"amount\":0.5,\"goods_id\":\"g1\"}}"));   // answered "null"
        assertNull(call("{\"type\":\"user_cash_video\",\"data\":{\"goods_id\":\"g1\"}}"));
        assertEquals("double", call("{\"type\":\"supply\",\"data\":{\"type\":\"double\"}}").getJSONObject("data").getString("types"));
        assertEquals(SDKConfig.game, call("{\"type\":\"red_data\"}").getJSONObject("data").getString("game"));
        assertEquals(3, call("{\"type\":\"cash_info\",\"data\":{}}").getJSONObject("data").getJSONArray("goods").size());
        GameUpload.getInstance().gameHttpData("{\"type\":\"yidun\",\"data\":{\"activityid\":\"act-3\"}}", null);
        await("the activity reported to YiDun", () -> sent("yidun", "\"value\":\"act-3\""));
    }

    @Test
    public void cardActivityKeepsItsStepsOnTheServer() throws Exception {
        assertEquals(0, (int) call("{\"type\":\"skycash_startSign\",\"data\":{\"goods_id\":\"card1\"}}").getInteger("code"));
        call("{\"type\":\"skycash_inVideoSign\",\"data\":{\"goods_id\":\"card1\"}}");
        call("{\"type\":\"skycash_finishSign\",\"data\":{\"goods_id\":\"card1\"}}");
        JSONObject info = call("{\"type\":\"skycash_signInfo\",\"data\":{\"goods_id\":\"card1\"}}").getJSONObject("data");
        assertEquals(1, (int) info.getInteger("video"));
        assertEquals(1, (int) info.getInteger("finish"));
        JSONObject cash = call("{\"type\":\"skycash_gameCashData\",\"data\":{\"amount\":5,\"goods_id\":\"card1\"}}");
        assertEquals(5, (int) cash.getJSONObject("data").getInteger("amount"));
    }

    @Test
    public void anEnvelopeThatIsRefusedOrDoesNotOpenGivesNoData() {
        assertEquals("null", HttpData.getNetDecryptData("{\"code\":1,\"msg\":\"busy\"}"));
        assertEquals("null", HttpData.getNetDecryptData("{\"code\":0,\"traceid\":\"AAAA\",\"data\":\"BBBB\"}"));
        Map data = HttpData.parsingServerData("null");
        assertTrue(data.isEmpty());
        assertNotNull(HttpUtils.post().url(HttpData.httpUrl + "cashInfo").build());   // a request without params
    }
}
