/*
 * Routes a scan result to the page for its content. After checking the request code and result
 * code, it reads the scan's original text and trims it. It then tests the driver-card, station and
 * plan formats in that order, showing a toast for empty or unmatched content.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.my.freight.activity.CaptainBindDriverActivity;
import com.my.freight.activity.GytTakeOrderActivity;
import com.my.freight.activity.ScanToAddOilActivity;
import com.my.freight.activity.TakeOrderActivity;
import com.my.freight.common.util.ToastUtils;

/**
 * 扫码结果分发（扫码以请求码 2223 启动）。
 * <p>
 * 识别的二维码内容：
 * <ul>
 * <li>司机名片 {@code Per_{"N":姓名,"T":电话}}（QRCoodActivity 生成）→ CaptainBindDriverActivity，传入 "Per_" 之后的 JSON；</li>
 * <li>计划 {@code 计划码SP-创建人Id##创建人名称SP-信息费收款人Id}（TakeOrderActivity / GytTakeOrderActivity 按 "SP-" 拆分）
 * → 扫码接单（isgrab=false）。两个接单页解析同一格式，只是按不同字段查计划（orderQrcode / qrCode）；
 * 应用内没有计划码的生成方，这里约定计划码以 "GYT" 开头（不区分大小写）的是煤易通计划，进 GytTakeOrderActivity，其余进 TakeOrderActivity；</li>
 * <li>加注站 {@code Shop_加注站Id} → ScanToAddOilActivity。应用内同样没有站点码的生成方，这里仿照司机名片的 "Per_" 前缀，
 * 以站点实体名 Shop（shopId、ShopConsume）加 "_" 作前缀，其后即 shopId。</li>
 * </ul>
 * 其他内容提示无法识别。
 */
public class ScanResultParser {
    public static final int REQUEST_SCAN = 2223;
    public static final String DRIVER_PREFIX = "Per_";
    public static final String SHOP_PREFIX = "Shop_";
    public static final String PLAN_SEPARATOR = "SP-";
    public static final String GYT_PLAN_PREFIX = "GYT";

    public static void parseScanResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // 其他请求码的结果由各页面自己处理，取消扫码不提示
        if (requestCode != REQUEST_SCAN || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        HmsScan scan = data.getParcelableExtra(ScanUtil.RESULT);
        // A missing scan object is treated like empty text.
        String text = scan == null ? null : scan.originalValue;
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(activity, "二维码有误，请重试");
            return;
        }
        text = text.trim();
        // Prefix tests are case-sensitive and run before the plan test, so a driver or station
        // code that contains SP- still goes to its own page.
        if (text.startsWith(DRIVER_PREFIX)) {
            CaptainBindDriverActivity.startWithMessage(activity, text.substring(DRIVER_PREFIX.length()));
        } else if (text.startsWith(SHOP_PREFIX) && text.length() > SHOP_PREFIX.length()) {
            ScanToAddOilActivity.start(activity, text.substring(SHOP_PREFIX.length()));
        } else if (text.contains(PLAN_SEPARATOR) && !text.startsWith(PLAN_SEPARATOR)) {
            // Case-insensitive prefix test: gyt12SP-3##xSP-4 opens GytTakeOrderActivity, while
            // 12SP-3##xSP-4 opens TakeOrderActivity.
            if (text.regionMatches(true, 0, GYT_PLAN_PREFIX, 0, GYT_PLAN_PREFIX.length())) {
                GytTakeOrderActivity.launch(activity, text, false);
            } else {
                TakeOrderActivity.start(activity, text, false);
            }
        } else {
            ToastUtils.showToast(activity, "无法识别该二维码");
        }
    }
}
