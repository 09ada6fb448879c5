/*
 * Stand-in for the game's server (http://api.example:81/api/game/ and proxygame.example:81).
 * It holds the RSA private key that matches demo.Utils.RSAUtils' public key, opens HttpData's
 * envelope {"traceid": RSA(aesKey), "data": AES(json)} and seals its answer the same way.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

class GameServer implements StandInServers.Handler {
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAIApJT7PNZBAvXww+GAybEZSLLwY+c+OmQsyieoU6S1yDjLzYUn3z6kQCu5WdD5mEMlllYinvnSzJaFTtPx9lbGhI/zL8WJyzMVNO+BGPMrSIEjcI+SK0hPnjN2Cm7nwaFusR8gNXb50W6micnvV2a+LNTNGfZRGXoVePhUk44nBAgMBAAECgYADSApqF0gZz26KlX5miCP5kPUQQ9txkwccIEkjszFdNoRijZS6Hhw1CfIdtBz51AcuAOnZO+JGfqfB/7CsnlKM1lCWaTJPNXJfqNU3xTdU4zmD0KkBgG6iVcHGesPp73i9NmWhh4BdQQgP7M+zZyrKHpQcBds51B0qWV6ACkVsgQJBANqutSZ7JBcmYjJYO0sdMJR1EZLxBFGYdleAJHOfvPqnzg0kbOYS6KQtvSnb6nRN9UHroOTpW+8l30pHc5/s2HkCQQCWB+8xZ4kmnzNSScTz7/y2IcBCqnXSEnFCh/UV8TOrzxhHvl7yhZvufbh3bLupOImQCp/P2AGE1qIHoPsbxvmJAkEAnfaNTBqvWzmSvSMW0Y9oRBS8eRQ4NmiXM2WQ7yR38ee846loMFmASvfvKIl+tjyJ6PA37KLUkc8dmB4820zOoQJAFAKo53j8tPcE3FPUfgijNxOXVgzwO/2Tt6D0kmGiV6b+gQsmFMi3PH7uLJeHDBHrXxfbqtgPk80gvU2+UD0gqQJBAIr3zHyNEb2RBrbGkbO5QvsaSlCmbYYV264pIFkRPDmSfJPbqHxJEDjzdxnmNPMOivWbprm6i4MSxeIjV+z7x2I=";
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private final Map<String, String> cacheData = new HashMap<>();
    private final Map<String, Double> ecpmTotal = new HashMap<>();
    private final Map<String, int[]> signs = new HashMap<>();

    @Override
    public void handle(StandInServers.Exchange exchange) {
        try {
            String path = exchange.path.substring("/api/game/".length()).trim();
            String body = exchange.body;
            if (path.equals("cashInfo") || path.equals("redData") || path.equals("adgroupInfo")) {
                StandInServers.record(path, body);
                StandInServers.replyJson(exchange, answer(path, new JSONObject(body)).toString());
                return;
            }
            JSONObject envelope = new JSONObject(body);
            String aesKey = rsa(Cipher.DECRYPT_MODE, envelope.getString("traceid"));
            JSONObject request = new JSONObject(aes(Cipher.DECRYPT_MODE, aesKey, envelope.getString("data")));
            StandInServers.record(path, request.toString());
            String key = UUID.randomUUID().toString();
            JSONObject sealed = new JSONObject();
            sealed.put("code", 0);
            sealed.put("msg", "ok");
            sealed.put("traceid", rsa(Cipher.ENCRYPT_MODE, key));
            sealed.put("data", aes(Cipher.ENCRYPT_MODE, key, answer(path, request).toString()));
            StandInServers.replyJson(exchange, sealed.toString());
        } catch (Exception e) {
            e.printStackTrace();
            StandInServers.replyJson(exchange, "{\"code\":1,\"msg\":\"" + e + "\"}");
        }
    }

    private synchronized JSONObject answer(String path, JSONObject in) throws Exception {
        String user = in.optString("user_id", in.optString("openid"));
        JSONObject data = new JSONObject();
        switch (path) {
            case "userData":
                data.put("game_setting", gameSetting());
                data.put("timestemp", System.currentTimeMillis());
                data.put("cache_data", cacheData.containsKey(user) ? cacheData.get(user) : "");
                break;
            case "cacheData":
                cacheData.put(user, in.optString("cache_data"));
                break;
            case "userInfoV2":
                Double total = ecpmTotal.get(user);
                total = (total == null ? 0 : total) + in.optDouble("ecpm", 0);
                ecpmTotal.put(user, total);
                data.put("total_ecpm", total);
                data.put("game_setting", gameSetting());
                break;
            case "advertLog":
                data.put("types", in.optInt("types"));
                data.put("count", in.optInt("count"));
                break;
            case "v2/ecpmCash":
            case "v3/userCash":
            case "tjhcCash":
                String md5 = StandInServers.md5("amount=" + in.optInt("amount") + "&gameid=" + in.optString("data_game")
                        + "&goods_id=" + in.optString("goods_id") + "&user_id=" + in.optString("user_id") + "&key=" + SIGN_KEY);
                if (!md5.equals(in.optString("sign"))) {
                    return result(1, "sign error", data);
                }
                data.put("amount", in.optInt("amount"));
                data.put("goods_id", in.optString("goods_id"));
                break;
            case "supplyEcpm":
                data.put("types", in.optString("types"));
                break;
            case "startSign":
            case "signInfo":
            case "inVideoSign":
            case "finishSign":
                String signKey = in.optString("openid") + ":" + in.optString("goods_id");
                int[] sign = signs.get(signKey);
                if (sign == null && !path.equals("startSign")) {
                    return result(1, "not started", data);
                }
                if (path.equals("startSign")) {
                    sign = new int[3];
                    signs.put(signKey, sign);
                } else if (path.equals("inVideoSign")) {
                    sign[1]++;
                } else if (path.equals("finishSign")) {
                    sign[2] = 1;
                }
                data.put("goods_id", in.optString("goods_id"));
                data.put("video", sign[1]);
                data.put("finish", sign[2]);
                break;
            case "wxLogin":
                String code = in.optString("code");
                if (code.isEmpty()) {
                    return result(1, "invalid code", data);
                }
                JSONObject userInfo = new JSONObject();
                userInfo.put("active_openid", "o" + StandInServers.md5("openid" + code).substring(0, 24));
                userInfo.put("unionid", "u" + StandInServers.md5("unionid" + code).substring(0, 24));
                data.put("user_info", userInfo);
                break;
            case "yidun":
                data.put("status", user.isEmpty() ? 1 : 0);
                break;
            case "cashInfo":
                JSONArray goods = new JSONArray();
                for (int amount : new int[]{30, 100, 500}) {
                    goods.put(new JSONObject().put("goods_id", in.optString("game") + "_" + amount).put("amount", amount));
                }
                data.put("goods", goods);
                break;
            case "redData":
                data.put("game", in.optString("game"));
                data.put("red", new JSONArray());
                break;
            default:
                break;
        }
        return result(0, "ok", data);
    }

    private static JSONObject result(int code, String msg, JSONObject data) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data);
    }

    private static JSONObject gameSetting() throws Exception {
        JSONObject setting = new JSONObject();
        for (String type : new String[]{"a", "b", "c", "d", "e", "f"}) {
            setting.put(type + "_video_limit", 30);
            setting.put(type + "_click_video_limit", 40);
        }
        return setting;
    }

    /** RSA with the private key: decrypt what the app sealed with the public key, encrypt what it opens with it. */
    private static String rsa(int mode, String text) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        if (mode == Cipher.DECRYPT_MODE) {
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        }
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** AES/CBC with the first 16 bytes of the key as key and iv, as demo.Utils.AESUtils does. */
    private static String aes(int mode, String key, String text) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        if (mode == Cipher.DECRYPT_MODE) {
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        }
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
