/*
 * Fills SplashFragment's two Button fields by id from its inflated layout and clears them again on
 * unbind. A lookup throws if an id is missing or the view is not a Button, and a second unbind
 * throws IllegalStateException.
 */
package com.dorlanex.screen.mainpage.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlanex.R;

public class SplashFragment_ViewBinding implements Unbinder {
  private SplashFragment target;

  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    this.target = target;

    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_splash_login, "field 'btnLogin'", Button.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_splash_register, "field 'btnRegister'", Button.class);
  }

  @Override
  public void unbind() {
    SplashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.btnRegister = null;
  }
}
