package demo.game;

import com.umeng.analytics.MobclickAgent;

import demo.MainActivity;
import demo.Utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class PlatformManager {
    private static final String TAG = "PlatformManager";

    /**
     * 友盟自定义事件
     */
    public static void statisticalYMEvents(String eventId, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(eventId, value);
        MobclickAgent.onEventObject(MainActivity.m_mainActivity, eventId, map);
    }

    /**
     * 通知游戏脚本刷新更多游戏列表（游戏引擎不在本工程中）
     */
    public static void refreshMoreGameList() {
        LogUtil.d(TAG, "refreshMoreGameList");
    }
}
