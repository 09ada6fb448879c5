package com.drabevia.sdk.mduisdk.download;

import java.security.MessageDigest;

/**
 * 请求签名（MD5，小写十六进制）
 */
public class SignUtil {
    public static String sign(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
