package demo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import demo.Utils.CommonUtils;
import demo.Utils.LogUtil;
import demo.game.HttpData;
import demo.game.SDKConfig;
import demo.okhttp.HttpUtils;
import demo.okhttp.callback.JsonCallback;

import okhttp3.Call;

/**
 * 微信回调：登录授权的 code 交给游戏服务器换成用户，再交给 WxRegApi.loginCallBack
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, SDKConfig.WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH || WxRegApi.loginCallBack == null) {
            return;
        }
        final WxRegApi.CallBack callBack = WxRegApi.loginCallBack;
        WxRegApi.loginCallBack = null;
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            LogUtil.d(TAG, "login refused errCode: " + resp.errCode);
            Toast.makeText(this, "微信授权失败", Toast.LENGTH_LONG).show();
            callBack.func("");
            return;
        }
        String code = ((SendAuth.Resp) resp).code;
        HttpUtils.post().url(HttpData.httpUrl + "wxLogin")
                .params("game", SDKConfig.game)
                .params("os", SDKConfig.os)
                .params("code", code)
                .sercurity(true)
                .build()
                .execute(new JsonCallback() {
                    @Override
                    public void onResponse(String response) {
                        String json = CommonUtils.getNetDecryptData(response);
                        LogUtil.d(TAG, "wxLogin: " + json);
                        callBack.func(json);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "wxLogin onError: " + e);
                        callBack.func("");
                    }
                });
    }
}
