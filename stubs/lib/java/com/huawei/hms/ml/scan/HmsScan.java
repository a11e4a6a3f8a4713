/* Stand-in for HMS ScanKit com.huawei.hms.ml.scan.HmsScan: one scan result (Parcelable), text in originalValue. */
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan extends HmsScanBase implements Parcelable {
    public String originalValue;
    public int scanType;

    public String getOriginalValue() { return originalValue; }

    public HmsScan(String originalValue, int scanType) { this.originalValue = originalValue; this.scanType = scanType; }
    protected HmsScan(Parcel in) { originalValue = in.readString(); scanType = in.readInt(); }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(originalValue); dest.writeInt(scanType); }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) { return new HmsScan(in); }

        @Override
        public HmsScan[] newArray(int size) { return new HmsScan[size]; }
    };
}
