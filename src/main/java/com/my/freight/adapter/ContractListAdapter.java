/*
 * Maps each contract record in this list adapter to a row showing the contract name and a status
 * label, then colors that label. Records whose "module" is CarrierContract get their label by
 * comparing the current time with "endTime". All other records get it from the integer
 * "signStatus". The label is read back from the contractStatus view to pick its color, so the text
 * must be set before the color.
 */
package com.my.freight.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.freight.R;
import com.my.freight.common.util.StringUtil;

import com.my.freight.common.bean.DataMap;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;

public final class ContractListAdapter extends BaseQuickAdapter<DataMap<String, Object>, BaseViewHolder> {

    public ContractListAdapter() {
        // Rows are inflated from item_contract_list_layout, which supplies the contractStatus and
        // contractName views used in convert.
        super(R.layout.item_contract_list_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, DataMap<String, Object> item) {
        TextView mContractStatue = helper.getView(R.id.contractStatus);
        String status;
        if (Intrinsics.areEqual(item != null ? item.getAllString("module") : null, "CarrierContract")) {
            // The current time is formatted as yyyy-MM-dd HH:mm:ss so StringUtil.compareTwoDays
            // can compare it with the stored "endTime" string; a false result gives "合同过期" and
            // true gives "签署完成".
            String timeString2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
            boolean b = StringUtil.compareTwoDays(timeString2, item.getString("endTime"));
            if (!b)
                status = "合同过期";
            else
                status = "签署完成";
        } else {
            Integer signStatus = (item != null) ? item.getInteger("signStatus") : null;
            // signStatus 0, 1 and 2 map to three labels in turn; any other value, a missing value
            // or a null item falls through to "合同已过期".
            if (signStatus != null && signStatus == 0) {
                status = "待签署";
            } else if (item != null) {
                Integer signStatus1 = item.getInteger("signStatus");
                if (signStatus1 != null && signStatus1 == 1) {
                    status = "签署中";

                } else if (item != null) {
                    Integer signStatus2 = item.getInteger("signStatus");
                    if (signStatus2 != null && signStatus2 == 2) {
                        status = "签署完成";
                    } else {
                        status = "合同已过期";
                    }
                } else {
                    status = "合同已过期";
                }
            } else {
                status = "合同已过期";
            }
        }
        helper.setText(R.id.contractName, (item != null) ? item.getAllString("contractName") : null)
                .setText(R.id.contractStatus, status);
        // Only the "签署完成" label gets color_566BEB and every other label gets color_F76412; the
        // check reads the text set just above, so for example signStatus 2 yields "签署完成" and the
        // first color.
        helper.setTextColor(R.id.contractStatus, Intrinsics.areEqual(mContractStatue.getText(), "签署完成") ? ContextCompat.getColor(mContext, R.color.color_566BEB) : ContextCompat.getColor(mContext, R.color.color_F76412));
    }
}
