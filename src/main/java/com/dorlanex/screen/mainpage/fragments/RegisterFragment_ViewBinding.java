/*
 * Connects RegisterFragment's fields to the views of its inflated layout and later releases them.
 * The constructor looks up ten EditText inputs and one Button by id in the given source view and
 * writes each into the fragment's field of the same name. unbind clears the same eleven fields.
 * The binding must be made after the layout is inflated, and unbind may run only once per binding.
 */
package com.dorlanex.screen.mainpage.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlanex.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private RegisterFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the requested type,
   * so a layout lacking any of these ids can't be bound.
   */
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // The quoted string only names the field in the error message of a failed lookup.
    target.edtAdSoyad = Utils.findRequiredViewAsType(source, R.id.edt_reg_adsoyad, "field 'edtAdSoyad'", EditText.class);
    target.edtMail = Utils.findRequiredViewAsType(source, R.id.edt_reg_mail, "field 'edtMail'", EditText.class);
    target.edtDogumTarih = Utils.findRequiredViewAsType(source, R.id.edt_reg_dogumtarih, "field 'edtDogumTarih'", EditText.class);
    target.edtTel = Utils.findRequiredViewAsType(source, R.id.edt_reg_tel, "field 'edtTel'", EditText.class);
    target.edtTc = Utils.findRequiredViewAsType(source, R.id.edt_reg_tc, "field 'edtTc'", EditText.class);
    target.edtMarka = Utils.findRequiredViewAsType(source, R.id.edt_reg_marka, "field 'edtMarka'", EditText.class);
    target.edtModel = Utils.findRequiredViewAsType(source, R.id.edt_reg_model, "field 'edtModel'", EditText.class);
    target.edtYil = Utils.findRequiredViewAsType(source, R.id.edt_reg_yil, "field 'edtYil'", EditText.class);
    target.edtKm = Utils.findRequiredViewAsType(source, R.id.edt_reg_km, "field 'edtKm'", EditText.class);
    target.edtPlaka = Utils.findRequiredViewAsType(source, R.id.edt_reg_plaka, "field 'edtPlaka'", EditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    RegisterFragment target = this.target;
    // A second unbind on the same binding ends here instead of clearing fields of a released
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected while the fragment object lives on.
    target.edtAdSoyad = null;
    target.edtMail = null;
    target.edtDogumTarih = null;
    target.edtTel = null;
    target.edtTc = null;
    target.edtMarka = null;
    target.edtModel = null;
    target.edtYil = null;
    target.edtKm = null;
    target.edtPlaka = null;
    target.btnRegister = null;
  }
}
