/*
 * Stand-in for OkGo 3 com.lzy.okgo.https.HttpsUtils: getSslSocketFactory(trustManager) gives a TLS
 * factory that checks server certificates with the given trust manager.
 */
package com.lzy.okgo.https;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[]{trustManager}, null);
            SSLParams p = new SSLParams();
            p.sSLSocketFactory = ctx.getSocketFactory();
            p.trustManager = trustManager;
            return p;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
