/* Stand-in for HMS ScanKit com.huawei.hms.ml.scan.HmsScanAnalyzerOptions: which code types to scan (OR-ed bits). */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final int mode;

    private HmsScanAnalyzerOptions(int mode) { this.mode = mode; }

    public static class Creator {
        private int mode = HmsScanBase.ALL_SCAN_TYPE;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            mode = type;
            if (moreTypes != null) for (int t : moreTypes) mode |= t;
            return this;
        }

        public HmsScanAnalyzerOptions create() { return new HmsScanAnalyzerOptions(mode); }
    }
}
