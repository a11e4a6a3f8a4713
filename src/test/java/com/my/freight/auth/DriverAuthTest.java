/*
 * Drives both certification pages of DriverAuthActivity against the test backend, with a fresh
 * driver logged in before each test. certifyIdentity fills and submits the identity page and waits
 * for its result dialog. The first test reads the stored record back and reopens the page. The
 * second test needs a certified identity first, because the licence number is compared with it.
 * The third walks the identity page's checks in the order the page raises them.
 */
package com.my.freight.auth;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.my.freight.R;
import com.my.freight.activity.DriverAuthActivity;
import com.my.freight.common.util.Constant;
import com.my.freight.fragment.driver.JiaShiAttestationFragment;
import com.my.freight.fragment.driver.ShenFenAttestationFragment;
import com.my.freight.support.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.my.freight.support.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Identity card (page 0) and driving licence (page 1) of DriverAuthActivity. */
@RunWith(AppTestRunner.class)
public class DriverAuthTest {
    /**
     * Phone number of the driver logged in for the current test, used to look up that user's
     * record on the server.
     */
    private String tel;

    @Before
    public void login() {
        Backend.up();
        tel = Backend.loginNewDriver();
    }

    private DriverAuthActivity open(int index) {
        // The index extra picks the pager page: 0 for the identity card, 1 for the driving
        // licence.
        return Ui.open(DriverAuthActivity.class, new Intent(RuntimeEnvironment.getApplication(), DriverAuthActivity.class).putExtra("index", index));
    }

    private ShenFenAttestationFragment certifyIdentity(String code) throws Exception {
        DriverAuthActivity a = open(0);
        ShenFenAttestationFragment f = (ShenFenAttestationFragment) a.identityFragment;
        Ui.photo(a, f.ivIdentityVerso);
        Ui.photo(a, f.ivIdentityVerso2);
        Ui.type(f.tvName.getValueView(), "张三");
        Ui.type(f.tvIdnumber.getValueView(), code);
        Ui.type(f.tvAddress.getValueView(), "北京市朝阳区");
        Ui.date(f.timeFrom, 2020, 1, 2);
        // Ui.date takes a 1-based month, so 2040, 1, 2 is 2 January 2040, which the server stores
        // as 2040-01-02.
        Ui.date(f.timeTo, 2040, 1, 2);
        Ui.click(f.tvSure);
        // Returns only once the tip dialog is up, so callers can read its message right away.
        Backend.waitFor(() -> f.tipDialog.isShowing());
        return f;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void identityCardIsStoredAndShownAgain() throws Exception {
        ShenFenAttestationFragment f = certifyIdentity("110101199001011234");
        assertEquals("身份证认证成功！", Ui.text(f.tipDialog, R.id.tv_dialog_message));
        Map<String, Object> id = (Map<String, Object>) Backend.server.user(tel).get("identity");
        assertEquals("张三", id.get("realname"));
        assertEquals("2040-01-02", id.get("endDate"));

        // A freshly opened page must show the pending status and the submitted ID number once its
        // load has finished.
        ShenFenAttestationFragment again = (ShenFenAttestationFragment) open(0).identityFragment;
        Backend.waitFor(() -> again.tvCheckStatus.isShown());
        assertEquals("状态：待审核", again.tvCheckStatus.getText().toString());
        assertEquals("110101199001011234", again.tvIdnumber.getValueView().getText().toString());
        assertEquals("110101199001011234", Constant.mPreManager.getIdNumber());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void licenceChecksAndSave() throws Exception {
        // The identity is certified first; its ID number 110101199001015678 is what the licence
        // number must match.
        certifyIdentity("110101199001015678");
        DriverAuthActivity a = open(1);
        JiaShiAttestationFragment f = (JiaShiAttestationFragment) a.licenseFragment;
        Ui.photo(a, f.pvDriverFront);
        Ui.photo(a, f.pvDriverBack);
        Ui.photo(a, f.pvCerFront);
        // A licence number that differs from the certified ID is refused before the name or any
        // later field is checked.
        Ui.type(f.tvDriverLicenceNo.getValueView(), "110101199001019999");
        Ui.click(f.sure);
        assertEquals("驾驶证与身份证不一致", Ui.toast());
        Ui.type(f.tvDriverLicenceNo.getValueView(), "110101199001015678");
        Ui.click(f.sure);
        assertEquals("请输入驾驶证姓名", Ui.toast());
        Ui.type(f.tvCarName.getValueView(), "张三");
        Ui.type(f.tvCarModel.getValueView(), "A2");
        Ui.type(f.tvOffice.getValueView(), "北京市公安局交通管理局");
        Ui.type(f.tvCertificateNo.getValueView(), "CY123456");
        Ui.date(f.timeFrom, 2018, 5, 6);
        Ui.click(f.sure);
        assertEquals("请选择有效期结束日期", Ui.toast());
        Ui.date(f.timeTo, 2030, 5, 6);
        Ui.click(f.sure);
        // With every field set, the save reaches the server; the stored driver record carries the
        // licence number and the vehicle class.
        Backend.waitFor(() -> f.resultDialog.isShowing());
        assertEquals("驾驶证认证成功", Ui.text(f.resultDialog, R.id.tv_dialog_message));
        Map<String, Object> driver = (Map<String, Object>) Backend.server.user(tel).get("driver");
        assertEquals("110101199001015678", driver.get("driverNum"));
        assertEquals("A2", driver.get("driverVehicleType"));
        // Confirming the success dialog moves the pager on to page 2.
        Ui.confirm(f.resultDialog);
        assertEquals(2, a.vpCarrydetail.getCurrentItem());
    }

    @Test
    public void identityChecks() throws Exception {
        // Each tap below adds what the previous toast asked for, which shows the page's check
        // order: name, start of validity, front photo, back photo.
        DriverAuthActivity a = open(0);
        ShenFenAttestationFragment f = (ShenFenAttestationFragment) a.identityFragment;
        Ui.click(f.tvSure);
        assertEquals("请输入姓名", Ui.toast());
        Ui.type(f.tvName.getValueView(), "李四");
        Ui.type(f.tvIdnumber.getValueView(), "110101199202021111");
        Ui.type(f.tvAddress.getValueView(), "天津市");
        Ui.click(f.tvSure);
        assertEquals("请选择有效期开始日期", Ui.toast());
        Ui.date(f.timeFrom, 2020, 1, 1);
        Ui.date(f.timeTo, 2030, 1, 1);
        Ui.click(f.tvSure);
        assertEquals("请认证身份证正面", Ui.toast());
        Ui.photo(a, f.ivIdentityVerso);
        Ui.type(f.tvName.getValueView(), "李四");
        Ui.type(f.tvIdnumber.getValueView(), "110101199202021111");
        Ui.type(f.tvAddress.getValueView(), "天津市");
        Ui.click(f.tvSure);
        assertEquals("请认证身份证背面", Ui.toast());
    }
}
