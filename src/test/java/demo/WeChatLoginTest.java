package demo;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import demo.game.GameUpload;
import demo.game.SDKConfig;
import demo.run.Device;
import demo.wxapi.WXEntryActivity;

import static demo.AppDriver.app;
import static demo.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: WeChat login through GameUpload, WxRegApi and WXEntryActivity, and the ways it ends in "". */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    private final String[] answer = new String[1];

    @Test
    public void loginStoresTheUserTheServerMakesOfWeChatsCode() throws Exception {
        AppDriver.start();
        login();                                                    // WeChat is not installed
        await("the login ends", () -> answer[0] != null);
        assertEquals("", answer[0]);
        assertEquals("请先安装微信!", ShadowToast.getTextOfLatestToast());

        Device.weChat(app());

        SendAuth.Req req = login();
        assertEquals("snsapi_userinfo", req.scope);
        weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);     // the user refuses
        await("the refused login ends", () -> answer[0] != null);
        assertEquals("", answer[0]);
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());

        login();
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "");                 // the server makes no user of an empty code
        await("the empty answer", () -> answer[0] != null);
        assertEquals("", answer[0]);

        login();
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "code-42");
        await("the user", () -> answer[0] != null);
        JSONObject user = JSON.parseObject(answer[0]);
        assertTrue(user.getString("active_openid").startsWith("o"));
        assertEquals(user.getString("unionid"), GameUpload.getInstance().unionid());
        String[] checked = new String[1];
        GameUpload.getInstance().checkLogin(data -> checked[0] = data);
        assertEquals(answer[0], checked[0]);
    }

    private SendAuth.Req login() {
        answer[0] = null;
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the screens started before
        }
        GameUpload.getInstance().gameLogin(data -> answer[0] = data);
        Intent toWeChat = shadowOf(app()).getNextStartedActivity();
        return toWeChat == null ? null : new SendAuth.Req(toWeChat.getExtras());
    }

    /** WeChat sends its answer to the app's WXEntryActivity, as it does on a phone. */
    private void weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp?appid=" + SDKConfig.WX_APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(app(), args);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.wyddz.sy.wxapi.WXEntryActivity", intent.getComponent().getClassName());
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }
}
