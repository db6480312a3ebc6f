/*
 * Collects a driver's personal and vehicle fields and, once none is blank, passes their text to
 * the hosting MainActivity's GetRegister; a blank field stops the submit with a toast.
 */
package com.dorlanex.screen.mainpage.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlanex.R;
import com.dorlanex.presentation.fragment.BaseFragment;
import com.dorlanex.screen.mainpage.activity.MainActivity;

/**
 * The driver's application form; its button hands the ten fields to MainActivity.GetRegister.
 */
public class RegisterFragment extends BaseFragment {
    @BindView(R.id.edt_reg_adsoyad)
    EditText edtAdSoyad;
    @BindView(R.id.edt_reg_mail)
    EditText edtMail;
    @BindView(R.id.edt_reg_dogumtarih)
    EditText edtDogumTarih;
    @BindView(R.id.edt_reg_tel)
    EditText edtTel;
    @BindView(R.id.edt_reg_tc)
    EditText edtTc;
    @BindView(R.id.edt_reg_marka)
    EditText edtMarka;
    @BindView(R.id.edt_reg_model)
    EditText edtModel;
    @BindView(R.id.edt_reg_yil)
    EditText edtYil;
    @BindView(R.id.edt_reg_km)
    EditText edtKm;
    @BindView(R.id.edt_reg_plaka)
    EditText edtPlaka;
    @BindView(R.id.btn_register)
    Button btnRegister;

    public static RegisterFragment newInstance() {
        // Arguments start empty, and the form reads none of them.
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Binds the fields against the inflated view, so it must follow inflate and come before
        // the listener uses them.
        ButterKnife.bind(this, view);
        // On submit the fields are checked first, and GetRegister runs only if all ten have text;
        // the host is cast to MainActivity, so any other host throws ClassCastException.
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same ten fields, in the order GetRegister takes them.
                EditText[] fields = {edtAdSoyad, edtMail, edtDogumTarih, edtTel, edtTc, edtMarka, edtModel, edtYil, edtKm, edtPlaka};
                for (EditText field : fields) {
                    // trim makes a field of only spaces count as blank, but the values sent on are
                    // not trimmed, so a value like " 34 " reaches GetRegister with its spaces.
                    if (field.getText().toString().trim().isEmpty()) {
                        showToastMessage("Lütfen Tüm Alanları Doldurunuz!");
                        return;
                    }
                }
                ((MainActivity) getActivity()).GetRegister(edtAdSoyad.getText().toString(), edtMail.getText().toString(),
                        edtDogumTarih.getText().toString(), edtTel.getText().toString(), edtTc.getText().toString(),
                        edtMarka.getText().toString(), edtModel.getText().toString(), edtYil.getText().toString(),
                        edtKm.getText().toString(), edtPlaka.getText().toString());
            }
        });
        return view;
    }
}
