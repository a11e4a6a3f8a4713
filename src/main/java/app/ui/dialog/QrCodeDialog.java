/*
 * Shows a QR code built from a content string in a centered dialog, with an optional title and
 * hint stored beforehand by the chained setters. showQrCode is the entry point: it shows the
 * dialog so onCreate binds the views, window and layoutParams, then fills the image and texts and
 * raises the window to full brightness. onDismiss writes back the brightness saved at that moment,
 * sharing the same layoutParams object.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.hms.hmsscankit.WriterException;
import com.my.freight.R;

import app.util.QrCodeUtils;

/**
 * Raises the window brightness while the code is shown, and restores it in onDismiss.
 */
public class QrCodeDialog extends Dialog implements DialogInterface.OnDismissListener {
    public TextView titleView, hintView;
    public ImageView qrImageView;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Holds the window brightness from just before showQrCode raised it, and stays 0 until then.
     */
    public float savedBrightness;
    public Window window;
    /**
     * Read only in showQrCode, so title and hint must be set before that call to take effect.
     */
    public String title;
    public String hint;

    public QrCodeDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qr_code);
        window = getWindow();
        //设置dialog的位置居中
        layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        //点击外部可消失
        setCanceledOnTouchOutside(true);
        bindViews();
    }

    public final void bindViews() {
        titleView = findViewById(R.id.tv_title_name);
        hintView = findViewById(R.id.tv_hint_name);
        qrImageView = findViewById(R.id.iv_qrcood_cood);
    }

    public void showQrCode(String content) {
        // Shown first so onCreate has bound the views, window and layoutParams used below.
        super.show();
        try {
            // If encoding fails, the stack trace is printed and the image is left unchanged, while
            // the texts and brightness are still applied.
            qrImageView.setImageBitmap(QrCodeUtils.buildQrCode(content));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // An empty title or hint keeps the layout text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(hint)) {
            hintView.setText(hint);
        }
        try {
            //设置窗体亮度
            savedBrightness = layoutParams.screenBrightness;
            // 1f is full brightness for this window only, and the saved value may be -1, which
            // means following the system setting.
            layoutParams.screenBrightness = 1f;
            window.setAttributes(layoutParams);
        } catch (Exception e) {
        }
    }

    public QrCodeDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public QrCodeDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // Puts back the value saved in showQrCode. Any failure is ignored.
            layoutParams.screenBrightness = savedBrightness;
            window.setAttributes(layoutParams);
        } catch (Exception e) {
        }
    }
}
