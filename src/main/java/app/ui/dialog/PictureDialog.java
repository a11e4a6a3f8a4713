/*
 * Shows a dialog with a three-column grid of image paths, backed by one list that the
 * ImageGridAdapter is built over. Paths arrive as a comma-separated string through setImages or
 * showPictures, with empty pieces dropped. In editable mode the add cell asks the ImageSelector to
 * pick an image, and uploadImage sends a compressed, watermarked copy to the server, then appends
 * the returned url. After each successful upload or delete, the listener gets the whole list
 * joined back into a comma-separated string. Views and adapter exist only after onCreate, so data
 * set earlier is stored in the fields and picked up by initViews.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.R;
import com.my.freight.common.util.PickImage;
import com.my.freight.common.util.ToastUtils;

import com.my.freight.adapter.ImageGridAdapter;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.bean.QueryMsg;
import com.my.freight.common.util.ImageSelector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PictureDialog extends Dialog {
    public RecyclerView imageList;
    public ImageGridAdapter adapter;
    public ImageSelector presenter;
    public TextView contractHintView, hintDialogView;
    /**
     * The shown code only clears and refills this list and never reassigns it, so the adapter
     * built in initViews keeps seeing the current paths.
     */
    public List<String> imagePaths = new ArrayList<>();

    public PictureSelectListener listener;

    /**
     * Applied to the adapter in initViews, and again in setImages once the adapter exists.
     */
    public boolean editable = false;

    public WindowManager.LayoutParams layoutParams;
    public Window window;

    public String contractHintText;
    public String hintDialogText;

    /**
     * The presenter is used only when the add cell is tapped.
     */
    public PictureDialog(@NonNull Context context, ImageSelector presenter) {
        super(context, R.style.dialog);
        this.presenter = presenter;
    }

    public void uploadImage(String imagePath) {
        doUpload(imagePath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_picture);
        window = getWindow();
        //设置dialog的位置居中
        layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        //点击外部可消失
        setCanceledOnTouchOutside(true);
        initViews();
    }

    // 显示相片，若不可编辑则没相片时显示提示
    public void showPictures(String imagePaths) {
        // When not editable and given an empty string, only a toast appears and the dialog stays
        // hidden.
        if (!editable && imagePaths.isEmpty()) {// 没照片也不能添加
            ToastUtils.showToast(getContext(), "没有图片且不可编辑");
            return;
        }
        // On the first call this runs onCreate, which builds the adapter over the list; the list
        // is then refilled and the adapter notified.
        super.show();
        this.imagePaths.clear();
        // For example "a.jpg,,b.jpg" splits into three pieces; the empty middle one is skipped,
        // leaving two paths.
        String[] paths = imagePaths.split(",");
        for (int i = 0; i < paths.length; i++) {
            if (!paths[i].isEmpty()) {
                this.imagePaths.add(paths[i]);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void doUpload(String path) {
        HttpParams parameters = new HttpParams();
        // 图片和水印处理
        parameters.put("file", PickImage.compressAndWatermark(getContext(), path, 200));
        parameters.put("type", 100);
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.example/v1/file/upload").params(parameters)
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getContext(), true) {
                    // Failures are only passed on to JsonCallback; the list and the listener are
                    // left untouched.
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> result, String msg) {
                        DataMap<String, Object> resultMap = result.body().getData();
                        // A url is added only when data is present and the code equals 1;
                        // otherwise a toast is shown and the list is unchanged.
                        if (resultMap != null && result.body().getCode() == 1) {
                            imagePaths.add(resultMap.getAllString("url"));
                            adapter.notifyDataSetChanged();
                            // The listener receives the full list, including the url just
                            // appended.
                            notifySelection(imagePaths);
                        } else {
                            ToastUtils.showToast(PictureDialog.this.getContext(), "图片上传失败，请重试");
                        }
                    }
                });
    }

    public final void initViews() {
        imageList = findViewById(R.id.rlv_image);
        contractHintView = findViewById(R.id.tv_contract_hint);
        hintDialogView = findViewById(R.id.tv_hint_dialog);
        // The hint texts are applied only here, so setContractHint must be called before the
        // dialog is first shown to take effect.
        if (contractHintText != null && !contractHintText.isEmpty()) {
            contractHintView.setText(contractHintText);
        }
        if (hintDialogText != null && !hintDialogText.isEmpty()) {
            hintDialogView.setText(hintDialogText);
        }
        // Three images per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        imageList.setLayoutManager(gridLayoutManager);
        adapter = new ImageGridAdapter(getContext(), imagePaths, true, 5);
        imageList.setAdapter(adapter);
        adapter.setEditable(editable);// 是否可以编辑
        adapter.setOnItemClickListener(new ImageGridAdapter.ImageItemListener() {
            @Override
            public void onAddClick() {
                presenter.selectImage(null);
            }

            @Override
            public void onDeleteClick(int pos) {
                // Removes from the list and notifies the adapter with the same position, so the
                // grid and the list stay aligned before the change is reported.
                imagePaths.remove(pos);
                adapter.notifyItemRemoved(pos);
                notifySelection(imagePaths);
            }
        });
    }

    // 设置
    public PictureDialog setContractHint(String contractHint) {
        contractHintText = contractHint;
        return this;
    }

    /**
     * Callable before show; with no adapter yet, both the paths and the flag wait in the fields
     * until initViews uses them.
     */
    public PictureDialog setImages(String imagePaths, boolean editable) {
        this.imagePaths.clear();
        String[] paths = imagePaths.split(",");
        for (int i = 0; i < paths.length; i++) {
            if (!paths[i].isEmpty()) {
                this.imagePaths.add(paths[i]);
            }
        }
        this.editable = editable;
        if (adapter != null) {
            adapter.setEditable(editable);// 是否可以编辑
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Joins the paths with commas and drops the trailing one, so ["a","b"] gives "a,b," and then
     * "a,b", while an empty list gives "". Nothing is built when no listener is set.
     */
    public final void notifySelection(List<String> paths) {
        if (listener != null) {
            String value = "";
            Iterator<String> iterator = paths.iterator();
            while (iterator.hasNext()) {
                String path = iterator.next();
                value += path + ",";
            }
            // 去掉末尾的逗号，没有图片时为空串
            listener.onPicturesChanged(value.isEmpty() ? value : value.substring(0, value.length() - 1));
        }
    }

    public void setListener(PictureSelectListener listener) {
        this.listener = listener;
    }

    public interface PictureSelectListener {
        void onPicturesChanged(String value);
    }
}
