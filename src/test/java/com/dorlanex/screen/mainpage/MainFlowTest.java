/*
 * Drives MainActivity under Robolectric from its splash screen through applying, logging in by
 * phone number with the contract dialog, and entering the SMS code. Each test checks the fragment
 * in R.id.container, toasts, snackbars, preferences, database records and the SMS list kept by
 * Servers. The helpers build on one another: start makes a fresh activity and idles the main
 * looper, click presses a view of the shown fragment and idles again, and login and apply call
 * start first. Records a flow depends on are therefore put before start or login.
 */
package com.dorlanex.screen.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dorlanex.AppRun;
import com.dorlanex.R;
import com.dorlanex.infrastructure.Common.Common;
import com.dorlanex.screen.homepage.HomeActivity;
import com.dorlanex.screen.mainpage.activity.MainActivity;
import com.dorlanex.screen.mainpage.fragments.LoginFragment;
import com.dorlanex.screen.mainpage.fragments.RegisterFragment;
import com.dorlanex.screen.mainpage.fragments.SplashFragment;
import com.dorlanex.screen.mainpage.fragments.VerifyFragment;
import com.dorlanex.screen.models.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.Servers;

/** Start, application, login and code verification, from MainActivity. */
public class MainFlowTest extends AppRun {
    /**
     * Toast expected whenever the driver record comes from driver(0): when a stored uid is
     * restored at start, and when logging in.
     */
    private static final String INACTIVE = "Üyeliğiniz Henüz Aktif Değildir. Sonra Tekrar Deneyin!";
    /**
     * Kept so codeScreenRestoredInNewProcess can recreate the same activity; every start replaces
     * both controller and activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Every screen check goes through this lookup, so it shows a fragment transaction only after
     * the main looper has been idled.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * setup() runs create, start, resume and visible; idle then runs what the activity posted,
     * such as its first fragment transaction.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /**
     * The id is searched only in the shown fragment's view, so a button of another screen gives a
     * NullPointerException here.
     */
    private void click(int id) {
        shown().getView().findViewById(id).performClick();
        idle();
    }

    /**
     * The decor view holds every view of the window, the snackbar's text included, not only the
     * fragment's.
     */
    private boolean snackbar(String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so a second call in the same test
     * sees the next start or null.
     */
    private void assertHomeStarted() {
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Splash -> "Giriş Yap" -> number -> login button; answers the contract dialog when it comes. */
    private void login(String tel, Boolean acceptContract) {
        start();
        click(R.id.btn_splash_login);
        ((EditText) shown().getView().findViewById(R.id.edt_login_tel)).setText(tel);
        click(R.id.btn_login);
        // Null skips the dialog step; it is used where none is expected, as after an earlier login
        // in the same test accepted the contract.
        if (acceptContract != null) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.findViewById(acceptContract ? R.id.sozlesmeKabul : R.id.sozlesmeRed).performClick();
            idle();
            assertFalse(dialog.isShowing());
        }
    }

    private void apply(String... values) {
        start();
        click(R.id.btn_splash_register);
        assertTrue(shown() instanceof RegisterFragment);
        int[] ids = {R.id.edt_reg_adsoyad, R.id.edt_reg_mail, R.id.edt_reg_dogumtarih, R.id.edt_reg_tel, R.id.edt_reg_tc,
                R.id.edt_reg_marka, R.id.edt_reg_model, R.id.edt_reg_yil, R.id.edt_reg_km, R.id.edt_reg_plaka};
        // The values fill the ten fields in the order of ids; fewer than ten values throw
        // ArrayIndexOutOfBoundsException before the button is pressed.
        for (int i = 0; i < ids.length; i++) ((EditText) shown().getView().findViewById(ids[i])).setText(values[i]);
        click(R.id.btn_register);
    }

    @Test
    public void startOffersChoicesOrSignsStoredDriverIn() {
        start();
        assertTrue(shown() instanceof SplashFragment);
        assertTrue(shows(shown().getView(), "Giriş Yap") && shows(shown().getView(), "Başvuru Yap"));

        put("DriversInformation/" + TEL, driver(1));
        // With a uid stored in preferences, start skips the choices: an active record opens
        // HomeActivity and finishes MainActivity.
        prefs().edit().putString("uid", TEL).commit();
        start();
        assertHomeStarted();
        assertTrue(activity.isFinishing());

        // The uid stays in preferences, so only the record decides: aktif 0 gives the toast and
        // the login screen, and no activity is started.
        put("DriversInformation/" + TEL, driver(0));
        start();
        assertEquals(INACTIVE, ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof LoginFragment);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void applicationWritesInactiveDriver() {
        apply("Ayşe Kaya", "ayse@example.com", "01.02.1990", "5559876543", "12345678901",
                "Fiat", "Egea", "2019", "45000", "34 ABC 12");
        // The record is keyed by the phone number entered; year and km come back as numbers, and a
        // new application is stored with aktif 0.
        User u = get("DriversInformation/5559876543", User.class);
        assertEquals("Ayşe Kaya|ayse@example.com|01.02.1990|5559876543|12345678901|Fiat|Egea|34 ABC 12",
                String.join("|", u.getAdsoyad(), u.getMail(), u.getDogumtarih(), u.getTel(), u.getTc(),
                        u.getMarka(), u.getModel(), u.getPlaka()));
        assertEquals(2019, u.getYıl());
        assertEquals(45000, u.getKm());
        assertEquals(0, u.getAktif());
        assertTrue(snackbar("Harika! Başvurunuz Alındı."));
        assertTrue(shown() instanceof LoginFragment);
    }

    @Test
    public void applicationRefusesExistingNumberAndEmptyField() {
        put("DriversInformation/" + TEL, driver(1));
        // TEL already has an active record, so the application is refused and the stored name and
        // aktif value are left unchanged.
        apply("Başka Biri", "b@example.com", "01.01.1980", TEL, "1", "Opel", "Astra", "2015", "1", "06 X 1");
        assertTrue(snackbar("Bu numaraya ait hesap bulunmaktadır. Lütfen Giriş Yapın!"));
        User u = get("DriversInformation/" + TEL, User.class);
        assertEquals("Ahmet Yılmaz", u.getAdsoyad());
        assertEquals(1, u.getAktif());

        apply("Ayşe Kaya", "ayse@example.com", "01.02.1990", "5559876543", "12345678901",
                "Fiat", "Egea", "2019", "", "34 ABC 12");
        assertEquals("Lütfen Tüm Alanları Doldurunuz!", ShadowToast.getTextOfLatestToast());
        assertNull(get("DriversInformation/5559876543", Object.class));
        assertTrue(shown() instanceof RegisterFragment);
    }

    @Test
    public void loginSendsCodeToActiveDriver() {
        put("DriversInformation/" + TEL, driver(1));
        login(TEL, true);
        waitFor(() -> shown() instanceof VerifyFragment);
        // The default true makes this pass only if accepting the contract stored firstLogin as
        // false; at 169 the default false needs a stored true.
        assertFalse(prefs().getBoolean("firstLogin", true));
        assertTrue(activity.Code.matches("\\d{6}"));
        assertEquals(1, Servers.SMS.size());
        assertEquals(TEL, Servers.SMS.get(0)[0]);
        assertTrue(Servers.SMS.get(0)[1].contains(activity.Code));
        View timer = shown().getView().findViewById(R.id.linearTimer);
        assertTrue(timer.getLayoutParams().width > 0 && timer.getLayoutParams().width == timer.getLayoutParams().height);

        // Codes draw on every digit.
        StringBuilder codes = new StringBuilder();
        // 40 codes give 240 digits; if each digit is uniform over 0 to 9, no 9 at all has a chance
        // of 0.9^240, about 1e-11, so a failure means 9 is never drawn.
        for (int i = 0; i < 40; i++) {
            activity.CreateCode(TEL);
            codes.append(activity.Code);
        }
        assertTrue(codes.toString().contains("9"));
    }

    @Test
    public void loginRefusedWithoutContractOrForInactiveOrUnknownDriver() {
        put("DriversInformation/" + TEL, driver(1));
        login(TEL, false);
        assertEquals("Sözleşmeyi Kabul Etmediğiniz İçin Giriş Yapamıyorsunuz!", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("firstLogin", false));

        put("DriversInformation/" + TEL, driver(0));
        login(TEL, true);
        assertEquals(INACTIVE, ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof LoginFragment);
        assertTrue(Servers.SMS.isEmpty());

        // Once accepted, the contract is not asked again.
        AlertDialog contract = ShadowAlertDialog.getLatestAlertDialog();
        // The toast is cleared, so the assertion below sees the toast of this second click.
        ShadowToast.reset();
        click(R.id.btn_login);
        // No new dialog was built: the latest one is still the contract answered in login above.
        assertSame(contract, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(INACTIVE, ShadowToast.getTextOfLatestToast());

        // An unknown number is told so, and its record coming later sends no code.
        login("5550000000", null);
        assertEquals("Bu numaraya ait hesap bulunmuyor!", ShadowToast.getTextOfLatestToast());
        // Adding the record after the refusal and idling sends no SMS and leaves the login screen,
        // so the lookup does not react to later writes.
        put("DriversInformation/5550000000", driver(1));
        idle();
        assertTrue(Servers.SMS.isEmpty());
        assertTrue(shown() instanceof LoginFragment);
    }

    @Test
    public void rightCodeSignsDriverIn() {
        put("DriversInformation/" + TEL, driver(1));
        login(TEL, true);
        waitFor(() -> shown() instanceof VerifyFragment);
        ((EditText) shown().getView().findViewById(R.id.txt_pin_entry)).getText().append("99");
        click(R.id.verify_btn_dogrula);
        assertTrue(snackbar("Yanlış Kod!"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) shown().getView().findViewById(R.id.txt_pin_entry)).setText(activity.Code);
        click(R.id.verify_btn_dogrula);
        assertEquals(TEL, Common.currentUser.getTel());
        assertEquals(TEL, prefs().getString("uid", null));
        assertHomeStarted();
    }

    @Test
    public void resendWaitsForCountdownThenPinEntrySignsIn() {
        put("DriversInformation/" + TEL, driver(1));
        login(TEL, true);
        waitFor(() -> shown() instanceof VerifyFragment);
        Fragment first = shown();
        // At 59 seconds the countdown has not run out, so resending is refused and the SMS count
        // stays at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        click(R.id.verify_lnr_resend);
        assertTrue(snackbar("Süre Bitmeden Yeni Kod Gönderemezsiniz!"));
        assertEquals(1, Servers.SMS.size());

        // One more second makes 60 and resend is accepted: a new VerifyFragment instance replaces
        // first and a second SMS carries the new Code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(R.id.verify_lnr_resend);
        waitFor(() -> shown() != first && shown() instanceof VerifyFragment);
        assertEquals(2, Servers.SMS.size());
        assertTrue(Servers.SMS.get(1)[1].contains(activity.Code));

        ((EditText) shown().getView().findViewById(R.id.txt_pin_entry)).setText(activity.Code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(TEL, Common.currentUser.getTel());
        assertHomeStarted();
    }

    // Restored in a new process (its static fields empty), the code screen opens again and MainActivity starts over.
    @Test
    public void codeScreenRestoredInNewProcess() throws Exception {
        put("DriversInformation/" + TEL, driver(1));
        login(TEL, true);
        waitFor(() -> shown() instanceof VerifyFragment);
        java.lang.reflect.Field tel = VerifyFragment.class.getDeclaredField("tel");
        tel.setAccessible(true);
        // Clearing the static tel imitates a new process, where static fields start empty;
        // recreate then restores the fragment state into an activity that goes back to
        // SplashFragment.
        tel.set(null, null);
        activity = controller.recreate().get();
        idle();
        assertTrue(shown() instanceof SplashFragment);
    }
}
