/*
 * Connects VerifyFragment's eight view fields, including the pin field, the timer bar and the
 * scroll view, to the views with matching ids in the inflated layout, and clears them again in
 * unbind. ButterKnife.bind in VerifyFragment.onCreateView relies on it, so every id listed here
 * must exist in fragment_verify with the stated type.
 */
package com.dorlanex.screen.mainpage.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlanex.R;
import com.alimuzaffar.lib.pin.PinEntryEditText;

import io.github.krtkush.lineartimer.LinearTimerView;

public class VerifyFragment_ViewBinding implements Unbinder {
  private VerifyFragment target;

  public VerifyFragment_ViewBinding(VerifyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.btnresend = Utils.findRequiredViewAsType(source, R.id.verify_lnr_resend, "field 'btnresend'", LinearLayout.class);
    target.btnDogrula = Utils.findRequiredViewAsType(source, R.id.verify_btn_dogrula, "field 'btnDogrula'", LinearLayout.class);
    target.edtKod = Utils.findRequiredViewAsType(source, R.id.txt_pin_entry, "field 'edtKod'", PinEntryEditText.class);
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.verify_tv_number, "field 'tvSub'", TextView.class);
    target.linearTimerView = Utils.findRequiredViewAsType(source, R.id.linearTimer, "field 'linearTimerView'", LinearTimerView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.timertext, "field 'tvTimer'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VerifyFragment target = this.target;
    // Unbinding is allowed once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to destroyed views while the fragment
    // object itself may live on.
    target.btnresend = null;
    target.btnDogrula = null;
    target.edtKod = null;
    target.tvSub = null;
    target.linearTimerView = null;
    target.tvTimer = null;
    target.scrollView = null;
    target.rootLayout = null;
  }
}
