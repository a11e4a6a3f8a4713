/*
 * Drives the driver wallet's withdrawal screens under Robolectric against a test backend. driver()
 * sets a PAY password and moves one waybill through load and unload so the account holds income.
 * Each test then opens the account screens and reaches the withdrawal screen through cash(). It
 * enters amounts with withdraw() and typePassword, and checks the toast, the balance shown and the
 * stored vaccount amount.
 */
package com.my.freight.wallet;

import static com.my.freight.wallet.Wallet.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.my.freight.R;
import com.my.freight.activity.*;
import com.my.freight.support.AppTestRunner;
import com.my.freight.support.Backend;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.List;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class WithdrawTest {
    String tel;

    /** A driver with an open account, a bound card and 855.00 earned by unloading a waybill (10 t x 85.50). */
    @Before
    @SuppressWarnings("unchecked")
    public void driver() {
        Backend.up();
        tel = driverWithId();
        openAccount();
        // Sets the pay password to 123456, the same digits both tests later type through
        // typePassword, so the two must change together.
        post("/login/forgetPwd", "key", "PAY", "pwd", "123456");
        // Takes the license of the first row that form 1060511 returns; if the result is empty,
        // get(0) throws and setup fails before any test runs.
        Object plan = ((List<Map<String, Object>>) post("/v1/app/model/doSearchByForm", "formId", "1060511").get("data")).get(0).get("license");
        Map<String, Object> bean = (Map<String, Object>) ((Map<String, Object>) post("/v1/app/model/doSearchDetails", "formId", "1021122", "dataLicense", (String) plan).get("data")).get("bean");
        Object planId = ((Map<String, Object>) bean.get("waybill")).get("planId");
        // Creates the waybill for that plan with preloadNums 10 and reads back its waybillId;
        // planId is spliced into the single-quoted JSON text exactly as its toString prints it.
        Object id = ((Map<String, Object>) upsert("1021122", "{'waybill':{'planId':" + planId + ",'preloadNums':10,'truckCode':'晋A12345'}}").get("data")).get("waybillId");
        upsert("1020851", "{'waybill':{'id':" + id + ",'loadNums':10}}");
        upsert("1020951", "{'waybill':{'id':" + id + ",'unloadNums':10}}");
    }

    /** The withdrawal screen the given screen started, with its card loaded. */
    CashZjActivity cash(Activity from) {
        click(from.findViewById(R.id.tv_cash));
        // getNextStartedActivity hands back the intent that the tv_cash click started and removes
        // it, so each cash() call needs its own click first.
        CashZjActivity cash = Robolectric.buildActivity(CashZjActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Waits until the cash_bank view has a tag, which the test takes as the sign that the
        // bound card is loaded, before any amount is typed.
        Backend.waitFor(() -> cash.findViewById(R.id.cash_bank).getTag() != null);
        Backend.settle(); // checkPayPwd answers too
        return cash;
    }

    /**
     * Only fills et_cash_price and presses btn_cash, without entering a password; amounts the
     * screen rejects stop here, and callers that expect a request follow with typePassword.
     */
    void withdraw(CashZjActivity cash, String amount) {
        ((EditText) cash.findViewById(R.id.et_cash_price)).setText(amount);
        click(cash.findViewById(R.id.btn_cash));
    }

    /** The account pages show the income; a withdrawal to the bound card lowers the balance and is listed. */
    @Test
    public void withdrawToBoundCard() {
        AccountMsgActivity mine = Robolectric.buildActivity(AccountMsgActivity.class).setup().get();
        Backend.waitFor(() -> mine.tvAccountNum.getText().toString().equals("张三"));
        assertTrue(mine.tvExchangeNum.getText().toString().startsWith("855"));
        mine.mRefreshLayout.autoRefresh(); // pull to refresh
        Backend.waitFor(() -> !mine.mRefreshLayout.isRefreshing());

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // Waits for the balance and the list in one condition, so neither is checked before the
        // other has loaded; the one item is the record of the waybill income.
        Backend.waitFor(() -> account.mExchangeNum.getText().toString().equals("855.00") && account.items.size() == 1);
        assertTrue(text(row(account.mRecyclerView, 0)).contains("本人运费收入(已结算)"));
        row(account.mRecyclerView, 0).performClick();
        AccountRecordDetailsActivity detail = Robolectric.buildActivity(AccountRecordDetailsActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        assertEquals("+855.00", detail.payMoney.getText().toString());

        CashZjActivity cash = cash(account);
        assertEquals("中国工商银行(2233)", ((TextView) cash.findViewById(R.id.cash_bank)).getText().toString());
        // Takes 300 of the 855.00 balance, so the expected remainder is 855 - 300 = 555, checked
        // in the stored vaccount and on the account screen.
        withdraw(cash, "300");
        typePassword("123456");
        Backend.waitFor(cash::isFinishing);
        assertEquals("提现成功", toast());
        assertEquals(555, num(tel, "vaccount", "accountAmount"), 0.001);
        Backend.waitFor(() -> account.mExchangeNum.getText().toString().equals("555.00"));
        Backend.settle(); // an earlier tab's answer must land before the switch
        account.tabLayout.getTabAt(1).select();
        // Waiting for a non-empty VaccountRecord map on the first item keeps the row from being
        // read while the list still holds the previous tab's income item.
        Backend.waitFor(() -> account.items.size() == 1 && !account.items.get(0).getMap("VaccountRecord").isEmpty());
        String row = text(row(account.mRecyclerView, 0));
        assertTrue(row, row.contains("提现至 中国工商银行") && row.contains("300.00"));
    }

    /** Withdrawal checks: empty and zero amounts, more than the balance shown; from 我的账户 (no balance passed) the stand-in refuses. */
    @Test
    public void withdrawalLargerThanBalanceIsRefused() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        Backend.waitFor(() -> account.mExchangeNum.getText().toString().equals("855.00"));
        CashZjActivity cash = cash(account);
        // Each pair is an input and the toast it must raise: empty, zero, and 855.01, one cent
        // above the 855.00 balance shown.
        String[][] cases = {{"", "请输入提现金额"}, {"0", "提现金额不能为0"}, {"855.01", "提现金额大于余额，不允许提现"}};
        for (String[] c : cases) {
            withdraw(cash, c[0]);
            assertEquals(c[0], c[1], toast());
        }
        // Opened from AccountMsgActivity, the screen lets 900 through its own checks; the refusal
        // only shows after the password is typed and Backend settles.
        CashZjActivity direct = cash(Robolectric.buildActivity(AccountMsgActivity.class).setup().get());
        withdraw(direct, "900");
        typePassword("123456");
        Backend.settle();
        assertEquals("提现金额大于余额，不允许提现", toast());
        assertEquals(855, num(tel, "vaccount", "accountAmount"), 0.001);
    }
}
