/* Stand-in for HMS ScanKit com.huawei.hms.ml.scan.HmsScanBase: scan-type constants. */
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int DATAMATRIX_SCAN_TYPE = 2;
    public static final int PDF417_SCAN_TYPE = 4;
    public static final int CODE128_SCAN_TYPE = 64;
}
