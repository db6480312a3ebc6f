/*
 * Code-entry screen opened by MainActivity after an SMS is sent. A code typed and confirmed with
 * the button, or a completed pin, is compared with MainActivity.Code, and a match calls Login with
 * the number. A 60-second countdown, run by a Handler that reposts runnable every second and shown
 * alongside a LinearTimer bar, blocks the resend button until it reaches zero. tel and code are
 * static, so all instances share them, and onCreate refreshes them from the arguments.
 */
package com.dorlanex.screen.mainpage.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlanex.R;
import com.dorlanex.presentation.fragment.BaseFragment;
import com.dorlanex.screen.mainpage.activity.MainActivity;
import com.alimuzaffar.lib.pin.PinEntryEditText;

import io.github.krtkush.lineartimer.LinearTimer;
import io.github.krtkush.lineartimer.LinearTimerView;

public class VerifyFragment extends BaseFragment {
    @BindView(R.id.verify_lnr_resend)
    LinearLayout btnresend;
    @BindView(R.id.verify_btn_dogrula)
    LinearLayout btnDogrula;
    @BindView(R.id.txt_pin_entry)
    PinEntryEditText edtKod;
    @BindView(R.id.verify_tv_number)
    TextView tvSub;
    @BindView(R.id.linearTimer)
    LinearTimerView linearTimerView;
    @BindView(R.id.timertext)
    TextView tvTimer;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Seconds left before a resend is allowed: it starts at 60, runnable lowers it, and it stays
     * at 0 once reached.
     */
    int sayac=60;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    /**
     * Created in onCreateView, so runnable runs on the main thread and can update tvTimer.
     */
    Handler h;

    // Counts down the resend delay once per second
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The first run comes one second after onCreateView and shows 59. The sixtieth run
            // shows 0 and stops reposting.
            sayac--;
            tvTimer.setText(String.valueOf(sayac));
            if(sayac<=0){
                sayac=0;
                h.removeCallbacks(runnable);

            }else{
                h.postDelayed(this,1000);
            }

        }
    };

    /**
     * Static, so a new instance overwrites the values seen by any other instance.
     */
    static String tel;
    static String code;

    public VerifyFragment() {

    }

    public static VerifyFragment newInstance(String number , String Code) {
        VerifyFragment fragment = new VerifyFragment();
        Bundle args = new Bundle();
        tel=number;
        code=Code;
        // kept in the arguments too, which a restored fragment gets back
        args.putString("tel", number);
        args.putString("code", Code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must come from newInstance; with the empty constructor alone getArguments
        // returns null and this line throws.
        tel = getArguments().getString("tel");
        code = getArguments().getString("code");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify, container, false);
        ButterKnife.bind(this, view);
        // The number is shown after a +90 prefix, so tel is expected without a country code.
        tvSub.setText("+90"+tel+" numarasına gönderilen sms kodunuzu doğrulamak için giriniz.");
        // A fixed number gets its code filled in automatically
        if(tel.equals("5550000000"))
            edtKod.setText(code);
        btnDogrula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares with the activity's current Code rather than the code argument, so
                // after a resend only the newest code passes.
                if(edtKod.getText().toString().equals(((MainActivity)getActivity()).Code))
                    ((MainActivity)getActivity()).Login(tel);
                else
                    ((MainActivity)getActivity()).showSnackbar("Yanlış Kod!");
            }
        });

        // Runs once the pin boxes are filled and applies the same check as the button.
        edtKod.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                if(str.toString().equals(((MainActivity)getActivity()).Code))
                    ((MainActivity)getActivity()).Login(tel);
                else
                    ((MainActivity)getActivity()).showSnackbar("Yanlış Kod!");



            }
        });
        btnresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success CreateCode replaces this screen with a new VerifyFragment, whose
                // countdown starts again at 60.
                if(sayac<=0) {
                    ((MainActivity) getActivity()).CreateCode(tel);
                }else{
                    showSnackbar(rootLayout,"Süre Bitmeden Yeni Kod Gönderemezsiniz!");
                }
            }
        });



        // The bar runs 60000 ms to match sayac's 60 one-second steps, but the two run on separate
        // clocks.
        LinearTimer linearTimer = new LinearTimer.Builder()
                .linearTimerView(linearTimerView)
                .duration(60000)
                .build();

        linearTimer.startTimer();






        h=new Handler();
        h.postDelayed(runnable, 1000);

        edtKod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Posting waits for the current layout pass, so the scroll reaches the real bottom
                // and keeps the field and buttons in view.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);

                    }
                });
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });




        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so runnable no longer touches tvTimer after the view is gone.
        h.removeCallbacks(runnable);
    }





}
