/*
 * Exercises the cost book against the test backend, with a fresh driver who has one certified
 * truck, 晋A12345. The tests book costs on a waybill's four-tab screen and read them back, check
 * their totals in CostActivity, and add and edit vehicle costs. They also cover the group and
 * status filters, dispatch money records, and each tab's checks. Helpers grab a waybill through
 * the server's endpoints, open screens through the app's own start methods, lay views out so
 * recycler rows exist, and find views by text or id; tap runs the looper after each tap.
 */
package com.my.freight.cost;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.my.freight.R;
import com.my.freight.activity.ChargeAccountActivity;
import com.my.freight.activity.ChargeAccountActivity2;
import com.my.freight.common.widget.dialog.AgreementDialog;
import com.my.freight.activity.CostActivity;
import com.my.freight.activity.CreatCarCostActivity;
import com.my.freight.activity.WaterAccountActivity;
import com.my.freight.common.view.tableview.TitleRowEditView;
import com.my.freight.common.widget.dialog.ConfirmDialog;
import com.my.freight.fragment.chargeAccount.car.ChargeAccountFragment1;
import com.my.freight.fragment.chargeAccount.car.ChargeAccountFragment2;
import com.my.freight.fragment.chargeAccount.car.ChargeAccountFragment3;
import com.my.freight.fragment.chargeAccount.car.ChargeAccountFragment4;
import com.my.freight.support.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.my.freight.support.AppTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(AppTestRunner.class)
@SuppressWarnings("unchecked")
public class CostTest {
    /**
     * Phone and login token of the driver made for the current test; api sends every request with
     * this token.
     */
    String tel, token;

    @Before
    public void login() {
        Backend.up();
        tel = Backend.loginNewDriver();
        token = Backend.token();
        // Every test starts with the truck 晋A12345 certified, so waybills and vehicle costs have a
        // truck to refer to.
        api("/v1/app/model/doUpsert", "formId", "1010133", "json", "{\"truck\":{\"truckPlateNum\":\"晋A12345\"},\"carrierInfo\":{}}");
    }

    /** A platform waybill grabbed through the stand-in's own endpoints; returns its list row as JSON. */
    String waybillRow() {
        // Takes the first record listed by one form and opens its details, by license, through
        // another form.
        Map<String, Object> plan = ((List<Map<String, Object>>) api("/v1/app/model/doSearchByForm", "formId", "1060511", "start", "0", "length", "10").get("data")).get(0);
        Map<String, Object> d = (Map<String, Object>) api("/v1/app/model/doSearchDetails", "formId", "1021122", "dataLicense", (String) plan.get("license"), "isLcf", "1").get("data");
        Map<String, Object> bean = (Map<String, Object>) d.get("bean");
        Map<String, Object> wb = (Map<String, Object>) bean.get("waybill");
        // A preload quantity and the test's truck are set on the waybill before it is saved back;
        // the response code parses as 1.0 because Gson reads JSON numbers inside a Map as Double.
        wb.put("preloadNums", 10);
        wb.put("truckCode", "晋A12345");
        assertEquals(1.0, api("/v1/app/model/doUpsert", "formId", "1021122", "json", new Gson().toJson(bean)).get("code"));
        // The grabbed waybill is then expected first in a third form's list, and that row is
        // returned as the JSON the cost screens take.
        List<Object> rows = (List<Object>) api("/v1/app/model/doSearchByForm", "formId", "1021111", "start", "0", "length", "10").get("data");
        return new Gson().toJson(rows.get(0));
    }

    ChargeAccountActivity2 openCharge(String row) {
        // ChargeAccountActivity2.launch needs a starting activity, so a bare one is built, and the
        // intent it starts is captured and built, so the extras are the app's own.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChargeAccountActivity2.launch(host, row, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ChargeAccountActivity2.class, next).setup().get();
    }

    static <T extends View> T lay(T v) {
        // An exact 1080 by 4000 measure and layout makes a RecyclerView bind its rows so
        // getChildAt can return them; 4000 pixels leave room for several rows.
        v.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        v.layout(0, 0, 1080, 4000);
        return v;
    }

    /** The first view under root showing exactly this text. */
    static TextView text(View root, String s) {
        // Unlike Ui.find, this match does not require the view to be shown.
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = text(((ViewGroup) root).getChildAt(i), s);
            if (t != null) return t;
        }
        return null;
    }

    static void type(View row, int id, String text) {
        ((TitleRowEditView) row.findViewById(id)).getValueView().setText(text);
    }

    static String t(TextView v) {
        return v.getText().toString();
    }

    /** Text of the view id under root (the value of a form row, the picked option of a selection row). */
    static String s(View root, int id) {
        View v = root.findViewById(id);
        // A form row yields its value view; any other view that is not a TextView is searched for
        // tv_value_table, where selection rows show their choice.
        if (v instanceof TitleRowEditView) v = ((TitleRowEditView) v).getValueView();
        else if (!(v instanceof TextView)) v = v.findViewById(R.id.tv_value_table);
        return ((TextView) v).getText().toString();
    }

    Map<String, Object> api(String path, String... kv) {
        return Backend.post(path, token, kv);
    }

    static String lic(String row) {
        // Gson reads the row JSON into a Map, and only its license is returned.
        return (String) new Gson().fromJson(row, Map.class).get("license");
    }

    /** The dialog of this type shown last, once it is up. */
    static <T extends Dialog> T dialog(Class<T> type) {
        Backend.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Opens the picker of the selection row id inside row and taps the option s. */
    static void choose(View row, int id, String s) {
        // The picker opens from the row's value text, not from the row itself.
        row.findViewById(id).findViewById(R.id.tv_value_table).performClick();
        pick(s);
    }

    /** A tap; the looper then runs so that bound buttons take the next tap (ButterKnife debounces). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the given one started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Fails unless the last started intent targets this class, then builds the activity with
        // that intent.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    CostActivity openCosts() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CostActivity.start(host);
        CostActivity c = next(host, CostActivity.class);
        // The group picker's tag is set once the default group has loaded; the cost list is not
        // read before that.
        Backend.waitFor(() -> c.tcvSelectGroup.getTitlevalueView().getTag() != null);
        return c;
    }

    void vehicleCost(int logisticsId, String amount) {
        // The first truck in the driver's list supplies truckId; the cost has type 保养 and is
        // booked under logisticsId, where the tests use 1 and 2 for companies and 0 for personal
        // booking.
        Map<String, Object> trucks = api("/v1/app/model/doSearchByForm", "formId", "1012241", "start", "0", "length", "10");
        Object truckId = ((Map<String, Object>) ((List<Map<String, Object>>) trucks.get("data")).get(0).get("CarrierInfo")).get("truckId");
        String json = "{\"truckCost\":{\"typeId\":1,\"typeName\":\"保养\",\"truckId\":" + truckId + ",\"costAmount\":\"" + amount + "\",\"logisticsId\":" + logisticsId + "}}";
        assertEquals(1.0, api("/v1/app/model/doUpsert", "formId", "1020321", "json", json).get("code"));
    }

    /** Taps the option named s in the list dialog shown last. */
    static void pick(String s) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The dialog's window is laid out first so its option list has rows; the option is then
        // tapped through its row, the direct child of the RecyclerView.
        TextView t = text(lay(d.getWindow().getDecorView()), s);
        assertNotNull("option " + s, t);
        View v = t;
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        tap(v);
    }

    @Test
    public void bookGasOnWaybillAndSeeItAgain() {
        String row = waybillRow();
        ChargeAccountActivity2 a = openCharge(row);
        a.tabLayout.getTabAt(1).select();
        ChargeAccountFragment2 gas = (ChargeAccountFragment2) a.gasFragment;
        // The gas tab is ready once the bill details, its single empty row and the station list
        // have all loaded.
        Backend.waitFor(() -> gas.detailBean != null && gas.costList.size() == 1 && gas.adapter.stationList != null);
        View r = lay(gas.mRecyclerView).getChildAt(0);
        choose(r, R.id.tcv_pay_type, "合作商户");
        choose(r, R.id.tcv_station, "城东加气站");
        type(r, R.id.rv_lng_amount, "350.5");
        type(r, R.id.rv_lng_number, "80");
        // The total shows the fuel amount with two decimals: 350.5 becomes 350.50.
        assertEquals("350.50", t(gas.mTvAllPrice));
        tap(gas.tvSure);
        AgreementDialog done = dialog(AgreementDialog.class);
        assertEquals("下一项", t(done.confirmView));
        // The success dialog offers the next item; confirming moves the pager to tab 2.
        tap(done.confirmView);
        assertEquals(2, a.vpCarrydetail.getCurrentItem());

        a.tabLayout.getTabAt(1).select();
        // Back on the gas tab, the row must reload with a server id, and its fields must show what
        // was booked.
        Backend.waitFor(() -> gas.costList.size() == 1 && gas.costList.get(0).getInteger("id") != 0);
        r = lay(gas.mRecyclerView).getChildAt(0);
        assertEquals("350.5 80 城东加气站", s(r, R.id.rv_lng_amount) + " " + s(r, R.id.rv_lng_number) + " " + s(r, R.id.tcv_station));

        // the booked waybill now heads the cost book (运单费用, 未核销) and opens the waybill cost screen again
        CostActivity c = openCosts();
        Backend.waitFor(() -> c.dataList.size() == 1);
        View item = lay(c.mRecyclerView).getChildAt(0);
        // The cost book row shows the waybill's total of 350.50; tapping it must reopen
        // ChargeAccountActivity2 for the same waybill license.
        assertEquals("350.50", s(item, R.id.tv_price_plan));
        tap(item);
        Intent again = shadowOf(c).getNextStartedActivity();
        assertEquals(ChargeAccountActivity2.class.getName(), again.getComponent().getClassName());
        assertEquals(lic(row), new Gson().fromJson(again.getStringExtra("orderListBean"), Map.class).get("license"));
    }

    @Test
    public void feesAddUpOnFirstTabAndInCostBook() throws Exception {
        String row = waybillRow();
        String lic = lic(row);
        // Before the screen opens, the waybill's first ETC row is set on the server to pay type 1
        // and 45.5, so the first tab shows 45.50 as a fee.
        Map<String, Object> bean = (Map<String, Object>) ((Map<String, Object>) api("/v1/app/model/doSearchDetails", "formId", "1490331", "dataLicense", lic, "isLcf", "1").get("data")).get("bean");
        ((List<Map<String, Object>>) bean.get("truckCostEtcList")).get(0).putAll(Map.of("payType", 1, "etcAmount", 45.5));
        api("/v1/app/model/doUpsert", "formId", "1490331", "json", new Gson().toJson(bean));

        ChargeAccountActivity2 a = openCharge(row);
        ChargeAccountFragment1 f = (ChargeAccountFragment1) a.accountFragment;
        Backend.waitFor(() -> f.truckBean != null);
        assertEquals("45.50", t(f.tvValue1));
        f.eavView1.getEditView().setText("100");
        f.eavView2.getEditView().setText("50.25");
        f.eavView4.getEditView().setText("20");
        // The total adds the ETC fee to the three typed fees: 45.5 + 100 + 50.25 + 20 = 215.75.
        assertEquals("215.75", t(f.mTvAllPrice));
        tap(f.eavView3.photoImage);   // 信息费 invoice: album picture, uploaded
        // Item 1 of the photo source list picks from the album; the PNG written next is returned
        // as the picked picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File png = new File(a.getCacheDir(), "invoice.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Backend.waitFor(() -> !f.eavView3.getLocalPath().isEmpty());
        tap(f.tvSure);
        // Dismissing the done dialog through its cancel button finishes the screen; the stored
        // bill must carry the total and the invoice's local path.
        tap(dialog(AgreementDialog.class).cancelView);   // 记账完成
        assertTrue(a.isFinishing());
        Map<String, Object> bill = (Map<String, Object>) Backend.server.record(lic).get("truckCostBill");
        assertEquals(215.75, ((Number) bill.get("totalAmount")).doubleValue(), 0.001);
        assertEquals(f.eavView3.getLocalPath(), bill.get("insuranceInvoide"));

        // the older one-page screen (never started) shows the same bill and total
        Intent one = new Intent(a, ChargeAccountActivity.class).putExtra("orderListBean", row);
        // ChargeAccountActivity is built straight from an intent carrying the same row, and it
        // must show the same 100.00 fee and the 215.75 total.
        ChargeAccountActivity old = Robolectric.buildActivity(ChargeAccountActivity.class, one).setup().get();
        Backend.waitFor(() -> old.costBean != null);
        assertEquals("100.00", t(old.eavView6.valueEdit));
        assertEquals("215.75", t(old.mTvAllPrice));

        vehicleCost(1, "30");
        CostActivity c = openCosts();
        // A vehicle cost of 30 under logisticsId 1 adds to the amount waiting to be written off:
        // 215.75 + 30 = 245.75, while the waybill list still shows only the waybill at 215.75.
        assertEquals("待核销金额245.75", t(c.mWaitNum2));
        Backend.waitFor(() -> c.dataList.size() == 1);
        assertEquals("215.75", s(lay(c.mRecyclerView).getChildAt(0), R.id.tv_price_plan));
    }

    @Test
    public void vehicleCostAddedAndEditedShowsInCostBook() {
        CostActivity c = openCosts();
        // Tab 1 holds vehicle costs, and it starts empty for a new driver.
        c.tabLayout.getTabAt(1).select();
        Backend.settle();
        assertEquals(0, c.dataList.size());
        c.toolbar.getBtnRight().performClick();
        CreatCarCostActivity k = next(c, CreatCarCostActivity.class);
        Backend.waitFor(() -> k.entity != null && !k.costTypes.isEmpty() && k.tcvSelectCar.getTitlevalueView().getTag() != null);
        // A cost created from the vehicle tab defaults to the company 示例物流, while one started with
        // startAdd(host, "null") defaults to 个人记账.
        assertEquals("示例物流", t(k.tcvChargeType.getTitlevalueView()));
        k.tcvCostType.getTitlevalueView().performClick();
        pick("维修");
        k.rvCostNumber.getValueView().setText("120");
        k.rvInvoiceNumber.getValueView().setText("FP001");
        tap(k.tvSure);
        Backend.waitFor(k::isFinishing);
        assertEquals("保存成功", getTextOfLatestToast());
        Backend.waitFor(() -> c.dataList.size() == 1);
        View item = lay(c.mRecyclerView).getChildAt(0);
        assertEquals("费用类型：维修", s(item, R.id.tv_path_name));
        assertEquals("120.00", s(item, R.id.tv_price_plan));
        // The car code is shown without the plate's leading character.
        assertEquals("A12345", s(item, R.id.tv_car_code));

        tap(item.findViewById(R.id.tv_edit_plan));
        CreatCarCostActivity e = next(c, CreatCarCostActivity.class);
        // The edit screen is ready once the stored bean, the cost type and the car have all
        // loaded.
        Backend.waitFor(() -> e.editBean != null && e.tcvCostType.getTitlevalueView().getTag() != null && e.tcvSelectCar.getTitlevalueView().getTag() != null);
        assertEquals("维修", t(e.tcvCostType.getTitlevalueView()));
        assertEquals("120", t(e.rvCostNumber.getValueView()));
        e.rvCostNumber.getValueView().setText("150");
        tap(e.tvSure);
        Backend.waitFor(e::isFinishing);
        Backend.waitFor(() -> c.dataList.size() == 1 && c.dataList.get(0).getDouble("costAmount") == 150);
        Map<String, Object> stored = (Map<String, Object>) Backend.server.record(c.dataList.get(0).getAllString("license")).get("truckCost");
        // The server keeps the amount as the typed string 150, along with the invoice number typed
        // when the cost was added.
        assertEquals("150", stored.get("costAmount"));
        assertEquals("FP001", stored.get("costInvoiceNum"));
    }

    @Test
    public void costBookFilters() {
        vehicleCost(1, "10");
        vehicleCost(2, "20");
        vehicleCost(0, "40");
        CostActivity c = openCosts();
        Backend.settle(); // the first tab's answer must not land after the second's
        c.tabLayout.getTabAt(1).select();
        Backend.waitFor(() -> c.dataList.size() == 1);
        // Of the three costs, the default group on tab 1 shows only the 10 booked under
        // logisticsId 1; 个人记账 then shows the 40 booked under 0, and 全部 shows all three.
        assertEquals(10, c.dataList.get(0).getDouble("costAmount"), 0);
        c.tcvSelectGroup.getTitlevalueView().performClick();
        pick("个人记账");
        Backend.waitFor(() -> c.dataList.size() == 1 && c.dataList.get(0).getDouble("costAmount") == 40);
        // Under 个人记账, the dispatch money figure reads 0.00.
        assertEquals("0.00", t(c.mExchangeNum));
        c.tcvSelectGroup.getTitlevalueView().performClick();
        pick("全部");
        Backend.waitFor(() -> c.dataList.size() == 3);
        tap(c.mCheckBox);
        // Ticking the box switches to written-off costs, of which a new driver has none.
        assertEquals("已核销", t(c.mCheckBox));
        Backend.waitFor(() -> c.dataList.isEmpty());
    }

    @Test
    public void dispatchMoneyRecords() {
        // Dispatch money of 1000 is recorded under group 1 and 300 under group 2; the cost book's
        // default group shows only the 1000, while the records list holds both.
        Backend.server.advance(tel, 1, 1000);
        Backend.server.advance(tel, 2, 300);
        vehicleCost(1, "10");
        CostActivity c = openCosts();
        assertEquals("1000.00", t(c.mExchangeNum));
        tap(c.findViewById(R.id.tv_charge));
        WaterAccountActivity w = next(c, WaterAccountActivity.class);
        Backend.waitFor(() -> w.dataList.size() == 2);
        // Row 1 is the 1000 record of 示例物流.
        View item = lay(w.mRecyclerView).getChildAt(1);
        assertEquals("示例物流", s(item, R.id.tv_department_name));
        assertEquals("金额：1000", s(item, R.id.tv_people_tel));
        w.searchEditext.getEtSearch().setText("样例");
        tap(w.searchEditext.findViewById(R.id.tv_commonEdit_search));
        Backend.waitFor(() -> w.dataList.size() == 1);
        // Load-more is enabled again and fired after the search, to check that the next-page
        // request keeps the keyword and adds no rows.
        w.mRefreshLayout.setNoMoreData(false); // the next page keeps the search
        w.mRefreshLayout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.settle();
        assertEquals("样例", w.searchEditext.getEtSearch().getText().toString());
        assertEquals(1, w.dataList.size());
    }

    @Test
    public void checksRefuseIncompleteRows() {
        String row = waybillRow();
        ChargeAccountActivity2 a = openCharge(row);
        a.tabLayout.getTabAt(1).select();
        ChargeAccountFragment2 gas = (ChargeAccountFragment2) a.gasFragment;
        Backend.waitFor(() -> gas.costList.size() == 1 && gas.adapter.stationList != null);
        View r = lay(gas.mRecyclerView).getChildAt(0);
        // Each tab's save is tapped while its rows are incomplete; the toasts give each tab's
        // check order, and nothing reaches the stored bill.
        tap(gas.tvSure);
        assertEquals("请选择支付方式", getTextOfLatestToast());
        choose(r, R.id.tcv_pay_type, "合作商户");
        tap(gas.tvSure);
        assertEquals("请选择加注站", getTextOfLatestToast());
        choose(r, R.id.tcv_station, "城东加气站");
        tap(gas.tvSure);
        assertEquals("请输入燃气费用", getTextOfLatestToast());
        type(r, R.id.rv_lng_amount, "10");
        tap(gas.tvSure);
        assertEquals("请输入加注数量", getTextOfLatestToast());

        a.tabLayout.getTabAt(2).select();
        ChargeAccountFragment3 etc = (ChargeAccountFragment3) a.roadFeeFragment;
        Backend.waitFor(() -> etc.etcList.size() == 1);
        r = lay(etc.mRecyclerView).getChildAt(0);
        tap(etc.tvSure);
        assertEquals("请选择支付方式", getTextOfLatestToast());
        choose(r, R.id.tcv_pay_type, "现金支付");
        tap(etc.tvSure);
        assertEquals("请输入金额", getTextOfLatestToast());

        a.tabLayout.getTabAt(3).select();
        ChargeAccountFragment4 other = (ChargeAccountFragment4) a.otherFragment;
        Backend.waitFor(() -> other.costItems.size() == 1);
        r = lay(other.mRecyclerView).getChildAt(0);
        tap(other.tvSure);
        assertEquals("请输入开支名称", getTextOfLatestToast());
        type(r, R.id.rv_name, "停车费");
        tap(other.tvSure);
        assertEquals("请输入金额", getTextOfLatestToast());
        Backend.settle();
        Map<String, Object> bill = (Map<String, Object>) Backend.server.record(lic(row)).get("truckCostBill");
        assertFalse(bill.containsKey("listId"));   // nothing was booked

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startAdd with the string "null" opens the form on personal booking.
        CreatCarCostActivity.startAdd(host, "null");
        CreatCarCostActivity k = next(host, CreatCarCostActivity.class);
        Backend.waitFor(() -> k.entity != null && !k.costTypes.isEmpty() && k.tcvSelectCar.getTitlevalueView().getTag() != null);
        assertEquals("个人记账", t(k.tcvChargeType.getTitlevalueView()));
        tap(k.tvSure);
        assertEquals("请选择费用类型", getTextOfLatestToast());
        k.tcvCostType.getTitlevalueView().performClick();
        pick("轮胎");
        tap(k.tvSure);
        assertEquals("请输入费用", getTextOfLatestToast());
        // The refused save stored nothing, so the list for logisticsId -1 with these filters is
        // empty.
        assertEquals("[]", api("/v1/app/truck/getTruckCostOrBillList", "logisticsId", "-1", "signStatus", "0", "loadingStatus", "1", "start", "0", "length", "9").get("data").toString());
    }

    @Test
    public void deletedRowsKeptOut() {
        String row = waybillRow();
        ChargeAccountActivity2 a = openCharge(row);
        a.tabLayout.getTabAt(3).select();
        ChargeAccountFragment4 other = (ChargeAccountFragment4) a.otherFragment;
        Backend.waitFor(() -> other.costItems.size() == 1);
        View r = lay(other.mRecyclerView).getChildAt(0);
        type(r, R.id.rv_name, "停车费");
        type(r, R.id.rv_other_amount, "30");
        // llAdd appends a second row, and the total sums both rows: 30 + 20 = 50.00.
        tap(other.llAdd);
        View r2 = lay(other.mRecyclerView).getChildAt(1);
        type(r2, R.id.rv_name, "洗车");
        type(r2, R.id.rv_other_amount, "20");
        assertEquals("50.00", t(other.mTvAllPrice));
        // Deleting the second row drops it from the total, leaving 30.00; the list is laid out
        // again before it is read.
        tap(r2.findViewById(R.id.tv_unbind_plan));
        lay(other.mRecyclerView);
        assertEquals("30.00", t(other.mTvAllPrice));
        tap(other.tvSure);
        tap(dialog(ConfirmDialog.class).positiveView);
        assertTrue(a.isFinishing());

        ChargeAccountActivity2 b = openCharge(row);
        b.tabLayout.getTabAt(3).select();
        ChargeAccountFragment4 again = (ChargeAccountFragment4) b.otherFragment;
        // Reopened, the tab must hold only the saved row, now with a server id, and the first
        // tab's other-fees field must show its 30.00.
        Backend.waitFor(() -> again.costItems.size() == 1 && again.costItems.get(0).getInteger("id") != 0);
        assertEquals("停车费", again.costItems.get(0).getAllString("itemName"));
        ChargeAccountFragment1 f = (ChargeAccountFragment1) b.accountFragment;
        b.tabLayout.getTabAt(0).select();
        Backend.waitFor(() -> "30.00".equals(t(f.tvValue3)));
    }
}
