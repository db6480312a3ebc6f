/*
 * Drives driver sign-up and phone-number sign-in against the "DriversInformation" node of the
 * Firebase Realtime Database, swapping Splash, Login and Verify fragments inside this one
 * activity. Sign-up builds a User, looks for an existing record with the same "tel" value, and
 * writes a new record keyed by the phone number only when none matches. Sign-in first checks that
 * the record keyed by the number exists and has aktif equal to 1, then sends a six-digit code by
 * SMS. The verify screen compares input with the Code field, and on a match CurrentUser loads the
 * record into Common.currentUser and opens HomeActivity. The "uid" entry in local storage holds
 * the phone number of the last signed-in driver, which autoSignin reads back.
 */
package com.dorlanex.screen.mainpage.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorlanex.R;
import com.dorlanex.infrastructure.Common.Common;
import com.dorlanex.presentation.activity.BaseActivity;
import com.dorlanex.screen.homepage.HomeActivity;
import com.dorlanex.screen.mainpage.fragments.LoginFragment;
import com.dorlanex.screen.mainpage.fragments.SplashFragment;
import com.dorlanex.screen.mainpage.fragments.VerifyFragment;
import com.dorlanex.screen.models.User;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.security.SecureRandom;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {
    /**
     * Latest code built by CreateCode; VerifyFragment checks input against this field, so each
     * resend replaces the only code that will be accepted.
     */
    public String Code="";
    /**
     * Record filled by GetRegister and written by Register, so Register must run after GetRegister
     * has set it.
     */
    User user;
    boolean isRegister=false;


    /**
     * Reference to the "DriversInformation" node that Register writes through.
     */
    public DatabaseReference users;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        users = firebaseDatabase.getReference("DriversInformation");
        // keepSynced keeps a local copy of this node refreshed, so later single-value reads can be
        // answered from that cache.
        users.keepSynced(true);
        getFragmentSelection(SplashFragment.newInstance());
        isRegister=false;
        // Messages sent by Firebase Auth use Turkish.
        firebaseAuth.setLanguageCode("tr");
    }

    /**
     * Copies the form strings into a new User and sets every counter, the balance and the flags to
     * zero, then passes the number to isRegisterUser, which writes the record only if the number
     * is unused. year and km go through Integer.parseInt before any database call, so empty or
     * non-numeric text throws NumberFormatException here.
     */
    public void  GetRegister(String username, String  mail, String datebirth, String  tel, String  tc,String marka, String  model, String  year,String  km, String  plate){
        isRegister=true;
        user=new User();
        user.setAdsoyad(username);
        user.setDogumtarih(datebirth);
        user.setTc(tc);
        user.setMail(mail);
        user.setTel(tel);
        user.setMarka(marka);
        user.setModel(model);
        user.setPlaka(plate);
        user.setYıl(Integer.parseInt(year));
        user.setKm(Integer.parseInt(km));
        user.setKurye(0);
        // aktif 0 makes isLoginUser and autoSignin turn this account away until the value becomes
        // 1.
        user.setAktif(0);
        user.setCuzdanHesabim(0.0);
        user.setToplamYolculuk(0);
        user.setMonoTur(0);
        user.setResim("");
        user.setRates("0");
        user.setSubmerchantkey("0");
        isRegisterUser(tel);

    }

    public void GetLogin(String number){
        CreateCode(number);
    }

    // Builds a 6-digit one-time code and sends it by SMS
    public void CreateCode(String tel){
        // Clearing first makes the loop build on an empty string and stops the previous code from
        // matching at once.
        Code="";
        SecureRandom rand = new SecureRandom();
        // Each digit is an independent SecureRandom draw from 0 to 9 appended as text, so leading
        // zeros are kept: draws 0,4,7,1,9,3 give "047193".
        for(int i=0;i<6;i++){
            int random=rand.nextInt(10);
            Code+=String.valueOf(random);
        }
        String text="Alfy Dünyasına Hoş Geldiniz :) Giriş için şifreniz: "+Code+". İyi Yolculuklar.";
        // Only a response with a successful status opens VerifyFragment with the number and code.
        // A failed status or a network error shows a message and leaves the current screen in
        // place.
        Common.getNetGsmService().sendMesaage(tel, text).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    showSnackbar("Kod Gönderilemedi!");
                    return;
                }
                showSnackbar("Kod Gönderildi!");
                getFragmentSelection(VerifyFragment.newInstance(tel,Code));

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showToastMessage(t.getMessage());
                showSnackbar("Kod Gönderilemedi!");
            }
        });
    }

    /**
     * Called by VerifyFragment once the entered code matches Code.
     */
    public void Login(String tel){
        CurrentUser(tel);
    }

    /**
     * Writes the user under its phone number, replacing anything already stored at that key. It is
     * reached only when isRegisterUser found no matching "tel". On success the login screen is
     * shown so the new driver can sign in.
     */
    public void Register(){
        users.child(user.getTel())
                .setValue(user)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        showSnackbar("Harika! Başvurunuz Alındı.");
                        getFragmentSelection(LoginFragment.newInstance());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showSnackbar("Hata!"+e.getMessage().toString());
                    }
                });
    }

    /**
     * Reads the record stored under the saved uid. If it exists, it becomes Common.currentUser. An
     * active account (aktif 1) goes straight to HomeActivity, and finish removes this activity so
     * Back does not return here. An inactive or missing account gets the login screen. A cancelled
     * read does nothing.
     */
    public void autoSignin() {
        firebaseDatabase.getReference("DriversInformation").child(localStorage.getString("uid",""))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            Common.currentUser = dataSnapshot.getValue(User.class);
                            // Rewrites uid from the loaded record so storage matches its tel.
                            localStorage.setString("uid",Common.currentUser.getTel());
                            if (Common.currentUser.getAktif() == 1) {
                                startActivity(new Intent(MainActivity.this, HomeActivity.class));
                                finish();
                            } else {
                                showToastMessage("Üyeliğiniz Henüz Aktif Değildir. Sonra Tekrar Deneyin!");
                                getFragmentSelection(LoginFragment.newInstance());
                            }

                        } else {
                            getFragmentSelection(LoginFragment.newInstance());
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

    }

    /**
     * Filters by key equal to the number, so the result holds at most that one child. An active
     * record leads to GetLogin and the SMS. An inactive record shows a waiting message, and a
     * missing one shows a no-account message. An exception while mapping the record to User is
     * caught and nothing is shown.
     */
    public void isLoginUser(final String tel){
        firebaseDatabase.getReference("DriversInformation").orderByKey().equalTo(tel).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.child(tel).exists())
                    try {
                        User mUser=dataSnapshot.child(tel).getValue(User.class);
                        if(mUser.getAktif()==1)
                            GetLogin(tel);
                        else
                            showToastMessage("Üyeliğiniz Henüz Aktif Değildir. Sonra Tekrar Deneyin!");
                    }catch (Exception ex){
                    }
                else
                    showToastMessage("Bu numaraya ait hesap bulunmuyor!");

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Matches on the "tel" child value rather than the key. Any match blocks sign-up with a
     * message, no match calls Register, and a database error is shown as a toast.
     */
    public void isRegisterUser(String tel){
        Query query = firebaseDatabase.getReference("DriversInformation").orderByChild("tel").equalTo(tel);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists())
                    showSnackbar("Bu numaraya ait hesap bulunmaktadır. Lütfen Giriş Yapın!");
                else
                    Register();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                showToastMessage(databaseError.getMessage());
            }
        });


    }

    /**
     * Loads the record keyed by tel into Common.currentUser, stores tel as uid for autoSignin,
     * then opens HomeActivity and finishes. Existence and aktif were checked earlier by
     * isLoginUser, before the code was sent.
     */
    public void CurrentUser(final String tel){
        firebaseDatabase.getReference("DriversInformation").child(tel).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Common.currentUser = dataSnapshot.getValue(User.class);
                localStorage.setString("uid",tel);
                startActivity(new Intent(MainActivity.this, HomeActivity.class));
                finish();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }




}
