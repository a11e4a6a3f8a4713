/*
 * Drives the vehicle screens with a fresh driver logged in before each test. In the first test, a
 * vehicle is certified through both pages of CarAuthActivity, appears in CarManageActivity's list,
 * and is then edited and unbound. The second test walks the pages' checks in order.
 * fillLicencePage fills everything on the first page except the three option pickers, which the
 * tests set themselves.
 */
package com.my.freight.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.my.freight.R;
import com.my.freight.activity.CarAuthActivity;
import com.my.freight.activity.CarManageActivity;
import com.my.freight.fragment.car.DaoluAuthFragment;
import com.my.freight.fragment.car.XingshiAuthFragment;
import com.my.freight.support.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.my.freight.support.AppTestRunner;

/** My vehicles list, vehicle certification (driving licence + road transport pages), edit, unbind. */
@RunWith(AppTestRunner.class)
public class VehicleTest {
    @Before
    public void login() {
        Backend.up();
        Backend.loginNewDriver();
    }

    private static void fillLicencePage(CarAuthActivity a, XingshiAuthFragment f, String plate) throws Exception {
        Ui.photo(a, f.imgPvVehicleFront);
        Ui.photo(a, f.imgPvVehicleBack);
        // The plate goes straight into its edit field; passing an empty plate lets the checks test
        // reach the missing-plate message.
        Ui.type(f.etCarCood, plate);
        Ui.type(f.tvCarOwner.getValueView(), "张三");
        Ui.type(f.tvCarNature.getValueView(), "货运");
        Ui.type(f.tvCarVin.getValueView(), "LFV2A21K0A3000001");
        Ui.type(f.tvCarOffice.getValueView(), "北京市公安局交通管理局");
        Ui.date(f.tvRegisterTime, 2019, 3, 4);
        Ui.date(f.tvSentCertificateTime, 2019, 3, 5);
    }

    @Test
    public void addedVehicleIsListedEditedAndUnbound() throws Exception {
        CarManageActivity list = Ui.open(CarManageActivity.class, null);
        assertEquals(0, list.carList.size());
        Ui.click(list.llDetail);
        Intent add = Ui.next(list);
        CarAuthActivity a = Ui.open(CarAuthActivity.class, add);
        XingshiAuthFragment f = a.xingshiFragment;
        fillLicencePage(a, f, "京A12345");
        // The approved-weight field reads 40.00 without the test typing into it.
        assertEquals("40.00", f.tvCarSureWeight.getValueView().getText().toString());
        Ui.pick(f.tcvCarColorFrom, "黄色");
        Ui.pick(f.tcvCarTypeFrom, "重型半挂牵引车");
        Ui.pick(f.tcvEnergyFrom, "柴油");
        Ui.click(f.tvSure);
        // Saving the licence page moves the pager to the road transport page.
        assertEquals(1, a.vpCarrydetail.getCurrentItem());
        DaoluAuthFragment d = a.daoluFragment;
        Ui.type(d.tvCarTransportNo.getValueView(), "京交运管110105000001");
        Ui.type(d.tvCarTransportRun.getValueView(), "110105000001");
        Ui.click(d.tvSure);
        Backend.waitFor(() -> a.confirmDialog.isShowing());
        assertEquals("车辆认证成功！", Ui.text(a.confirmDialog, R.id.tv_dialog_message));
        Ui.confirm(a.confirmDialog);
        // Confirming the success dialog finishes the screen, and the list behind it must reload to
        // one car.
        assertTrue(a.isFinishing());

        Backend.waitFor(() -> list.carList.size() == 1);
        assertEquals("京A12345", list.carList.get(0).getMap("Truck").getAllString("truckPlateNum"));
        assertEquals("重型半挂牵引车", list.carList.get(0).getMap("Type").getAllString("typeName"));
        Ui.tapText(list.mRecyclerView, "编辑");
        CarAuthActivity e = Ui.open(CarAuthActivity.class, Ui.next(list));
        // The edit screen comes back filled, picker choices included, so only the owner is changed
        // before both pages are saved again.
        assertEquals("黄色", e.xingshiFragment.tcvCarColorFrom.getTitlevalueView().getText().toString());
        Ui.type(e.xingshiFragment.tvCarOwner.getValueView(), "李四");
        Ui.click(e.xingshiFragment.tvSure);
        Ui.click(e.daoluFragment.tvSure);
        Backend.waitFor(() -> e.confirmDialog.isShowing());
        assertEquals("车辆修改成功！", Ui.text(e.confirmDialog, R.id.tv_dialog_message));
        Ui.confirm(e.confirmDialog);
        Backend.waitFor(() -> "李四".equals(list.carList.get(0).getMap("Truck").getAllString("truckOwner")));

        // Unbinding asks through the list's delete dialog; the list then empties and a toast
        // confirms.
        Ui.tapText(list.mRecyclerView, "解绑");
        Ui.confirm(list.deleteDialog);
        Backend.waitFor(() -> list.carList.isEmpty());
        assertEquals("解绑成功", Ui.toast());
    }

    @Test
    public void certificationChecks() throws Exception {
        CarAuthActivity a = Ui.open(CarAuthActivity.class, null);
        XingshiAuthFragment f = a.xingshiFragment;
        // Each tap adds what the previous toast asked for, which gives the check order: front
        // photo, back photo, plate, colour, vehicle type and energy, then the road transport
        // number on the second page.
        Ui.click(f.tvSure);
        assertEquals("请上传行驶证正面", Ui.toast());
        Ui.photo(a, f.imgPvVehicleFront);
        Ui.click(f.tvSure);
        assertEquals("请上传行驶证反面", Ui.toast());
        fillLicencePage(a, f, "");
        Ui.click(f.tvSure);
        assertEquals("请输入车牌号", Ui.toast());
        Ui.type(f.etCarCood, "京B54321");
        Ui.click(f.tvSure);
        assertEquals("请选择车辆颜色", Ui.toast());
        Ui.pick(f.tcvCarColorFrom, "蓝色");
        Ui.click(f.tvSure);
        assertEquals("请选择车辆类型", Ui.toast());
        Ui.pick(f.tcvCarTypeFrom, "重型厢式货车");
        Ui.click(f.tvSure);
        assertEquals("请选择能源类型", Ui.toast());
        Ui.pick(f.tcvEnergyFrom, "天然气");
        Ui.click(f.tvSure);
        Ui.click(a.daoluFragment.tvSure);
        assertEquals("请输入道路运输证号", Ui.toast());
    }
}
