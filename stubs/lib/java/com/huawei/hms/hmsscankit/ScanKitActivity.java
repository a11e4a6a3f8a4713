/*
 * Stand-in scanner screen for HMS ScanKit (the camera is a device), started by ScanUtil.startScan.
 * Manifest entry needed: com.huawei.hms.hmsscankit.ScanKitActivity. If the intent carries the extra
 * "scan_text" that text is returned at once; otherwise an EditText + OK button (views built in code)
 * lets the user type the code. Result: RESULT_OK with an HmsScan under ScanUtil.RESULT; back cancels.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

public class ScanKitActivity extends Activity {
    public static final String EXTRA_SCAN_TEXT = "scan_text";
    public static final String EXTRA_SCAN_TYPES = "scan_types";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(EXTRA_SCAN_TEXT);
        if (text != null) { finishWith(text); return; }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setHint("扫码内容");
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { finishWith(input.getText().toString()); }
        });
        root.addView(input);
        root.addView(ok);
        setContentView(root);
    }

    private void finishWith(String text) {
        int types = getIntent().getIntExtra(EXTRA_SCAN_TYPES, 0);
        int type = types == HmsScanBase.ALL_SCAN_TYPE ? HmsScanBase.QRCODE_SCAN_TYPE : Integer.lowestOneBit(types);
        setResult(RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(text, type)));
        finish();
    }
}
