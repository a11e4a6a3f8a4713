/* Stand-in for OkGo 3 com.lzy.okgo.cache.CacheMode. The stand-in never caches: every mode requests. */
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT,
    NO_CACHE
}
