package com.my.freight.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.util.PreManager;
import com.my.freight.common.util.Constant;
import com.my.freight.common.widget.dialog.PayPwdDialog;
import com.my.freight.support.Backend;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.net.crypto.GsonUtils;

/** Wallet test support: a driver's identity/account on the stand-in, the prefs, list rows, pickers, taps. */
final class Wallet {
    private Wallet() {
    }

    /** Logs in a new driver whose ID card is certified (as driver certification leaves it) and loads the prefs. */
    static String driverWithId() {
        String tel = Backend.loginNewDriver();
        upsert("1080131", "{'identity':{'code':'1401051990" + tel.substring(3) + "','realname':'张三'},'carrier':{'userName':'张三'}}");
        syncPrefs();
        return tel;
    }

    /** Opens the payment account with a first (bound) card, as the open-account step does. */
    static void openAccount() {
        upsert("1080131", "{'identity':{},'bankcard':{'bankAccountNumber':'6222020200112233','bankName':'中国工商银行','bankId':'102'}}");
        syncPrefs();
    }

    static Map<String, Object> upsert(String formId, String json) {
        return post("/v1/app/model/doUpsert", "formId", formId, "json", json.replace('\'', '"'));
    }

    static Map<String, Object> post(String path, String... kv) {
        return Backend.post(path, Backend.token(), kv);
    }

    /** The prefs MainActivity.loadUserInfo stores from /login/loadUserInfo (those the wallet screens read). */
    static void syncPrefs() {
        DataMap<String, Object> m = GsonUtils.fromJson(new Gson().toJson(post("/login/loadUserInfo").get("data")),
                new TypeToken<DataMap<String, Object>>() {}.getType());
        DataMap<String, Object> id = m.getMap("identity"), acc = m.getMap("userAccount");
        PreManager p = Constant.mPreManager;
        p.setVaccount(GsonUtils.toJson(acc.getMap("vAccount")));
        p.setLngAmount(acc.getDoubleDecimalString("lngAmount"));
        p.setUserName(m.getAllString("userName"));
        p.setIdEntity(GsonUtils.toJson(id));
        p.setIdNumber(id.getAllString("code"));
        p.setIdName(id.getAllString("realname"));
        p.setIdentityId(id.getInteger("id"));
        p.setAccountId(m.getInteger("accountId"));
        p.setVAccountId(acc.getInteger("vAccountId"));
        p.setVAccountStatus(acc.getMap("vAccount").getInteger("status"));
    }

    /** A number kept by the stand-in for the user, e.g. num(tel, "vaccount", "accountAmount"). */
    static double num(String tel, String entity, String field) {
        return ((Number) ((Map<?, ?>) Backend.server.user(tel).get(entity)).get(field)).doubleValue();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A tap; then idles the looper so that the next (debounced ButterKnife) tap is taken. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void typePassword(String pwd) {
        PayPwdDialog dialog = (PayPwdDialog) ShadowDialog.getLatestDialog();
        for (char c : pwd.toCharArray()) dialog.keyBoardView.findViewWithTag(String.valueOf(c)).performClick();
    }

    /** Lays the list out and returns the row view at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Opens a picker (the value view of a SelectionView / SelectionEditViewLocal) and taps the option with this name. */
    static void pick(TextView value, String name) {
        value.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = find(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(row(list, i)).contains(name)) {
                row(list, i).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + name);
    }

    /** All texts under a view. */
    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = find(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }
}
