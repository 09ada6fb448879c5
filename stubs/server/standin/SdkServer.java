/*
 * Stand-in for the offerwall SDK's server (ad.sdkvendor.example and testad.sdkvendor.example, /api/...).
 * It knows the registered apps (cid → app key), hands out tokens at appinit, checks signs, opens the
 * requests that CipherUtil encrypted, and answers {"code":1,...} when they hold, {"code":0,"msg":...} when not.
 */
package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

class SdkServer implements StandInServers.Handler {
    private static final String CIPHER_KEY = "MdSdkCipherKey16";
    private static final Map<String, String> APP_KEYS = new HashMap<>();

    static {
        APP_KEYS.put("20", "YYZ_APP_KEY");
    }

    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> rewarded = new HashSet<>();

    @Override
    public void handle(StandInServers.Exchange exchange) {
        try {
            String path = exchange.path.substring("/api/".length());
            String query = exchange.query;
            String body = exchange.body;
            Map<String, String> in = form(query == null ? "" : query);
            in.putAll(form(body));
            String opened = in.containsKey("sign") ? decrypt(in.get("sign")) : "";
            StandInServers.record(path, in + (opened.isEmpty() ? "" : " opened: " + opened));
            StandInServers.replyJson(exchange, answer(path, in).toString());
        } catch (Exception e) {
            e.printStackTrace();
            StandInServers.replyJson(exchange, "{\"code\":0,\"msg\":\"bad request\"}");
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> in) throws Exception {
        JSONObject ok = new JSONObject().put("code", 1).put("msg", "ok");
        switch (path) {
            case "ads/appinit": {
                String appKey = APP_KEYS.get(in.get("cid"));
                if (appKey == null) {
                    return fail("cid error");
                }
                String base = "cid=" + in.get("cid") + "&cuid=" + in.get("cuid") + "&deviceid=" + in.get("deviceid")
                        + "&osversion=" + in.get("osversion") + "&phonemodel=" + in.get("phonemodel")
                        + "&time=" + in.get("time") + "&vimie=" + in.get("vimie");
                if (!StandInServers.md5(base + appKey).equals(in.get("sign"))) {
                    return fail("sign error");
                }
                String token = StandInServers.md5(in.get("cid") + in.get("cuid") + in.get("time"));
                tokens.put(token, in.get("cid") + ":" + in.get("cuid"));
                String cid = in.get("cid");
                JSONObject data = new JSONObject();
                data.put("token", token);
                data.put("sign_secret", secret(cid));
                data.put("wechat_app_id", "wx00000000000000" + cid);
                data.put("cpa_url", "http://cpah5.sdkvendor.example/#/cpa?cid=" + cid);
                data.put("news_url", "http://cpah5.sdkvendor.example/#/news?cid=" + cid);
                data.put("yyz_url", "http://yyzh5.sdkvendor.example/#/?cid=" + cid);
                return ok.put("data", data);
            }
            case "ads/minilist": {
                String base = "cid=" + in.get("cid") + "&cuid=" + in.get("cuid") + "&deviceid=" + in.get("deviceid")
                        + "&osversion=" + in.get("osversion") + "&phonemodel=" + in.get("phonemodel") + "&time=" + in.get("time");
                if (!StandInServers.md5(base + secret(in.get("cid"))).equals(in.get("sign"))) {
                    return fail("sign error");
                }
                JSONArray list = new JSONArray();
                list.put(new JSONObject().put("id", "m1").put("name", "小程序任务").put("type", "mini")
                        .put("miniProgramId", "gh_" + in.get("cid") + "000001").put("jumpurl", "pages/index/index?cuid=" + in.get("cuid")));
                return ok.put("data", list);
            }
            case "cps/outsidetaskok":
            case "cps/outsideaward": {
                Map<String, String> task = form(decrypt(in.get("sign")));
                if (!(task.get("cid") + ":" + task.get("cuid")).equals(tokens.get(in.get("token")))) {
                    return fail("token error");
                }
                if (!rewarded.add(path + task.get("cuid") + ":" + task.get("taskId"))) {
                    return fail("task already rewarded");
                }
                return ok.put("data", new JSONObject().put("taskId", task.get("taskId")));
            }
            case "cpa/monitor/":
            case "tb618/orderok/":
            case "ads/addrecord": {
                Map<String, String> report = form(decrypt(in.get("sign")));
                return report.isEmpty() ? fail("sign error") : ok.put("data", new JSONObject(report));
            }
            case "wxs/share":
                return tokens.containsKey(in.get("token")) ? ok : fail("token error");
            default:
                return ok;
        }
    }

    private static JSONObject fail(String msg) throws Exception {
        return new JSONObject().put("code", 0).put("msg", msg);
    }

    private static String secret(String cid) {
        return StandInServers.md5("secret" + cid);
    }

    /** Opens what CipherUtil.encrypt sealed (AES/ECB with the SDK's cipher key, Base64 with line breaks). */
    private static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CIPHER_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Map<String, String> form(String text) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
