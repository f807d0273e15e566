/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, deriving both the key and
 * the IV from text. Each public entry point first hashes its secret strings with MD5 to a
 * 32-character hex string. buildKey keeps the first 16 characters of that string and buildIv keeps
 * characters 16 to 31. putEncryptedPayload serialises a request with GsonUtil, encrypts it under
 * the current timestamp and stores both in a map, so whoever reads it needs "ts" to rebuild the
 * key and IV.
 */
package app.playback;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import request.RequestBuilder;

/**
 * AES工具类
 *
 */
public class AesUtil {

    private static final String AES_MODE = "AES/CBC/PKCS5Padding";

    private static final Charset CHARSET = StandardCharsets.UTF_8;

    /**
     * Builds the IV from text. Input longer than 16 characters drops its first 16, then the result
     * is padded with '0' or cut to 16. For a 32-char MD5 hex string this yields its last 16
     * characters. A 20-char string keeps characters 16 to 19 plus twelve '0'. Null is treated as
     * empty.
     */
    public static IvParameterSpec buildIv(String ts) {
        if(ts == null) {
            ts = "";
        }
        int length = ts.length();

        if (length > 16) {
            ts = ts.substring(16, length);
        }
        StringBuffer sb = new StringBuffer(16);
        sb.append(ts);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }
        byte[] iv = sb.toString().getBytes(CHARSET);
        return new IvParameterSpec(iv);
    }

    /**
     * Builds the key by padding with '0' up to 16 characters or cutting to 16. A 32-char MD5 hex
     * string keeps its first 16 characters, which gives 16 UTF-8 bytes for ASCII input.
     */
    public static SecretKeySpec buildKey(String ts) {
        if(ts == null) {
            ts = "";
        }
        StringBuffer sb = new StringBuffer(16);
        sb.append(ts);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }
        byte[] key = sb.toString().getBytes(CHARSET);
        return new SecretKeySpec(key, "AES");
    }

    /**
     * The key comes from the MD5 of password and the IV from the MD5 of saltBase64. Returns null
     * when decryptBytes fails and "" when Base64 decoding or hashing throws.
     */
    public static String decrypt(String base64, String password, String saltBase64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            password = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(password).toLowerCase();
            saltBase64 = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(saltBase64).toLowerCase();

            bytes = decryptBytes(bytes, password, saltBase64);
            if (bytes == null) {
                return null;
            }
            return new String(bytes, CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * The first argument holds raw ciphertext bytes. key and iv go through buildKey and buildIv
     * unchanged, so callers must pass already hashed strings. Returns null on any failure, such as
     * a padding error from a wrong key.
     */
    public static byte[] decryptBytes(byte[] base64, String key, String iv) {
        try {

            SecretKeySpec aesKey = buildKey(key);
            Cipher cipher = Cipher.getInstance(AES_MODE);

            IvParameterSpec ivSpec = buildIv(iv);
            cipher.init(Cipher.DECRYPT_MODE, aesKey, ivSpec);

            return cipher.doFinal(base64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like decrypt, but the plaintext is itself Base64 text and is decoded a second time
     * before returning. Both stages are logged, and any exception returns "".
     */
    public static String decryptAndDecode(String base64, String key, String iv) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            key = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(key).toLowerCase();
            iv = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(iv).toLowerCase();

            bytes = decryptBytes(bytes, key, iv);
            if (bytes == null) {
                return null;
            }
            String decrypted = new String(bytes, CHARSET);
            Logger.i("decryptSDK:-> " + decrypted);
            base64 = new String(Base64.decode(decrypted, Base64.DEFAULT), CHARSET);
            Logger.i("decryptSDK: " + base64);
            return base64;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("decryptSDK:" + e.toString());
            Logger.i("decryptSDK: null");
            return "";
        }
    }

    public static void putEncryptedPayload(HashMap map, RequestBuilder payload) {
        String ts = String.valueOf(System.currentTimeMillis());
        try {
            // ts is stored before encryption, so the map holds it even if serialisation or
            // encryption throws; in that case "d" is absent.
            map.put("ts", ts);
            String d = GsonUtil.toJson2(payload);
            d = encrypt(d, ts);
            map.put("d", d);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One string feeds both key and IV: after MD5 the key is its first 16 hex characters and the
     * IV its last 16. The output uses Base64.DEFAULT, which can insert line breaks into long
     * results.
     */
    public static String encrypt(String sSrc, String sKey) {
        try {
            byte[] bytes = sSrc.getBytes(CHARSET);
            sKey = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(sKey).toLowerCase();
            SecretKeySpec skeySpec = buildKey(sKey);
            Cipher cipher = Cipher.getInstance(AES_MODE);
            IvParameterSpec iv = buildIv(sKey);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            bytes = cipher.doFinal(bytes);
            bytes = Base64.encode(bytes, Base64.DEFAULT);
            return new String(bytes, CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
