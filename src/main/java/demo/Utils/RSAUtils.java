package demo.Utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/***
 * RSA 加密解密工具类（游戏服务器公钥，私钥在服务器）
 */
public class RSAUtils {

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCAKSU+zzWQQL18MPhgMmxGUiy8GPnPjpkLMonqFOktcg4y82FJ98+pEAruVnQ+ZhDJZZWIp750syWhU7T8fZWxoSP8y/FicszFTTvgRjzK0iBI3CPkitIT54zdgpu58GhbrEfIDV2+dFuponJ71dmvizUzRn2URl6FXj4VJOOJwQIDAQAB";

    private static PublicKey getPublicKey() throws Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64Utils.decode(PUBLIC_KEY));
        return KeyFactory.getInstance("RSA").generatePublic(keySpec);
    }

    /***
     * 公钥加密（服务器用私钥解密）
     */
    public static String encrypt(String str) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey());
        return Base64Utils.encode(cipher.doFinal(str.getBytes("UTF-8")));
    }

    /***
     * 公钥解密（服务器用私钥加密）
     */
    public static String decrypt(String str) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, getPublicKey());
        return new String(cipher.doFinal(Base64Utils.decode(str)), "UTF-8");
    }
}
