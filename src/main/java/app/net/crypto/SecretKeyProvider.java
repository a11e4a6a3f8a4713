/*
 * Chooses the AES key string. A non-empty stored secret from PreManager wins; otherwise a built-in
 * default is used.
 */
package app.net.crypto;

import android.text.TextUtils;

import com.my.freight.common.util.Constant;
import com.my.freight.common.util.PreManager;

public class SecretKeyProvider {

    public static String getSecretKey() {
        PreManager mPreManager = Constant.mPreManager;
        // Constant.mPreManager must already be set, since it is dereferenced here.
        if (!TextUtils.isEmpty(mPreManager.getNextSecret())){
            return mPreManager.getNextSecret();
        }
        return "AES_KEY_16_CHARS";
    }

    /**
     * 默认密钥
     */
    public static String getDefaultSecretKey() {
        // Always returns the built-in key and ignores any stored secret.
        return "AES_KEY_16_CHARS";
    }
}
