package com.my.freight.wallet;

import static com.my.freight.wallet.Wallet.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.my.freight.R;
import com.my.freight.activity.*;
import com.my.freight.fragment.driver.BandBankFragment;
import com.my.freight.support.AppTestRunner;
import com.my.freight.support.Backend;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The runner resets the debounced click flag before each test, and afterwards drains pending calls
 * and drops event subscribers so these activities don't reach the next test.
 */
@RunWith(AppTestRunner.class)
public class BankCardTest {
    String tel;
    /**
     * Set by cards(); later row taps read their started intents from this activity's shadow, so
     * cards() must run first.
     */
    DriverBandBankActivity screen;

    @Before
    public void driver() {
        Backend.up();
        tel = driverWithId();
    }

    BandBankFragment cards() {
        screen = Robolectric.buildActivity(DriverBandBankActivity.class).setup().get();
        // The list lives as a fragment in fl_framelayout; it is looked up only after setup() has
        // attached it.
        return (BandBankFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_framelayout);
    }

    /** Fills the open-account / add-card screen the list started and taps its button. */
    BankCardAddActivity fill(Intent intent, String cardNo, String bank) {
        BankCardAddActivity add = Robolectric.buildActivity(BankCardAddActivity.class, intent).setup().get();
        // Typing before the form data and bank list arrive could be overwritten, and the picker
        // would have no options.
        Backend.waitFor(() -> add.formData != null && !add.bankList.isEmpty());
        // The holder name comes from the identity certified in driverWithId.
        assertEquals("张三", add.etHavecardnameLayout.getText().toString());
        add.etBankCardCode.setText(cardNo);
        add.etBankCardTel.setText(tel);
        pick(add.tcvBelongBankFrom.getTitlevalueView(), bank);
        click(add.btnAdd);
        return add;
    }

    /** Open the account from the empty card list, then add a card confirmed with the SMS code. */
    @Test
    public void openAccountAndAddCardConfirmedBySms() {
        BandBankFragment list = cards();
        // Lets the empty list's first answer land so that row 0 is the open-account entry.
        Backend.settle();
        row(list.mRecyclerView, 0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The empty list starts the form with inputType 3.
        assertEquals(3, open.getIntExtra("inputType", 0));
        BankCardAddActivity add = fill(open, "6222020200112233", "中国工商银行");
        Backend.waitFor(() -> add.agreementDialog.isShowing());
        add.agreementDialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(ZjSignActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());

        syncPrefs(); // as MainActivity does on 2008
        Backend.waitFor(() -> list.bankCards.size() == 1);
        list.mRefreshLayout.autoRefresh(); // pull to refresh
        Backend.waitFor(() -> !list.mRefreshLayout.isRefreshing());
        assertTrue(text(row(list.mRecyclerView, 0)).contains("已通过"));
        // Row 0 is now the bound card, so the add-card entry sits at row 1.
        row(list.mRecyclerView, 1).performClick();
        BankCardAddActivity second = fill(shadowOf(screen).getNextStartedActivity(), "6217000011112222", "中国建设银行");
        Backend.waitFor(() -> second.smsCodeDialog.isShowing());
        second.smsCodeDialog.inputView.setText(Backend.server.lastSmsCode(tel));
        second.smsCodeDialog.confirmView.performClick();
        Backend.waitFor(() -> second.isFinishing() && list.bankCards.size() == 2);
        String rows = text(row(list.mRecyclerView, 0)) + text(row(list.mRecyclerView, 1));
        // text() ends every TextView with "|", so two "已通过" markers split the joined rows into
        // three pieces, meaning both cards are bound.
        assertTrue(rows, rows.contains("6217 **** **** 2222") && rows.split("已通过").length == 3);
    }

    /** The CICC agreement is signed on the stand-in's page with the token and the SMS code. */
    @Test
    public void signAgreementWithSmsCode() throws Exception {
        openAccount();
        ZjSignActivity sign = Robolectric.buildActivity(ZjSignActivity.class).setup().get();
        assertEquals(tel, sign.etBankCardTel.getPhoneText());
        sign.etVerify.setText("123456");
        click(sign.findViewById(R.id.btn_add));
        // Confirming before an SMS code was requested is refused.
        assertEquals("请先发短信获取信息", toast());
        click(sign.tvSendCode);
        Backend.waitFor(() -> sign.verifyToken != null);
        assertEquals("验证码发送成功,20分钟有效，请勿重复发送", toast());
        sign.etVerify.setText(Backend.server.lastSmsCode(tel));
        click(sign.findViewById(R.id.btn_add));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(sign).getNextStartedActivity()).setup().get();
        // Fetches the loaded URL directly, because the shadow WebView renders nothing.
        try (InputStream in = new URL(shadowOf(page.mWebView).getLastLoadedUrl()).openStream()) { // what the WebView loads
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("协议签署成功"));
        }
        assertEquals(20, num(tel, "vaccount", "signStatus"), 0);
    }

    /** Swipe-delete refuses the only card and a card under review; a bound card of two is unbound. */
    @Test
    public void swipeDeleteRefusals() {
        openAccount();
        BandBankFragment list = cards();
        // openAccount ran before the screen was built, so the first load brings the one bound
        // card.
        Backend.waitFor(() -> list.bankCards.size() == 1);
        row(list.mRecyclerView, 0).findViewById(R.id.slide).performClick();
        assertEquals("仅剩一张银行卡，不允许删除", toast());

        // A card stored without the SMS confirmation appears as under review.
        upsert("1080132", "{'bankcard':{'bankAccountNumber':'6217000011112222','bankName':'中国建设银行'}}"); // SMS not confirmed
        list.mRefreshLayout.autoRefresh();
        Backend.waitFor(() -> list.bankCards.size() == 2);
        assertTrue(text(row(list.mRecyclerView, 1)).contains("审核中"));
        row(list.mRecyclerView, 1).findViewById(R.id.slide).performClick();
        assertEquals("审核中不允许删除", toast());

        // With two cards the bound one may go, through the confirm dialog.
        row(list.mRecyclerView, 0).findViewById(R.id.slide).performClick();
        list.deleteDialog.findViewById(R.id.tv_dialog_confirm).performClick();
        Backend.waitFor(() -> list.bankCards.size() == 1);
        assertEquals("解绑成功", toast());
        // Only the card that was under review remains.
        assertTrue(text(row(list.mRecyclerView, 0)).contains("2222"));
    }
}
