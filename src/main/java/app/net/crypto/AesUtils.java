/*
 * Decrypts hex-encoded AES data: decryptHex turns hex text into bytes with hexToBytes, then
 * decrypt runs AES/ECB/PKCS5Padding with a key from SecretKeyProvider converted by toKeyBytes.
 * Decryption failures come back as null bytes or an empty string rather than exceptions. Malformed
 * hex, however, throws NumberFormatException from Integer.parseInt.
 */
package app.net.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    /**
     * 解密，失败时返回 null
     */
    public static byte[] decrypt(byte[] content) {
        try {

            // The key is read on every call, so a newly stored secret applies to the next
            // decryption.
            SecretKeySpec key = new SecretKeySpec(toKeyBytes(SecretKeyProvider.getSecretKey()), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Input whose length is not a multiple of 16 bytes fails with
            // IllegalBlockSizeException, and the method returns null.
            byte[] result = cipher.doFinal(content);
            return result;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static byte[] toKeyBytes(String secret) {
        // 密钥为空时使用 24 字节的全零密钥
        if (secret != null) {
            // getBytes uses the platform default charset. AES needs a 16, 24 or 32 byte key; any
            // other length makes init throw InvalidKeyException, which is caught above.
            return secret.getBytes();
        }
        return new byte[24];
    }


    /**
     * 16进制的hex转为bytes[]
     */
    public static byte[] hexToBytes(String text) {
        if (text.length() < 1) {
            return null;
        }
        byte[] encrypted = new byte[text.length() / 2];

        for (int i = 0; i < text.length() / 2; i++) {
            // Each character pair forms one byte; a trailing odd character is ignored. For
            // example, 1aF gives one byte 1*16+10 = 26.
            int num = Integer.parseInt(text.substring(i * 2, i * 2 + 1), 16) * 16
                    + Integer.parseInt(text.substring(i * 2 + 1, i * 2 + 2), 16);
            // Values above 127 wrap, so ff (255) becomes -1.
            byte b = (byte) num;
            encrypted[i] = b;
        }
        return encrypted;
    }


    public static String decryptHex(String text) {
        byte[] bytes = AesUtils.hexToBytes(text);
        if (bytes == null) {
            return "";
        }

        byte[] result = AesUtils.decrypt(bytes);
        String resultStr = "";
        if (result != null) {
            // Decoded with the platform default charset.
            resultStr = new String(result);
        }

        return resultStr;
    }
}
