package com.my.freight.wallet;

import static com.my.freight.wallet.Wallet.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.my.freight.R;
import com.my.freight.activity.*;
import com.my.freight.common.widget.dialog.ConfirmDialog;
import com.my.freight.support.AppTestRunner;
import com.my.freight.support.Backend;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class FuelTest {
    String tel;

    /** A driver with one truck and 500.00 on the gas account. */
    @Before
    public void driver() {
        Backend.up();
        tel = Backend.loginNewDriver();
        upsert("1010133", "{'truck':{'truckPlateNum':'晋A12345'},'carrierInfo':{}}");
        Backend.server.rechargeLng(tel, 500);
        syncPrefs();
    }

    /** The station screen opened for a scanned shop id; unless money is null, LNG picked and money typed. */
    ActivityController<ScanToAddOilActivity> station(String money) {
        ActivityController<ScanToAddOilActivity> c = Robolectric.buildActivity(ScanToAddOilActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanToAddOilActivity.class).putExtra("shopId", "301")).setup();
        Backend.waitFor(() -> c.get().orderBean != null);
        Backend.settle();
        if (money != null) {
            pick(c.get().selectGood.getTitlevalueView(), "LNG");
            c.get().etAddMoney.requestFocus();
            c.get().etAddMoney.setText(money);
        }
        return c;
    }

    /** A fuel payment at a scanned station lowers the gas balance and shows in the consume bills. */
    @Test
    public void fuelPaymentLowersGasBalanceAndShowsInConsumeBills() {
        post("/login/forgetPwd", "key", "PAY", "pwd", "123456");
        ScanToAddOilActivity pay = station("90").get();
        assertEquals("城东加气站", pay.shopName.getText().toString());
        assertEquals("晋A12345", pay.selectCars.getTitlevalueView().getText().toString());
        assertEquals("4.50", pay.etOilPrice.getText().toString());
        assertEquals("20.000", pay.etAddWeight.getText().toString());
        click(pay.payNow);
        assertEquals("¥90", pay.payDialog.amountView.getText().toString());
        typePassword("123456");
        Backend.waitFor(pay::isFinishing);
        assertEquals("支付成功", toast());
        assertEquals(410, num(tel, "carrierAccount", "lngAmount"), 0.001);
        OilRecordDetailsActivity detail = Robolectric.buildActivity(OilRecordDetailsActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        assertEquals("-90.00", detail.payMoney.getText().toString());

        syncPrefs();
        OilRecordActivity bills = Robolectric.buildActivity(OilRecordActivity.class).setup().get();
        assertEquals("410.00", bills.mExchangeNum.getText().toString());
        Backend.waitFor(() -> bills.items.size() == 1); // the recharge
        Backend.settle(); // an earlier tab's answer must land before the switch
        bills.tabLayout.getTabAt(1).select();
        Backend.waitFor(() -> bills.items.size() == 1 && bills.items.get(0).containsKey("ShopConsume") && bills.adapter.recordType == 1);
        String row = text(row(bills.mRecyclerView, 0));
        assertTrue(row, row.contains("城东加气站") && row.contains("90.00") && row.contains("晋A12345"));
        row(bills.mRecyclerView, 0).performClick();
        assertEquals(1, shadowOf(bills).getNextStartedActivity().getIntExtra("type", 0));
    }

    /** Pay password: none set -> prompt, then SettingPayPwd type 2; a wrong one is refused and nothing is paid. */
    @Test
    public void payPasswordChecks() {
        ActivityController<ScanToAddOilActivity> c = station("50");
        ScanToAddOilActivity pay = c.get();
        click(pay.payNow);
        ConfirmDialog prompt = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还未设置支付密码，请设置密码。", prompt.messageView.getText().toString());
        prompt.findViewById(R.id.tv_dialog_confirm).performClick();
        Intent set = shadowOf(pay).getNextStartedActivity();
        assertEquals(SettingPayPwdActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(2, set.getIntExtra("intentType", 0));

        post("/login/forgetPwd", "key", "PAY", "pwd", "123456"); // set there
        c.pause().resume();
        Backend.waitFor(() -> pay.hasPayPwd);
        click(pay.payNow);
        typePassword("654321");
        Backend.settle();
        assertEquals("支付密码错误", toast());
        assertFalse(pay.isFinishing());
        assertEquals(500, num(tel, "carrierAccount", "lngAmount"), 0.001);
    }

    /** Checks before paying: a good picked, an amount typed, the amount within the gas balance. */
    @Test
    public void fuelPaymentChecks() {
        ScanToAddOilActivity pay = station(null).get();
        pay.etAddMoney.requestFocus();
        pay.etAddMoney.setText("50"); // typed before a good gives the price: nothing to work out yet
        pay.etAddMoney.setText("");
        click(pay.payNow);
        assertEquals("请选择商品", toast());
        pick(pay.selectGood.getTitlevalueView(), "LNG");
        click(pay.payNow);
        assertEquals("请输入加油金额", toast());
        pay.etAddMoney.setText("600");
        click(pay.payNow);
        assertEquals("加注金额超出您的可用余额，请重新输入金额", toast());
    }
}
