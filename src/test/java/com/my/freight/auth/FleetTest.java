/*
 * Exercises the fleet screens against the test backend, with a fresh driver logged in before each
 * test. The tests cover a business binding that is created, listed, opened for edit and removed,
 * and joining a captain's fleet and deleting that membership. They also cover a captain reading a
 * driver's QR card to add that driver, and the add-driver form's checks. Trucks are certified
 * through addTruck so that the vehicle pickers have an entry to choose.
 */
package com.my.freight.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.my.freight.R;
import com.my.freight.activity.BindCaptainActivity;
import com.my.freight.activity.BindingActivity;
import com.my.freight.activity.CaptainBindDriverActivity;
import com.my.freight.activity.CaptainListActivity;
import com.my.freight.activity.CreatBindActivity;
import com.my.freight.activity.QRCoodActivity;
import com.my.freight.common.util.Constant;
import com.my.freight.support.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.my.freight.support.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Business binding, captain list, joining a captain's fleet, the driver card and a captain adding a driver. */
@RunWith(AppTestRunner.class)
public class FleetTest {
    /**
     * Phone number of the driver logged in for the current test.
     */
    private String tel;

    @Before
    public void login() {
        Backend.up();
        tel = Backend.loginNewDriver();
    }

    /** Certifies a truck for the user with this token through the stand-in's own endpoint. */
    static void addTruck(String token, String plate) {
        // The upsert carries only the plate and an empty carrierInfo; that plate is the entry the
        // vehicle pickers offer later.
        Backend.post("/v1/app/model/doUpsert", token, "formId", "1010133", "json", "{\"truck\":{\"truckPlateNum\":\"" + plate + "\"},\"carrierInfo\":{}}");
    }

    @Test
    public void bindingIsCreatedListedAndUnbound() {
        addTruck(Backend.token(), "京D20001");
        BindingActivity list = Ui.open(BindingActivity.class, null);
        // A new driver starts with no bindings; the right toolbar button opens the create screen.
        assertEquals(0, list.dataList.size());
        Ui.click(list.toolbar.getBtnRight());
        CreatBindActivity add = Ui.open(CreatBindActivity.class, Ui.next(list));
        Ui.click(add.tvSure);
        assertEquals("请选择物流公司", Ui.toast());
        Ui.pick(add.tcvSelectGroup, "示例物流");
        Ui.click(add.tvSure);
        assertEquals("请选择车辆", Ui.toast());
        Ui.pick(add.tcvSelectCar, "京D20001");
        Ui.click(add.tvSure);
        Backend.waitFor(add::isFinishing);
        assertEquals("绑定成功", Ui.toast());
        Backend.waitFor(() -> list.dataList.size() == 1);
        // The new binding's license is kept so that, after unbinding, the test can check the
        // server no longer holds the record.
        String license = list.dataList.get(0).getAllString("license");
        Ui.tapText(list.mRecyclerView, "修改");
        CreatBindActivity edit = Ui.open(CreatBindActivity.class, Ui.next(list));
        assertEquals("示例物流", edit.tcvSelectGroup.getTitlevalueView().getText().toString());
        Ui.tapText(list.mRecyclerView, "所属物流公司:示例物流");
        // Unbinding goes through the list's confirm dialog; afterwards the list must be empty and
        // the server record gone.
        Ui.tapText(list.mRecyclerView, "解绑");
        Ui.confirm(list.confirmDialog);
        Backend.waitFor(() -> list.dataList.isEmpty());
        assertNull(Backend.server.record(license));
    }

    @Test
    public void joinCaptainFleetThenListAndAgreement() {
        addTruck(Backend.token(), "京D20002");
        CaptainListActivity list = Ui.open(CaptainListActivity.class, null);
        Ui.click(list.toolbar.getBtnRight());
        Ui.tapText(list.actionSpinner.popupWindow.getContentView(), "加入车队");
        BindCaptainActivity join = Ui.open(BindCaptainActivity.class, Ui.next(list));
        Ui.click(join.tvSure);
        assertEquals("请输入车队长手机号", Ui.toast());
        Ui.type(join.mTvTelCaptain.getValueView(), "13900000001");
        Ui.type(join.mTvNameCaptain.getValueView(), "王队长");
        Ui.click(join.tvSure);
        assertEquals("请选择车辆", Ui.toast());
        Ui.pick(join.tcvCapCodeCaptain, "京D20002");
        Ui.click(join.tvSure);
        // With phone, name and truck set, the join succeeds; confirming the dialog starts a screen
        // with inputtype 3, the same one the list's agreement action opens.
        Backend.waitFor(() -> join.signDialog.isShowing());
        assertEquals("绑定成功", Ui.text(join.signDialog, R.id.tv_dialog_title));
        Ui.confirm(join.signDialog);
        assertEquals(3, Ui.next(join).getIntExtra("inputtype", 0));

        Backend.settle(); // an earlier tab's answer must land before the switch
        // The second tab lists fleet memberships; the refresh is started by hand so that the new
        // membership loads.
        list.tabLayout.getTabAt(1).select();
        list.mRefreshLayout.autoRefresh();
        Backend.waitFor(() -> list.carAdapter.getItemCount() == 1);
        Ui.tapText(list.mRecyclerView, "车队长：王队长");
        Ui.tapText(list.mRecyclerView, "协议签署");
        assertEquals(3, Ui.next(list).getIntExtra("inputtype", 0));
        Ui.tapText(list.mRecyclerView, "删除");
        Ui.confirm(list.captainDialog);
        Backend.waitFor(() -> list.carAdapter.getItemCount() == 0);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void captainAddsDriverFromScannedCard() throws Exception {
        // A second user is registered as the driver and logged in directly with the login name u
        // plus the phone number, to get the token used to add that driver's truck.
        String driverTel = Backend.newTel();
        Backend.register(driverTel);
        Map<String, Object> session = (Map<String, Object>) Backend.post("/login/doCarrierLogin", null,
                "loginName", "u" + driverTel, "pwd", "Abc12345").get("data");
        addTruck((String) session.get("token"), "京D20003");

        // The stored name and phone are swapped for the driver's so the QR card encodes the
        // driver; the captain's phone is put back after decoding.
        String captainTel = Constant.mPreManager.getUserTel();
        Constant.mPreManager.setIdName("赵司机");
        Constant.mPreManager.setUserTel(driverTel);
        QRCoodActivity card = Ui.open(QRCoodActivity.class, null);
        assertEquals("姓名：赵司机", card.mGroupName.getText().toString());
        Bitmap qr = ((BitmapDrawable) card.mQrView.getDrawable()).getBitmap();
        // The bitmap's pixels are read out and decoded with ZXing, so the check covers the actual
        // image content.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertTrue(text.startsWith("Per_"));
        // The card text is the 4-character prefix Per_ followed by JSON; substring(4) leaves the
        // JSON, with N holding the name and T the phone.
        Map<String, Object> card0 = new Gson().fromJson(text.substring(4), Map.class);
        assertEquals("赵司机", card0.get("N"));
        assertEquals(driverTel, card0.get("T"));
        Constant.mPreManager.setUserTel(captainTel);

        // The permissions are granted up front so the scan action goes straight on to start the
        // scanner for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        CaptainListActivity list = Ui.open(CaptainListActivity.class, null);
        Ui.click(list.toolbar.getBtnRight());
        Ui.tapText(list.actionSpinner.popupWindow.getContentView(), "扫驾驶员");
        Intent scan = shadowOf(list).getNextStartedActivityForResult().intent;
        // The scanner's answer is supplied as an HmsScan carrying the decoded card text, after
        // which the list starts the add-driver screen.
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(text, 1)));
        CaptainBindDriverActivity add = Ui.open(CaptainBindDriverActivity.class, Ui.next(list));
        // The truck picker gets its tag once the driver's truck has loaded, and its text must be
        // the plate added for that driver.
        Backend.waitFor(() -> add.tcvCapCodeCaptain.getTitlevalueView().getTag() != null);
        assertEquals("京D20003", add.tcvCapCodeCaptain.getTitlevalueView().getText().toString());
        Ui.click(add.tvSure);
        Backend.waitFor(() -> add.confirmDialog.isShowing());
        assertEquals("添加成功", Ui.text(add.confirmDialog, R.id.tv_dialog_message));
        Backend.waitFor(() -> list.carAdapter.getItemCount() == 1);
        Ui.tapText(list.mRecyclerView, "司机：" + driverTel);
    }

    @Test
    public void addDriverChecks() {
        CaptainBindDriverActivity add = Ui.open(CaptainBindDriverActivity.class, null);
        // Typing the phone before a name is refused: a toast appears and the phone field is
        // cleared.
        Ui.type(add.mTvTelCaptain.getValueView(), "13800000000");
        assertEquals("请先填写姓名", Ui.toast());
        assertEquals("", add.mTvTelCaptain.getValueView().getText().toString());
        Ui.click(add.tvSure);
        assertEquals("请输入司机手机号", Ui.toast());
        Ui.type(add.mTvNameCaptain.getValueView(), "钱司机");
        // The logged-in driver's own phone is entered; settle lets pending work finish before the
        // save, which then asks for a vehicle.
        Ui.type(add.mTvTelCaptain.getValueView(), tel);
        Backend.settle();
        Ui.click(add.tvSure);
        assertEquals("根据驾驶员请选择车辆", Ui.toast());
    }
}
