/*
 * A modal loading spinner: a dialog with a transparent window that plays an animated GIF through
 * Glide. Its show and dismiss calls do nothing when the dialog is already in the requested state,
 * so callers need not check first.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.my.freight.common.R;

public class LoadingDialog extends Dialog {
    public Context context;
    public ImageView gifView;

    public LoadingDialog(Context context) {
        super(context);
        this.context=context;
        // Only outside touches are blocked here; the back key keeps the Dialog default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        if (isShowing()){
            super.dismiss();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background leaves only the inflated layout and its GIF visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View contentView= LayoutInflater.from(context).inflate(R.layout.dialog_background_layout,null);
        gifView=contentView.findViewById(R.id.img);
        Glide.with(context).asGif().load(R.mipmap.gif_loading).into(gifView);
        setContentView(contentView);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void show() {
        if (!isShowing()){
            super.show();
        }
    }
}
