/*
 * Sign-in screen with a phone field and a button that hands the typed number to
 * MainActivity.isLoginUser. While the "firstLogin" flag in local storage is true, an agreement
 * dialog comes first. Accepting clears the flag and continues the same sign-in. Rejecting keeps
 * the flag, so the dialog appears again on the next press.
 */
package com.dorlanex.screen.mainpage.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlanex.R;
import com.dorlanex.presentation.fragment.BaseFragment;
import com.dorlanex.screen.mainpage.activity.MainActivity;

public class LoginFragment extends BaseFragment {
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.edt_login_tel)
    EditText edtTel;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;


    /**
     * Arguments stay empty; no state is passed to this screen.
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag defaults to true when it was never stored, so a fresh install always
                // sees the agreement first.
                if(localStorage.getBoolean("firstLogin",true)){
                    Sozlesme();
                }
                else
                {
                    ((MainActivity)getActivity()).isLoginUser(edtTel.getText().toString());
                }
            }
        });
        return view;
    }
    /**
     * Builds the agreement dialog from sozlesme_alert, fills its text from a string resource and
     * wires the accept and reject buttons to close it.
     */
    private void Sozlesme() {
        View alertLayout = LayoutInflater.from(getActivity()).inflate(R.layout.sozlesme_alert, null);

        final AlertDialog sozlesmeDialog = new AlertDialog.Builder(getActivity()).create();
        sozlesmeDialog.setView(alertLayout);

        TextView sozlesmeTxt = alertLayout.findViewById(R.id.sozlesmeTv);
        sozlesmeTxt.setText(R.string.sozlesmeTxt);
        alertLayout.findViewById(R.id.sozlesmeKabul).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before sign-in continues, so later presses skip the dialog.
                // The cast requires the host to be MainActivity.
                localStorage.setBoolean("firstLogin",false);
                ((MainActivity)getActivity()).isLoginUser(edtTel.getText().toString());
                sozlesmeDialog.dismiss();
            }
        });
        alertLayout.findViewById(R.id.sozlesmeRed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localStorage.setBoolean("firstLogin",true);
                showToastMessage("Sözleşmeyi Kabul Etmediğiniz İçin Giriş Yapamıyorsunuz!");
                sozlesmeDialog.dismiss();
            }
        });
        sozlesmeDialog.show();

    }

}
