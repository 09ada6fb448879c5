package demo.game;

/**
 * 游戏与各平台的配置（占位 id，发布时换成正式值）
 */
public class SDKConfig {
    public static final String game = "wyddz";           //游戏英文标识
    public static final int os = 1;                       //1 安卓 2 苹果

    public static final String WX_GAME = "wyddz_wx";     //公众号对应游戏 英文标识
    public static final String WX_APP_ID = "wx0000000000000000";

    //积分墙（易赚赚）
    public static final String yyz_id = "20";
    public static final String yyz_key = "YYZ_APP_KEY";

    //TopOn
    public static final String topon_id = "a000000000001";
    public static final String topon_key = "TOPON_APP_KEY";
    public static final String topon_splashId = "b000000000001";
    public static final String topon_bannerId = "b000000000002";

    //穿山甲 开屏兜底
    public static final String tt_id = "5000001";
    public static final String tt_splashId = "887000001";

    //激励视频 A-F
    public static final String topon_rewardVideoId_A = "b000000000011";
    public static final String topon_rewardVideoId_B = "b000000000012";
    public static final String topon_rewardVideoId_C = "b000000000013";
    public static final String topon_rewardVideoId_D = "b000000000014";
    public static final String topon_rewardVideoId_E = "b000000000015";
    public static final String topon_rewardVideoId_F = "b000000000016";

    //全屏视频 A-C
    public static final String topon_fullVideoId_A = "b000000000021";
    public static final String topon_fullVideoId_B = "b000000000022";
    public static final String topon_fullVideoId_C = "b000000000023";

    //插屏 A-C
    public static final String topon_InterstitialId_A = "b000000000031";
    public static final String topon_InterstitialId_B = "b000000000032";
    public static final String topon_InterstitialId_C = "b000000000033";

    //信息流 A-C
    public static final String topon_NativeId_A = "b000000000041";
    public static final String topon_NativeId_B = "b000000000042";
    public static final String topon_NativeId_C = "b000000000043";

    /**
     * 用户渠道（由数据服务器按设备给出）
     */
    public static String channel() {
        return GameUpload.getInstance().channel();
    }
}
