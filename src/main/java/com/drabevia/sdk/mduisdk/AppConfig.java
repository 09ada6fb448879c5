package com.drabevia.sdk.mduisdk;

/**
 * 测试环境地址与请求签名加密参数
 */
public class AppConfig {
    public static final String TEST_HOST = "testad.sdkvendor.example";
    public static final String cipherKey = "MdSdkCipherKey16";

    public static String getTransformation() {
        return "AES/ECB/PKCS5Padding";
    }

    public static String getKeyAlgorithm() {
        return "AES";
    }
}
