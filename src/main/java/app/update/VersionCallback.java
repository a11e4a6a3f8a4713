/*
 * Receives the data map that VersionChecker reads from a successful version query.
 */
package app.update;

import com.my.freight.common.bean.DataMap;

public interface VersionCallback {
    void onVersionInfo(DataMap<String, Object> versionInfo);
}
