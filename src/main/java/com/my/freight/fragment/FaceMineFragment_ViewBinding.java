/*
 * Binds the personal page's views to the fragment's fields and sends clicks from thirteen views to
 * the fragment's single onViewClicked method, using Butter Knife helper calls. The constructor
 * looks up each view under the given root view. Where the fragment has a typed field, it casts the
 * view into that field. It keeps every clickable view in a field of this object and attaches a
 * debouncing listener to it. unbind runs once: it nulls the fragment's view fields and this
 * object's references, and a second call throws. Keeping the clickable views here lets unbind
 * detach listeners even from the two views the fragment has no field for.
 */
package com.my.freight.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.CircleImage;
import com.my.freight.common.view.PersonRowView;
import com.my.freight.common.view.originView.MyTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FaceMineFragment_ViewBinding implements Unbinder
{
    /**
     * The fragment whose fields are filled in. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    public FaceMineFragment target;
    /**
     * These hold the views that were given a click listener, so that unbind can remove each
     * listener later. The constructor sets all thirteen.
     */
    public View iv_qr;
    public View tv_idmsg_mine;
    public View tv_mycar_mine;
    public View tv_comment_mine;
    public View tv_carsource_mine;
    public View tv_bank_list;
    public View tv_contract_packet;
    public View tv_attestation_mine;
    public View tv_belong_mine;
    public View tv_setting_mine;
    public View tv_text_mine;
    public View tv_account_book;
    public View tv_replace_mine;

    /**
     * source is the root view to search. Every lookup is a required one, so a layout without any
     * of these ids makes the constructor fail instead of leaving a field null. The quoted
     * description strings name the field or method in that failure message.
     */
    public FaceMineFragment_ViewBinding(final FaceMineFragment target, View source)
    {
        this.target = target;

        View view;
        // Display-only views are found and cast in one step, and they get no listener.
        target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'rlTopLayout'", RelativeLayout.class);
        target.ivHeadPerson = Utils.findRequiredViewAsType(source, R.id.iv_head_person, "field 'ivHeadPerson'", CircleImage.class);
        target.tvNamePerson = Utils.findRequiredViewAsType(source, R.id.tv_name_person, "field 'tvNamePerson'", TextView.class);
        target.tvTelephonePerson = Utils.findRequiredViewAsType(source, R.id.tv_telephone_person, "field 'tvTelephonePerson'", TextView.class);
        // tvStatusPerson is cast to CheckBox, so the element under tv_status_person must be a
        // CheckBox or a subclass, or the cast fails.
        target.tvStatusPerson = Utils.findRequiredViewAsType(source, R.id.tv_status_person, "field 'tvStatusPerson'", CheckBox.class);
        // For a clickable view that also has a field, the view is found once and cast for the
        // fragment's field. The uncast reference is kept in this object for unbind.
        view = Utils.findRequiredView(source, R.id.iv_qr, "field 'ivQr' and method 'onViewClicked'");
        target.ivQr = Utils.castView(view, R.id.iv_qr, "field 'ivQr'", ImageView.class);
        this.iv_qr = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap reaches the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view)
            {
                // All thirteen listeners call the same method, so onViewClicked has to tell the
                // views apart, for example by view.getId().
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_idmsg_mine, "field 'tvIdmsgMine' and method 'onViewClicked'");
        // The rows from tv_idmsg_mine to tv_carsource_mine are cast to MyTextView, and those from
        // tv_bank_list to tv_text_mine are cast to PersonRowView. Changing an element's type in
        // the layout means changing both this cast and the fragment's field type.
        target.tvIdmsgMine = Utils.castView(view, R.id.tv_idmsg_mine, "field 'tvIdmsgMine'", MyTextView.class);
        this.tv_idmsg_mine = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mycar_mine, "field 'tvMycarMine' and method 'onViewClicked'");
        target.tvMycarMine = Utils.castView(view, R.id.tv_mycar_mine, "field 'tvMycarMine'", MyTextView.class);
        this.tv_mycar_mine = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment_mine, "field 'tvCommentMine' and method 'onViewClicked'");
        target.tvCommentMine = Utils.castView(view, R.id.tv_comment_mine, "field 'tvCommentMine'", MyTextView.class);
        this.tv_comment_mine = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_carsource_mine, "field 'tvCarsourceMine' and method 'onViewClicked'");
        target.tvCarsourceMine = Utils.castView(view, R.id.tv_carsource_mine, "field 'tvCarsourceMine'", MyTextView.class);
        this.tv_carsource_mine = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bank_list, "field 'tvBankList' and method 'onViewClicked'");
        target.tvBankList = Utils.castView(view, R.id.tv_bank_list, "field 'tvBankList'", PersonRowView.class);
        this.tv_bank_list = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contract_packet, "field 'tvContractPacket' and method 'onViewClicked'");
        target.tvContractPacket = Utils.castView(view, R.id.tv_contract_packet, "field 'tvContractPacket'", PersonRowView.class);
        this.tv_contract_packet = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_attestation_mine, "field 'tvAttestationMine' and method 'onViewClicked'");
        target.tvAttestationMine = Utils.castView(view, R.id.tv_attestation_mine, "field 'tvAttestationMine'", PersonRowView.class);
        this.tv_attestation_mine = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_belong_mine, "field 'tvBelongMine' and method 'onViewClicked'");
        target.tvBelongMine = Utils.castView(view, R.id.tv_belong_mine, "field 'tvBelongMine'", PersonRowView.class);
        this.tv_belong_mine = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_mine, "field 'tvSettingMine' and method 'onViewClicked'");
        target.tvSettingMine = Utils.castView(view, R.id.tv_setting_mine, "field 'tvSettingMine'", PersonRowView.class);
        this.tv_setting_mine = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_text_mine, "field 'tvTextMine' and method 'onViewClicked'");
        target.tvTextMine = Utils.castView(view, R.id.tv_text_mine, "field 'tvTextMine'", PersonRowView.class);
        this.tv_text_mine = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        // These two views get only a click binding, because the fragment has no field for them.
        // This object's reference is the only handle unbind can use to detach them.
        view = Utils.findRequiredView(source, R.id.tv_account_book, "method 'onViewClicked'");
        this.tv_account_book = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_replace_mine, "method 'onViewClicked'");
        this.tv_replace_mine = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind()
    {
        // The target is copied to a local before this.target is cleared, so the fragment's fields
        // can still be nulled afterwards.
        FaceMineFragment target = this.target;

        // A null target means unbind has already run, and repeating it throws instead of quietly
        // doing nothing.
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // After this, the fragment no longer holds the views, and any code in the fragment that
        // reads these fields will find null.
        target.rlTopLayout = null;
        target.ivHeadPerson = null;
        target.tvNamePerson = null;
        target.tvTelephonePerson = null;
        target.tvStatusPerson = null;
        target.ivQr = null;
        target.tvIdmsgMine = null;
        target.tvMycarMine = null;
        target.tvCommentMine = null;
        target.tvCarsourceMine = null;
        target.tvBankList = null;
        target.tvContractPacket = null;
        target.tvAttestationMine = null;
        target.tvBelongMine = null;
        target.tvSettingMine = null;
        target.tvTextMine = null;

        // Each listener is removed before its reference is dropped, so the views stop calling back
        // into the fragment through the anonymous listeners.
        this.iv_qr.setOnClickListener(null);
        this.iv_qr = null;

        this.tv_idmsg_mine.setOnClickListener(null);
        this.tv_idmsg_mine = null;

        this.tv_mycar_mine.setOnClickListener(null);
        this.tv_mycar_mine = null;

        this.tv_comment_mine.setOnClickListener(null);
        this.tv_comment_mine = null;

        this.tv_carsource_mine.setOnClickListener(null);
        this.tv_carsource_mine = null;

        this.tv_bank_list.setOnClickListener(null);
        this.tv_bank_list = null;

        this.tv_contract_packet.setOnClickListener(null);
        this.tv_contract_packet = null;

        this.tv_attestation_mine.setOnClickListener(null);
        this.tv_attestation_mine = null;

        this.tv_belong_mine.setOnClickListener(null);
        this.tv_belong_mine = null;

        this.tv_setting_mine.setOnClickListener(null);
        this.tv_setting_mine = null;

        this.tv_text_mine.setOnClickListener(null);
        this.tv_text_mine = null;

        // The account book and replace views are detached through this object alone, because the
        // fragment had no fields for them to clear.
        this.tv_account_book.setOnClickListener(null);
        this.tv_account_book = null;

        this.tv_replace_mine.setOnClickListener(null);
        this.tv_replace_mine = null;
    }
}
