/*
 * Shows a dialog with three status rows: identity, driver licence and vehicles. Each status int
 * maps to a label and a colour, and the vehicle count maps to a bound-count label or an add
 * prompt. The chainable setters store a value and redraw its row only if the views already exist.
 * Before the dialog is created only the field is kept, and bindViews draws it during onCreate, so
 * the setters work before or after show. A tap on a row hands the stored value to the listener and
 * then closes the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.my.freight.R;

/**
 * Describe: 认证信息界面
 * <p>
 */
public class AttestationDialog extends Dialog implements View.OnClickListener {
    /**
     * May stay null; onClick checks it before every callback.
     */
    public AttestationListener listener;

    /**
     * Null until bindViews runs in onCreate, which is why each setter tests its view before
     * drawing.
     */
    public TextView identView, driverView, vehicleView;
    /**
     * Status codes run from -3 to 1; an int field starts at 0, so a status never set shows as 待审核
     * in blue.
     */
    public int identStatus, driverStatus;
    /**
     * Zero shows the add-vehicle prompt, which is also what a dialog shows when the count is never
     * set.
     */
    public int vehicleCount;

    public AttestationDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_attestation_layout);
        // Touching outside does nothing, so the dialog is closed through the close icon or a row
        // tap.
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Must follow setContentView, because findViewById only finds views once the layout is
        // inflated.
        bindViews();
    }

    // 绑定控件
    public final void bindViews() {
        // The close icon shares the click handler but matches no case there, so it only dismisses.
        findViewById(R.id.iv_close_attestation).setOnClickListener(this);
        identView = findViewById(R.id.tv_idention_state);
        driverView = findViewById(R.id.tv_jiashi_state);
        vehicleView = findViewById(R.id.tv_xingshi_state);
        identView.setOnClickListener(this);
        driverView.setOnClickListener(this);
        vehicleView.setOnClickListener(this);
        // Maps -3 to 去添加 green, -2 to 驳回 pink, -1 to 待复审 orange, 0 to 待审核 blue and 1 to 审核通过
        // green; any other value matches no case and leaves the layout's own text.
        switch (identStatus) {
            case -3:
                identView.setText("去添加");
                identView.setTextColor(getContext().getResources().getColor(R.color.color_2CA96D));
                break;
            case -2:
                identView.setText("驳回");
                identView.setTextColor(getContext().getResources().getColor(R.color.color_EE7C96));
                break;
            case -1:
                identView.setText("待复审");
                identView.setTextColor(getContext().getResources().getColor(R.color.color_F9955D));
                break;
            case 0:
                identView.setText("待审核");
                identView.setTextColor(getContext().getResources().getColor(R.color.color_566BEB));
                break;
            case 1:
                identView.setText("审核通过");
                identView.setTextColor(getContext().getResources().getColor(R.color.color_2CA96D));
                break;
        }
        switch (driverStatus) {
            case -3:
                driverView.setText("去添加");
                driverView.setTextColor(getContext().getResources().getColor(R.color.color_2CA96D));
                break;
            case -2:
                driverView.setText("驳回");
                driverView.setTextColor(getContext().getResources().getColor(R.color.color_EE7C96));
                break;
            case -1:
                driverView.setText("待复审");
                driverView.setTextColor(getContext().getResources().getColor(R.color.color_F9955D));
                break;
            case 0:
                driverView.setText("待审核");
                driverView.setTextColor(getContext().getResources().getColor(R.color.color_566BEB));
                break;
            case 1:
                driverView.setText("审核通过");
                driverView.setTextColor(getContext().getResources().getColor(R.color.color_2CA96D));
                break;
        }
        // Only zero is tested, so a count of 2 shows 已绑定2辆车 and a negative count also takes this
        // branch.
        if (vehicleCount != 0) {
            vehicleView.setText("已绑定" + vehicleCount + "辆车");
        } else {
            vehicleView.setText("添加车辆");
        }
    }

    @Override
    public void onClick(View v) {
        // Each row reports the value stored at tap time, not the text on screen.
        switch (v.getId()) {
            case R.id.tv_idention_state:
                if (listener != null) {
                    listener.onIdentClick(identStatus);
                }
                break;
            case R.id.tv_jiashi_state:
                if (listener != null) {
                    listener.onDriverClick(driverStatus);
                }
                break;
            case R.id.tv_xingshi_state:
                if (listener != null) {
                    listener.onVehicleClick(vehicleCount);
                }
                break;
        }
        // Runs after every click handled here, whether or not a listener is set.
        dismiss();
    }

    // 设置监听器
    public AttestationDialog setListener(AttestationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Same mapping as in bindViews; before onCreate only the field is stored, and bindViews draws
     * it later.
     */
    public AttestationDialog setIdentStatus(int status) {
        identStatus = status;
        if (identView != null) {
            switch (status) {
                case -3:
                    identView.setText("去添加");
                    identView.setTextColor(getContext().getResources().getColor(R.color.color_2CA96D));
                    break;
                case -2:
                    identView.setText("驳回");
                    identView.setTextColor(getContext().getResources().getColor(R.color.color_EE7C96));
                    break;
                case -1:
                    identView.setText("待复审");
                    identView.setTextColor(getContext().getResources().getColor(R.color.color_F9955D));
                    break;
                case 0:
                    identView.setText("待审核");
                    identView.setTextColor(getContext().getResources().getColor(R.color.color_566BEB));
                    break;
                case 1:
                    identView.setText("审核通过");
                    identView.setTextColor(getContext().getResources().getColor(R.color.color_2CA96D));
                    break;
            }
        }
        return this;
    }

    /**
     * Driver-licence counterpart of setIdentStatus, with the same codes, colours and
     * before-creation behaviour.
     */
    public AttestationDialog setDriverStatus(int status) {
        driverStatus = status;
        if (driverView != null) {
            switch (status) {
                case -3:
                    driverView.setText("去添加");
                    driverView.setTextColor(getContext().getResources().getColor(R.color.color_2CA96D));
                    break;
                case -2:
                    driverView.setText("驳回");
                    driverView.setTextColor(getContext().getResources().getColor(R.color.color_EE7C96));
                    break;
                case -1:
                    driverView.setText("待复审");
                    driverView.setTextColor(getContext().getResources().getColor(R.color.color_F9955D));
                    break;
                case 0:
                    driverView.setText("待审核");
                    driverView.setTextColor(getContext().getResources().getColor(R.color.color_566BEB));
                    break;
                case 1:
                    driverView.setText("审核通过");
                    driverView.setTextColor(getContext().getResources().getColor(R.color.color_2CA96D));
                    break;
            }
        }
        return this;
    }

    /**
     * Before the view exists only the count is stored; bindViews later applies the same zero test.
     */
    public AttestationDialog setVehicleCount(int count) {
        vehicleCount = count;
        if (vehicleView != null) {
            if (count != 0) {
                vehicleView.setText("已绑定" + count + "辆车");
            } else {
                vehicleView.setText("添加车辆");
            }
        }
        return this;
    }

    /**
     * Receives the tapped row's stored value; the dialog dismisses itself after the call returns.
     */
    public interface AttestationListener {
        // 这里在之后由点击相应的按钮，再进行相应操作，传递一个参数过去，是此时按钮所代表的状态值
        void onDriverClick(int driverStatus);// 驾驶证也就是司机
        void onIdentClick(int identStatus);// 身份证也就是个人
        void onVehicleClick(int vehicleStatus);// 行驶证也就是运输车辆
    }
}
