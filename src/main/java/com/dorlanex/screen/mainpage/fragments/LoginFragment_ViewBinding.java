/*
 * Connects LoginFragment's three view fields to the views with matching ids in the inflated layout
 * and clears them again in unbind. ButterKnife.bind in LoginFragment.onCreateView relies on it.
 */
package com.dorlanex.screen.mainpage.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlanex.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.edtTel = Utils.findRequiredViewAsType(source, R.id.edt_login_tel, "field 'edtTel'", EditText.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Unbinding is allowed once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.edtTel = null;
    target.rootLayout = null;
  }
}
