package app.update;

import f.app.base.core.model.DataMap;

public interface VersionCallback {
    void onVersionInfo(DataMap<String, Object> versionInfo);
}
