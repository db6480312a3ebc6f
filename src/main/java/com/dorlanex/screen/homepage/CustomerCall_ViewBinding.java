/*
 * Connects CustomerCall's eight view fields to views found by id in a given root and clears them
 * again. The constructor fills each field from the source view and casts it to its declared type;
 * findRequiredViewAsType throws if an id is missing or has the wrong type. unbind sets all the
 * fields to null and works only once, because it also clears its own target.
 */
package com.dorlanex.screen.homepage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlanex.R;

public class CustomerCall_ViewBinding implements Unbinder {
  private CustomerCall target;

  public CustomerCall_ViewBinding(CustomerCall target, View source) {
    this.target = target;

    target.btnKabulet = Utils.findRequiredViewAsType(source, R.id.kabulet, "field 'btnKabulet'", Button.class);
    target.btnReddet = Utils.findRequiredViewAsType(source, R.id.reddet, "field 'btnReddet'", Button.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtAddrees = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddrees'", TextView.class);
    target.txtStartTime = Utils.findRequiredViewAsType(source, R.id.txtStartTime, "field 'txtStartTime'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.txtAddressEnd = Utils.findRequiredViewAsType(source, R.id.txtAddressEnd, "field 'txtAddressEnd'", TextView.class);
    target.txtSumYolculuk = Utils.findRequiredViewAsType(source, R.id.txtSumYolculuk, "field 'txtSumYolculuk'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerCall target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnKabulet = null;
    target.btnReddet = null;
    target.txtTime = null;
    target.txtAddrees = null;
    target.txtStartTime = null;
    target.txtDistance = null;
    target.txtAddressEnd = null;
    target.txtSumYolculuk = null;
  }
}
