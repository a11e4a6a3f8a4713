/*
 * Encrypts text with AES in ECB mode with PKCS5 padding, under the key from SecretKeyProvider, and
 * hex-encodes the cipher bytes. Null input and any failure both return "", so an empty result
 * alone does not tell them apart.
 */
package com.my.freight.common.http.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.net.crypto.AesUtils;
import app.net.crypto.SecretKeyProvider;

/**
 * AES 加密（AES/ECB/PKCS5Padding，密钥取自 SecretKeyProvider），结果为十六进制大写文本；
 * 与 AesUtils.decryptHex 互逆。
 */
public class CryptoUtils {

    /**
     * 加密失败时返回 ""
     */
    public static String encrypt(String content) {
        if (content == null) {
            return "";
        }
        try {
            SecretKeySpec key = new SecretKeySpec(AesUtils.toKeyBytes(SecretKeyProvider.getSecretKey()), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Encrypts the text's UTF-8 bytes. Padding rounds up to whole 16-byte blocks, so 5
            // bytes of text give 16 cipher bytes and 16 bytes give 32.
            byte[] result = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return bytesToHex(result);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xFF gives an int from 0 to 255, so each byte prints as two uppercase digits: -1
            // gives "FF", 10 gives "0A". The output is twice as long as the byte array.
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
