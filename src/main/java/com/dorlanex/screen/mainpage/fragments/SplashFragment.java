/*
 * Shows the first screen with a login button and an application button, and passes the user on
 * through the hosting MainActivity. When localStorage holds a non-empty "uid", both buttons are
 * hidden and MainActivity's autoSignin is called at once. Otherwise each button swaps in
 * LoginFragment or RegisterFragment through getFragmentSelection. The fragment must be hosted by
 * MainActivity, since every action casts getActivity to it.
 */
package com.dorlanex.screen.mainpage.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlanex.R;
import com.dorlanex.presentation.fragment.BaseFragment;
import com.dorlanex.screen.mainpage.activity.MainActivity;

/**
 * First screen: signs a stored driver in, otherwise offers login and application.
 */
public class SplashFragment extends BaseFragment {
    @BindView(R.id.btn_splash_login)
    Button btnLogin;
    @BindView(R.id.btn_splash_register)
    Button btnRegister;

    /**
     * The arguments are an empty Bundle; the screen reads nothing from them.
     */
    public static SplashFragment newInstance() {
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        // Must run before the buttons are touched, since it fills btnLogin and btnRegister from
        // the view just inflated.
        ButterKnife.bind(this, view);
        // A missing "uid" defaults to the empty string, so a length of 0 means no stored driver.
        if (localStorage.getString("uid", "").length() > 0) {
            btnLogin.setVisibility(View.GONE);
            btnRegister.setVisibility(View.GONE);
            ((MainActivity) getActivity()).autoSignin();
        }
        // The listeners are attached in the stored-uid case too; there the buttons are only GONE.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).getFragmentSelection(LoginFragment.newInstance());
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).getFragmentSelection(RegisterFragment.newInstance());
            }
        });
        return view;
    }
}
