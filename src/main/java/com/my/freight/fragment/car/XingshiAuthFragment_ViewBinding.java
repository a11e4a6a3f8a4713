/*
 * Binds views in XingshiAuthFragment's layout to the fragment's fields, and sends clicks on three
 * of those views to its onViewClicked handler. unbind reverses all of this. The constructor looks
 * up each required view by id under source, casts it and stores it on the fragment. For the three
 * clickable views, the constructor also keeps the plain View in a field of this binder, so that
 * unbind can remove the listener later. unbind can succeed only once; it nulls every fragment
 * field the constructor set and every listener it attached.
 */
package com.my.freight.fragment.car;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.AlignedTextView;
import com.my.freight.common.view.platekeyview.PlateEditText;
import com.my.freight.common.view.tableview.SelectionView;
import com.my.freight.common.view.tableview.TitleRowEditText;
import com.my.freight.view.PhotoAuthView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class XingshiAuthFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binder fills. unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  public XingshiAuthFragment target;

  /**
   * The view found under R.id.tv_sure, kept only so unbind can remove the click listener that the
   * constructor attached.
   */
  public View sureView;

  /**
   * The same role as sureView, for the view found under R.id.tv_register_time.
   */
  public View registerTimeView;

  /**
   * The same role as sureView, for the view found under R.id.tv_sent_certificate_time.
   */
  public View sentCertificateTimeView;

  public XingshiAuthFragment_ViewBinding(final XingshiAuthFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws, naming the field, if the id is missing under source
    // or the view has another type. Layout ids and field types must therefore stay in step.
    target.imgPvVehicleFront = Utils.findRequiredViewAsType(source, R.id.pv_vehicle_front, "field 'imgPvVehicleFront'", PhotoAuthView.class);
    target.imgPvVehicleBack = Utils.findRequiredViewAsType(source, R.id.pv_vehicle_back, "field 'imgPvVehicleBack'", PhotoAuthView.class);
    target.tvNameDriver = Utils.findRequiredViewAsType(source, R.id.tv_name_driver, "field 'tvNameDriver'", AlignedTextView.class);
    target.etCarCood = Utils.findRequiredViewAsType(source, R.id.et_car_cood, "field 'etCarCood'", PlateEditText.class);
    target.tvCarOwner = Utils.findRequiredViewAsType(source, R.id.tv_car_owner, "field 'tvCarOwner'", TitleRowEditText.class);
    target.tvCarNature = Utils.findRequiredViewAsType(source, R.id.tv_car_nature, "field 'tvCarNature'", TitleRowEditText.class);
    target.tvCarVin = Utils.findRequiredViewAsType(source, R.id.tv_car_vin, "field 'tvCarVin'", TitleRowEditText.class);
    target.tvCarOffice = Utils.findRequiredViewAsType(source, R.id.tv_car_office, "field 'tvCarOffice'", TitleRowEditText.class);
    target.tvCarSureWeight = Utils.findRequiredViewAsType(source, R.id.tv_car_sure_weight, "field 'tvCarSureWeight'", TitleRowEditText.class);
    target.tvCarWeight = Utils.findRequiredViewAsType(source, R.id.tv_car_weight, "field 'tvCarWeight'", TitleRowEditText.class);
    target.tvCarSize = Utils.findRequiredViewAsType(source, R.id.tv_car_size, "field 'tvCarSize'", TitleRowEditText.class);
    target.tvTruckFileNo = Utils.findRequiredViewAsType(source, R.id.tv_truckFileNo, "field 'tvTruckFileNo'", TitleRowEditText.class);
    target.tcvCarColorFrom = Utils.findRequiredViewAsType(source, R.id.tcv_carcolor_from, "field 'tcvCarColorFrom'", SelectionView.class);
    target.tcvCarTypeFrom = Utils.findRequiredViewAsType(source, R.id.tcv_cartype_from, "field 'tcvCarTypeFrom'", SelectionView.class);
    target.tcvEnergyFrom = Utils.findRequiredViewAsType(source, R.id.tcv_energy_from, "field 'tcvEnergyFrom'", SelectionView.class);
    // The local view is reused for the three clickable views. Each is found once, cast into its
    // typed fragment field, saved in its binder field, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    // The debounced listener passes the clicked view to onViewClicked. All three sources share
    // that one handler, so the fragment must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The same find, cast, keep and listen steps, for tv_register_time.
    view = Utils.findRequiredView(source, R.id.tv_register_time, "field 'tvRegisterTime' and method 'onViewClicked'");
    target.tvRegisterTime = Utils.castView(view, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
    registerTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The same find, cast, keep and listen steps, for tv_sent_certificate_time.
    view = Utils.findRequiredView(source, R.id.tv_sent_certificate_time, "field 'tvSentCertificateTime' and method 'onViewClicked'");
    target.tvSentCertificateTime = Utils.castView(view, R.id.tv_sent_certificate_time, "field 'tvSentCertificateTime'", TextView.class);
    sentCertificateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two status views are only stored and get no listener, so unbind has nothing to detach
    // for them.
    target.tvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'tvCheckStatus'", TextView.class);
    target.tvCheckDesc = Utils.findRequiredViewAsType(source, R.id.tv_check_desc, "field 'tvCheckDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local first, so the field can be cleared at once while the local copy is
    // still used for the cleanup below.
    XingshiAuthFragment target = this.target;
    // A repeated unbind finds target already null and throws rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPvVehicleFront = null;
    target.imgPvVehicleBack = null;
    target.tvNameDriver = null;
    target.etCarCood = null;
    target.tvCarOwner = null;
    target.tvCarNature = null;
    target.tvCarVin = null;
    target.tvCarOffice = null;
    target.tvCarSureWeight = null;
    target.tvCarWeight = null;
    target.tvCarSize = null;
    target.tvTruckFileNo = null;
    target.tcvCarColorFrom = null;
    target.tcvCarTypeFrom = null;
    target.tcvEnergyFrom = null;
    target.tvSure = null;
    target.tvRegisterTime = null;
    target.tvSentCertificateTime = null;
    target.tvCheckStatus = null;
    target.tvCheckDesc = null;

    // Removing the listeners drops the anonymous classes' reference to target, so these views no
    // longer reach the fragment after unbind.
    sureView.setOnClickListener(null);
    sureView = null;
    registerTimeView.setOnClickListener(null);
    registerTimeView = null;
    sentCertificateTimeView.setOnClickListener(null);
    sentCertificateTimeView = null;
  }
}
