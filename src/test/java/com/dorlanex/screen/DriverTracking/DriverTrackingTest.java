/*
 * Drives DriverTrackingActivity and TripFinishActivity through a trip's life. That covers
 * acceptance or a reservation's start, driving to the rider, starting, calling the rider,
 * finishing with cash or card, cancelling, and the summary. Each test writes the driver, settings,
 * trip and rider into the database and Common as HomeActivity would, sets the GPS, then builds the
 * screen. It checks what the screen wrote back, which pushes, calls and payments reached the local
 * Servers, and which activities it started. The controllers are kept in fields so a test can
 * pause, destroy or recreate the screen it built.
 */
package com.dorlanex.screen.DriverTracking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorlanex.AppRun;
import com.dorlanex.R;
import com.dorlanex.infrastructure.Common.Common;
import com.dorlanex.screen.homepage.CustomerCall;
import com.dorlanex.screen.homepage.HomeActivity;
import com.dorlanex.screen.mainpage.activity.MainActivity;
import com.dorlanex.screen.models.Cuzdanim;
import com.dorlanex.screen.models.DriverCall;
import com.dorlanex.screen.models.DriverRefuse;
import com.dorlanex.screen.models.Rider;
import com.dorlanex.screen.models.Setting;
import com.dorlanex.screen.models.Trip;
import com.dorlanex.screen.models.User;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import stubs.Servers;

public class DriverTrackingTest extends AppRun {
    private static final String ID = "t1", RIDER = "5559998877";
    /**
     * The rider waits at (41.02, 29.0) and travels to (41.1, 29.1). Driver positions vary only in
     * latitude, where 0.01 degree is about 1.1 km.
     */
    private static final double RIDER_LAT = 41.02, LNG = 29.0, DEST_LAT = 41.1, DEST_LNG = 29.1;
    /**
     * One minute in milliseconds, used to set trip times in the past.
     */
    private static final long MIN = 60_000L;
    /**
     * Hold the last screens built, so tests can drive their lifecycle after track or summary
     * returns.
     */
    private ActivityController<DriverTrackingActivity> tracking;
    private ActivityController<TripFinishActivity> summary;

    /** yolcuYakinlik 1 km, 1 hour 200, 2 hours 300, no night fee, cancel fee 50. */
    private static Setting setting() {
        Setting s = new Setting();
        s.setKabulSuresi(30);
        s.setYolcuYakinlik(1.0);
        s.setAnd1saat(200);
        s.setAnd2saat(300);
        s.setIptalFiyati(50);
        return s;
    }

    private static Trip trip() {
        Trip t = new Trip();
        t.setDriverUid(TEL);
        t.setRiderUid(RIDER);
        t.setRiderLat(RIDER_LAT);
        t.setRiderLng(LNG);
        t.setRiderDestLat(DEST_LAT);
        t.setRiderDestLng(DEST_LNG);
        t.setRiderLocation("Kadıköy");
        t.setRiderDestination("Beşiktaş");
        // The start is now and the fee 150. No card token is set, so a trip() is settled in cash
        // unless a test adds one.
        t.setTripStartTime(System.currentTimeMillis());
        t.setTripFee(150);
        return t;
    }

    /** A trip under way that the driver returns to (HomeActivity's resume: isTripRefCon). */
    private static Trip under(long startedMinutesAgo, boolean userReady) {
        Trip t = trip();
        t.setOnActiveTrip(true);
        t.setDriverCame(true);
        t.setUserReady(userReady);
        // Backdating the start sets the billed duration: 90 minutes bill as 2 hours, 30 minutes as
        // 1 hour.
        t.setTripStartTime(System.currentTimeMillis() - startedMinutesAgo * MIN);
        // A static flag that stays set for the rest of the test; AppRun resets it before the next
        // one.
        Common.isTripRefCon = true;
        return t;
    }

    /** The state HomeActivity leaves (driver, settings, trip, localStorage "Trip"), the GPS, then the screen. */
    private DriverTrackingActivity track(Trip t, double driverLat) {
        Common.currentUser = driver(1);
        Common.mSetting = setting();
        Common.mDriverRefuse = new DriverRefuse(0, 1);
        put("Trip/" + ID, t);
        put("RidersInformation/" + RIDER, new Rider("Ayşe Nur Kaya", RIDER, "01-01-1990", "1", "ayse@example.com", 40.0));
        Common.mTrip = t;
        prefs().edit().putString("Trip", ID).commit();
        // The GPS is set before the screen is built, so its first tracked position is driverLat.
        setGps(driverLat, LNG);
        // setup runs create, start and resume. The controller stays in tracking for later
        // lifecycle steps.
        tracking = Robolectric.buildActivity(DriverTrackingActivity.class).setup();
        idle();
        return tracking.get();
    }

    /** Whether a route polyline on the map ends at (lat, lng). */
    private static boolean routeTo(GoogleMap map, double lat, double lng) {
        for (Polyline p : map.getPolylines()) {
            // Only the last point of each polyline counts, within 1e-4 degree, about 11 m. A
            // polyline without points would make get throw.
            LatLng end = p.getPoints().get(p.getPoints().size() - 1);
            if (Math.abs(end.latitude - lat) < 1e-4 && Math.abs(end.longitude - lng) < 1e-4) return true;
        }
        return false;
    }

    private static boolean pushed(String key) {
        // Each push is recorded as an array whose first element is the recipient and whose second
        // is the key.
        for (String[] p : Servers.PUSHES) if (RIDER.equals(p[0]) && key.equals(p[1])) return true;
        return false;
    }

    private static AlertDialog dialog(String title) {
        // Only the newest dialog is checked; older ones are ignored.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        assertEquals(title, shadowOf(d).getTitle().toString());
        return d;
    }

    private static void yes(AlertDialog d) {
        // The idle lets whatever the click posts run before the test reads results.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The classes of the activities this one started, in order. */
    private static List<String> started(android.app.Activity a) {
        List<String> out = new ArrayList<>();
        // Reading consumes the recorded intents, so a second call returns only those started since
        // the first.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) out.add(i.getComponent().getClassName());
        return out;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // (1) On the way, from HomeActivity's accept: far from the rider nothing comes; near, driverCame.
    @Test
    public void acceptedTripDrivesToRiderUntilDriverCame() {
        Common.currentUser = driver(1);
        // Here the settings go into the database rather than into Common, for HomeActivity to
        // load.
        put("Setting", setting());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        setGps(41.0, LNG); // 2.2 km from the rider
        Trip t = trip();
        put("Trip/" + ID, t);
        put("RidersInformation/" + RIDER, new Rider("Ayşe Nur Kaya", RIDER, "01-01-1990", "1", "ayse@example.com", 40.0));
        // Writing the trip makes HomeActivity show the call fragment. The wait covers its
        // asynchronous delivery.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.home_call_container) != null);
        CustomerCall call = (CustomerCall) home.getSupportFragmentManager().findFragmentById(R.id.home_call_container);
        // Accept is pressed only once the rider distance has been written to the trip.
        waitFor(() -> get("Trip/" + ID, Trip.class).getRiderDistance() > 0);
        call.getView().findViewById(R.id.kabulet).performClick();
        idle();
        // The Intent HomeActivity started is reused to build the tracking screen, so it carries
        // whatever extras the accept put in it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DriverTrackingActivity.class.getName(), next.getComponent().getClassName());
        // tripDate must not be earlier than this time, less one second of slack.
        long before = System.currentTimeMillis();
        DriverTrackingActivity a = Robolectric.buildActivity(DriverTrackingActivity.class, next).setup().get();
        idle();

        Trip saved = get("Trip/" + ID, Trip.class);
        assertTrue(saved.isOnActiveTrip());
        assertEquals(TEL, saved.getDriverUid());
        assertTrue(saved.getTripDate() >= before - 1000);
        DriverCall answer = get("DriverCall/" + TEL, DriverCall.class);
        assertEquals("1", answer.getAnswer());
        assertEquals(ID, answer.getTripID());
        assertEquals("Kadıköy", text(a, R.id.tv_startLocation));
        assertEquals("Beşiktaş", text(a, R.id.tv_endLocation));
        // A fee of 150 shows as "150.0 TL".
        assertEquals("150.0 TL", text(a, R.id.tv_yolcuucret));
        waitFor(() -> routeTo(map(a), RIDER_LAT, LNG));
        waitFor(() -> get("TripActive/" + ID, Map.class) != null);
        // TripActive/<id>/l holds the driver's position as [lat, lng].
        assertEquals(List.of(41.0, LNG), get("TripActive/" + ID + "/l", List.class));
        // Another trip's driver standing at the rider must not count as this driver arriving.
        put("TripActive/t2/l", List.of(RIDER_LAT, LNG)); // another trip's driver at the rider
        assertFalse(get("Trip/" + ID, Trip.class).isDriverCame());
        assertFalse(pushed("DriverCame"));
        assertFalse(a.findViewById(R.id.btn_yolculukbitti).isEnabled());

        // 0.005 degree from the rider is within the 1 km yolcuYakinlik, so arrival follows.
        setGps(41.015, LNG); // 0.56 km from the rider
        waitFor(() -> get("Trip/" + ID, Trip.class).isDriverCame());
        assertEquals(List.of(41.015, LNG), get("TripActive/" + ID + "/l", List.class));
        waitFor(() -> pushed("DriverCame"));
        assertTrue(a.findViewById(R.id.btn_yolculukbitti).isEnabled());
    }

    // A reservation's start (RezervasyonAdapter: "tripkeyi", Common.isTripRez) makes the trip an active one.
    @Test
    public void reservationStartActivatesTrip() {
        Trip t = trip();
        t.setTripReservation(true);
        // A start time of 1000 lets the check below see that the start overwrote it.
        t.setTripStartTime(1000);
        Common.isTripRez = true;
        put("Trip/r9", t);
        Common.currentUser = driver(1);
        Common.mSetting = setting();
        Common.mTrip = t;
        setGps(41.0, LNG);
        // The trip key arrives as the "tripkeyi" extra rather than from localStorage, which the
        // start then fills.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverTrackingActivity.class).putExtra("tripkeyi", "r9");
        DriverTrackingActivity a = Robolectric.buildActivity(DriverTrackingActivity.class, intent).setup().get();
        idle();
        Trip saved = get("Trip/r9", Trip.class);
        assertFalse(saved.isTripReservation());
        assertTrue(saved.isOnActiveTrip());
        assertTrue(saved.getTripStartTime() > 1000);
        assertEquals("r9", prefs().getString("Trip", ""));
        // No DriverCall answer is written on this path.
        assertNull(get("DriverCall/" + TEL, Map.class));
        waitFor(() -> get("TripActive/r9", Map.class) != null);
    }

    // (2) Start: "Yolculuk Başlatılsın Mı?" -> Evet.
    @Test
    public void startTripDrawsRouteToDestination() {
        // At 41.015 the driver is already within the 1 km radius, so the main button becomes
        // enabled.
        DriverTrackingActivity a = track(trip(), 41.015);
        waitFor(() -> a.findViewById(R.id.btn_yolculukbitti).isEnabled());
        a.findViewById(R.id.btn_yolculukbitti).performClick();
        yes(dialog("Yolculuk Başlatılsın Mı?"));
        assertTrue(get("Trip/" + ID, Trip.class).isUserReady());
        assertEquals("Yolculuğu Bitir", text(a, R.id.yolculuktext));
        waitFor(() -> routeTo(map(a), DEST_LAT, DEST_LNG));
    }

    // (3) Call the rider through the call bridge; the button comes back on the answer.
    @Test
    public void callRider() {
        DriverTrackingActivity a = track(trip(), 41.0);
        View button = a.findViewById(R.id.btn_ridercall);
        button.performClick();
        // The button is disabled while the call request is out and is enabled again when the
        // answer arrives.
        assertFalse(button.isEnabled());
        waitFor(button::isEnabled);
        assertEquals(1, Servers.CALLS.size());
        // The call pairs the rider's number with the driver's.
        assertArrayEquals(new String[]{RIDER, TEL}, Servers.CALLS.get(0));
    }

    /** Presses the main button of a started trip and confirms; the fee is written. */
    private DriverTrackingActivity finishTrip(Trip t) {
        // With under() having set driverCame and userReady, the main button offers the finish.
        DriverTrackingActivity a = track(t, 41.09);
        assertTrue(a.findViewById(R.id.btn_yolculukbitti).isEnabled());
        a.findViewById(R.id.btn_yolculukbitti).performClick();
        yes(dialog("Yolculuk Bitirilsin Mi?"));
        return a;
    }

    /** After the payment's dialog: the trip is finished, pushed, no longer tracked, its summary opened. */
    private void assertFinished(DriverTrackingActivity a, String push) {
        waitFor(() -> pushed(push));
        assertNull(get("TripActive/" + ID, Map.class));
        assertTrue(get("Trip/" + ID, Trip.class).isTripFinish());
        assertTrue(started(a).contains(TripFinishActivity.class.getName()));
    }

    // (4) 90 minutes are 2 hours: 300; no card -> cash: the rider owes the fee.
    @Test
    public void finishWithoutCardIsPaidInCash() {
        // 90 minutes bill as 2 hours, the 300 band.
        DriverTrackingActivity a = finishTrip(under(90, true));
        assertEquals(300.0, get("Trip/" + ID, Trip.class).getTripFee(), 0);
        AlertDialog cash = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ödeme gerçekleştirilemedi lütfen müşteriden nakit isteyin.", shadowOf(cash).getMessage().toString());
        yes(cash);
        assertFinished(a, "TripFinish");
        assertFalse(get("Trip/" + ID, Trip.class).isisPaySuccess());
        // Without a card, the fee is added to the rider's balance: 40 + 300 = 340.
        assertEquals(340.0, get("RidersInformation/" + RIDER + "/bakiye", Double.class), 0);
        waitFor(() -> Servers.FINISH_PUSHES.contains(ID));
        assertTrue(Servers.PAYMENTS.isEmpty());
    }

    /** (4) With a card the payment goes to the billing stand-in; its answer decides the end. */
    private void finishWithCard(boolean paid) {
        // Sets whether the local payment server answers with success.
        Servers.setCardPaymentSucceeds(paid);
        Trip t = under(30, true);
        t.setPayCardToken("tok");
        t.setPayCardUserkey("key");
        DriverTrackingActivity a = finishTrip(t);
        waitFor(() -> !Servers.PAYMENTS.isEmpty());
        Map<String, String> pay = Servers.PAYMENTS.get(0);
        // 30 minutes bill as one hour, 200, sent as the string "200.0".
        assertEquals("200.0", pay.get("price"));
        assertEquals("tok", pay.get("card_token"));
        assertEquals("key", pay.get("card_userkey"));
        // The full name splits at its last space. The last word is the surname and everything
        // before it is the name.
        assertEquals("Ayşe Nur", pay.get("name"));
        assertEquals("Kaya", pay.get("surname"));
        String message = paid ? "Ödeme İşleminiz Başarı ile Gerçekleşti." : "Ödeme gerçekleştirilemedi lütfen müşteriden nakit isteyin.";
        waitFor(() -> {
            AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            return d != null && "Dikkat".equals(String.valueOf(shadowOf(d).getTitle()))
                    && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        yes(dialog("Dikkat"));
        assertFinished(a, "TripFinish");
        assertEquals(paid, get("Trip/" + ID, Trip.class).isisPaySuccess());
        // A paid card leaves the balance at 40. An unpaid one adds the fee: 40 + 200 = 240.
        assertEquals(paid ? 40.0 : 240.0, get("RidersInformation/" + RIDER + "/bakiye", Double.class), 0);
    }

    @Test
    public void finishWithUnpaidCardFallsBackToCash() {
        finishWithCard(false);
    }

    @Test
    public void finishWithPaidCard() {
        finishWithCard(true);
    }

    // A one-word name, with a Turkish letter, is the name alone.
    @Test
    public void cardPaymentOfOneWordName() {
        Trip t = under(30, true);
        t.setPayCardToken("tok");
        t.setPayCardUserkey("key");
        DriverTrackingActivity a = track(t, 41.09);
        // The name changes after the screen has opened, and the payment still carries the new one.
        put("RidersInformation/" + RIDER + "/adsoyad", "Ayşe");
        a.findViewById(R.id.btn_yolculukbitti).performClick();
        yes(dialog("Yolculuk Bitirilsin Mi?"));
        waitFor(() -> !Servers.PAYMENTS.isEmpty());
        assertEquals("Ayşe", Servers.PAYMENTS.get(0).get("name"));
        // With no space in the name, the surname is empty.
        assertEquals("", Servers.PAYMENTS.get(0).get("surname"));
    }

    // The route service can't be reached: the route is asked for three times, not without end.
    @Test
    public void unreachableRouteIsTriedThreeTimes() {
        Common.googleApiUrl = unreachable();
        track(trip(), 41.0);
        // Each failed route request shows one toast, so the toast count counts attempts.
        waitFor(() -> ShadowToast.shownToastCount() >= 3);
        // Half a second more with no fourth toast shows the retries stopped.
        settle();
        assertEquals(3, ShadowToast.shownToastCount());
    }

    // A closed screen no longer follows the GPS or the trip.
    @Test
    public void destroyedScreenStopsTracking() {
        DriverTrackingActivity a = track(trip(), 41.0);
        waitFor(() -> get("TripActive/" + ID, Map.class) != null);
        // After destroy, neither a GPS move nor a rider cancel reaches the screen. The position
        // stays at 41.0, TripActive remains and nothing is started.
        tracking.pause().stop().destroy();
        setGps(41.005, LNG);
        assertEquals(List.of(41.0, LNG), get("TripActive/" + ID + "/l", List.class));
        put("Trip/" + ID + "/userCancel", true);
        assertNotNull(get("TripActive/" + ID, Map.class));
        assertTrue(started(a).isEmpty());
    }

    // (5) The driver came less than 30 minutes ago: a warning, nothing written.
    @Test
    public void cancelTooEarlyIsRefused() {
        DriverTrackingActivity a = track(under(10, false), 41.0);
        Map<?, ?> before = get("Trip/" + ID, Map.class);
        a.findViewById(R.id.btn_yolculukiptal).performClick();
        yes(dialog("Yolculuğu İptal Etmek İstediğinize Emin Misiniz?"));
        assertEquals("İptal Edebilmek için 30 Dakika Beklemelisiniz?", shadowOf(dialog("Dikkat")).getMessage().toString());
        // The whole stored trip is compared, so writing any field at all would fail the check.
        assertEquals(before, get("Trip/" + ID, Map.class));
        assertTrue(Servers.PAYMENTS.isEmpty());
        assertTrue(started(a).isEmpty());
    }

    /** (5) The cancel fee through the payment, ending in the summary with the "TripCancel" push. */
    private void cancel(Trip t, double bakiye) {
        DriverTrackingActivity a = track(t, 41.0);
        a.findViewById(R.id.btn_yolculukiptal).performClick();
        yes(dialog("Yolculuğu İptal Etmek İstediğinize Emin Misiniz?"));
        // The payment's result dialog is recognised by its "Tamam" button. The wait covers the
        // server round trip.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().equals("Tamam"));
        yes(dialog("Dikkat"));
        assertFinished(a, "TripCancel");
        Trip saved = get("Trip/" + ID, Trip.class);
        // The cancel fee of 50 replaces the trip fee.
        assertEquals(50.0, saved.getTripFee(), 0);
        assertTrue(saved.isUserCancel() && saved.isDriverCancel());
        assertEquals(bakiye, get("RidersInformation/" + RIDER + "/bakiye", Double.class), 0);
    }

    // Driver not come, no card: the rider owes the cancel fee.
    @Test
    public void cancelBeforeDriverCameInCash() {
        // The unpaid cancel fee is added to the balance: 40 + 50 = 90.
        cancel(trip(), 90.0);
        assertFalse(get("Trip/" + ID, Trip.class).isisPaySuccess());
    }

    // 30+ minutes after the driver came, card paid: the cancel fee is charged.
    @Test
    public void cancelAfterWaitingByCard() {
        Servers.setCardPaymentSucceeds(true);
        // 31 minutes since arrival passes the 30-minute wait.
        Trip t = under(31, false);
        t.setPayCardToken("tok");
        t.setPayCardUserkey("key");
        cancel(t, 40.0);
        assertTrue(get("Trip/" + ID, Trip.class).isisPaySuccess());
        assertEquals("50.0", Servers.PAYMENTS.get(0).get("price"));
    }

    // (5) The rider cancels: the driver goes back to MainActivity.
    @Test
    public void riderCancelReturnsToMain() {
        DriverTrackingActivity a = track(trip(), 41.0);
        waitFor(() -> get("TripActive/" + ID, Map.class) != null);
        // Once the screen sees a rider cancel, it removes TripActive, starts MainActivity and
        // finishes itself.
        put("Trip/" + ID + "/userCancel", true);
        assertNull(get("TripActive/" + ID, Map.class));
        assertEquals(List.of(MainActivity.class.getName()), started(a));
        assertTrue(a.isFinishing());
    }

    /** The summary of trip t (riderUid RIDER, Ayşe Nur Kaya) as the driver's finish opens it. */
    private TripFinishActivity summary(Trip t) {
        Common.currentUser = driver(1);
        // The driver is stored with the 100.0 wallet that driver() sets, which the summary may
        // reduce.
        put("DriversInformation/" + TEL, Common.currentUser);
        put("RidersInformation/" + RIDER, new Rider("Ayşe Nur Kaya", RIDER, "01-01-1990", "1", "ayse@example.com", 40.0));
        put("Trip/" + ID, t);
        prefs().edit().putString("Trip", ID).commit();
        // Kept in the summary field so a test can recreate the screen.
        summary = Robolectric.buildActivity(TripFinishActivity.class).setup();
        idle();
        return summary.get();
    }

    // (6) A cash trip with a promotion: texts, the wallet entry and balance; close returns to Main.
    @Test
    public void cashTripSummary() {
        Trip t = trip();
        long end = System.currentTimeMillis();
        // 25 minutes 30 seconds between tripDate and endTripDate give "25:30".
        t.setTripDate(end - 25 * MIN - 30_000);
        t.setEndTripDate(end);
        t.setTripFee(250);
        t.setPeymentMethod("Nakit");
        t.setPromotionFee("20");
        TripFinishActivity a = summary(t);
        assertEquals("250.0 TL", text(a, R.id.tvTutar));
        assertEquals("Nakit", text(a, R.id.tvPeymentMethod));
        assertEquals(View.VISIBLE, a.findViewById(R.id.linearPromotion).getVisibility());
        assertEquals("20 Promosyon Uygulandı", text(a, R.id.tvPromosyon));
        // The last word of the name is cut to its initial plus a dot.
        assertEquals("Ayşe Nur K.", text(a, R.id.tvYolcuBilgisi));
        assertEquals("Kadıköy", text(a, R.id.tvStartLocation));
        assertEquals(new SimpleDateFormat("dd MMMM EEEE HH:mm", new Locale("tr")).format(end), text(a, R.id.tvDate));
        assertEquals("25:30", text(a, R.id.tvYolculukSuresi));
        // 80% of 250 is the company's share, the driver's 50 is taken from the wallet
        Cuzdanim entry = get("Cuzdan/" + TEL + "/" + ID, Cuzdanim.class);
        assertEquals(200.0, entry.getNetKazanc(), 0);
        assertEquals(-50.0, entry.getHizmetBedeli(), 0);
        // 100 − 50 = 50 is left in the driver's wallet.
        assertEquals(50.0, get("DriversInformation/" + TEL, User.class).getCuzdanHesabim(), 0);
        // Restored (after a rotation, say), the summary takes nothing more.
        a = summary.recreate().get();
        idle();
        assertEquals(50.0, get("DriversInformation/" + TEL, User.class).getCuzdanHesabim(), 0);

        a.findViewById(R.id.imgClose).performClick();
        // Closing clears localStorage "Trip" to the empty string.
        assertEquals("", prefs().getString("Trip", null));
        assertEquals(List.of(MainActivity.class.getName()), started(a));
    }

    // (6) The duration reads as one in any zone: HH:mm:ss from an hour on, mm:ss below it.
    @Test
    public void summaryDurationInTurkeysZone() {
        TimeZone zone = TimeZone.getDefault();
        // A fixed zone ahead of UTC. The finally block restores the default, so later tests see it
        // unchanged.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Istanbul"));
        try {
            Trip t = trip();
            t.setTripDate(1000);
            t.setEndTripDate(1000 + 95 * MIN);
            // 95 minutes reach an hour, so the form is HH:mm:ss.
            assertEquals("01:35:00", text(summary(t), R.id.tvYolculukSuresi));
            t.setEndTripDate(1000 + 50 * MIN + 19_000);
            // Each summary call rewrites the trip and builds a new screen, replacing the summary
            // field.
            assertEquals("50:19", text(summary(t), R.id.tvYolculukSuresi));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    // (6) A card trip without promotion: no promotion line, the wallet untouched.
    @Test
    public void cardTripSummary() {
        Trip t = trip();
        t.setTripDate(1000);
        t.setEndTripDate(1000 + 5 * MIN);
        t.setTripFee(250);
        t.setPeymentMethod("Kredi Kartı");
        t.setRiderUid("5550001122");
        put("RidersInformation/5550001122", new Rider("Ayşe", "5550001122", "01-01-1990", "1", "ayse@example.com", 0.0));
        TripFinishActivity a = summary(t);
        assertEquals("Kredi Kartı", text(a, R.id.tvPeymentMethod));
        // A one-word name is shown whole, with no initial.
        assertEquals("Ayşe", text(a, R.id.tvYolcuBilgisi));
        assertEquals(View.GONE, a.findViewById(R.id.linearPromotion).getVisibility());
        // No Cuzdan entry is written for a card trip.
        assertNull(get("Cuzdan/" + TEL, Map.class));
        assertEquals(100.0, get("DriversInformation/" + TEL, User.class).getCuzdanHesabim(), 0);
    }
}
