/* Stand-in for HMS ScanKit com.huawei.hms.hmsscankit.WriterException: checked failure to encode a code image. */
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message) { super(message); }
}
