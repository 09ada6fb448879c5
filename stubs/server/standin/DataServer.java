/*
 * Stand-in for the data server (https://monitor.example/launch/api/advert/): device and user statistics,
 * the attribution channel of a device, and the conversion (key behaviour) configuration. Requests that
 * carry a sign are checked against the data SDK's sign key, and refused with 403 when it does not match.
 */
package standin;

import org.json.JSONObject;

class DataServer implements StandInServers.Handler {
    private static final String SIGN_KEY = "DATA_SDK_SIGN_KEY";

    @Override
    public void handle(StandInServers.Exchange exchange) {
        try {
            String path = exchange.path.substring("/launch/api/advert/".length());
            String body = exchange.body;
            StandInServers.record(path, body);
            JSONObject answer = answer(path, new JSONObject(body));
            StandInServers.replyJson(exchange, answer.toString());
            exchange.status = answer.getInt("code") == 0 ? 200 : 403;
        } catch (Exception e) {
            e.printStackTrace();
            StandInServers.replyJson(exchange, "{\"code\":1,\"msg\":\"bad request\"}");
        }
    }

    private static JSONObject answer(String path, JSONObject in) throws Exception {
        String signed = signedFields(path);
        if (signed != null && !sign(in, signed).equals(in.optString("sign"))) {
            return new JSONObject().put("code", 1).put("msg", "sign error");
        }
        JSONObject data = new JSONObject();
        switch (path) {
            case "deviceInfo":
                data.put("channel", channel(in));
                break;
            case "transform/upload":
                data.put("channel", channel(in));
                data.put("action_type", "1");
                data.put("platform", 1);
                break;
            case "ocean/actionConfig":
                data.put("action_type", in.getString("action_type"));
                data.put("custom_action_ecpm", 100);
                data.put("custom_action_video", 3);
                data.put("custom_action_ap", 1);
                break;
            default:
                break;
        }
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
    }

    /** The channel a device was attributed to: one of three, by its ids. */
    private static String channel(JSONObject in) {
        String device = in.optString("imei") + in.optString("oaid") + in.optString("androidid");
        return "channel" + (Math.abs(device.hashCode()) % 3 + 1);
    }

    /** The fields, in order, that the caller signs for this path; null when it sends no sign. */
    private static String signedFields(String path) {
        switch (path) {
            case "deviceDataV2":
                return "os,game,imei,oaid,androidid,traceid";
            case "userInfoV2":
            case "userPlay":
            case "advertData":
                return "os,game,openid,imei,oaid,androidid,traceid";
            case "userDuration":
                return "os,game,openid,duration,imei,oaid,androidid,traceid";
            case "transform/activate":
                return "os,game,type,androidid,traceid";
            case "ocean/actionConfig":
                return "os,game,channel,action_type";
            default:
                return null;
        }
    }

    private static String sign(JSONObject in, String fields) {
        StringBuilder sb = new StringBuilder();
        for (String field : fields.split(",")) {
            sb.append(field).append('=').append(in.optString(field)).append('&');
        }
        return StandInServers.md5(sb.append("key=").append(SIGN_KEY).toString());
    }
}
