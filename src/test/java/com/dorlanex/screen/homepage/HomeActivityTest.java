/*
 * Robolectric tests of the driver home screen, run against the in-memory backend and helpers that
 * AppRun supplies. Before each test a driver user and a Setting record are seeded. openHome then
 * starts HomeActivity and gives it a first GPS fix at 41.0, 29.0. Each test writes Trip records
 * and checks three things: what the screen and its CustomerCall fragment show, what is written
 * back (the DriverCall answer, today's refuse and accept counts under TODAY, the Drivers
 * location), and which screen starts next. The static Common fields and the stored "Trip" key are
 * shared state, so openHome must run before ring or call, which read the activity's fragments.
 */
package com.dorlanex.screen.homepage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorlanex.App;
import com.dorlanex.AppRun;
import com.dorlanex.R;
import com.dorlanex.infrastructure.Common.Common;
import com.dorlanex.infrastructure.localstroage.LocalStorageFactory;
import com.dorlanex.screen.DriverTracking.DriverTrackingActivity;
import com.dorlanex.screen.menuactivity.CuzdanActivity;
import com.dorlanex.screen.menuactivity.DriverPerformanceActivity;
import com.dorlanex.screen.menuactivity.DriverRaporActivity;
import com.dorlanex.screen.menuactivity.EtkinlikActivity;
import com.dorlanex.screen.menuactivity.GizlilikActivity;
import com.dorlanex.screen.menuactivity.RezervasyonActivity;
import com.dorlanex.screen.menuactivity.TripsActivity;
import com.dorlanex.screen.models.DriverCall;
import com.dorlanex.screen.models.DriverRefuse;
import com.dorlanex.screen.models.Setting;
import com.dorlanex.screen.models.Trip;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubs.Servers;

public class HomeActivityTest extends AppRun {
    /**
     * Built once when the class loads, from the current date as day-month-year in Turkish locale,
     * so every test reads and writes the same day's refusal record.
     */
    private static final String TODAY = "DriverRefuse/" + TEL + "/"
            + new SimpleDateFormat("dd-MM-yyyy", new Locale("tr")).format(Calendar.getInstance().getTime());

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUpDriver() {
        Common.currentUser = driver(1);
        Setting setting = new Setting();
        // Thirty is the ring timeout that the refusal test depends on: after 29 seconds the call
        // still shows, and one more second refuses it.
        setting.setKabulSuresi(30);
        setting.setYolcuYakinlik(2.0);
        setting.setAnd1saat(100);
        put("Setting", setting);
    }

    private void openHome() {
        // setup() runs the activity through create, start and resume. The GPS fix is set after
        // idling, so the first marker lands at 41.0, 29.0.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle();
        setGps(41.0, 29.0);
    }

    private CustomerCall call() {
        // Returns null when the container holds no call fragment, and the tests use null to mean
        // nothing is ringing.
        return (CustomerCall) home.getSupportFragmentManager().findFragmentById(R.id.home_call_container);
    }

    /**
     * The pickup is 0.01 degrees from the driver's first fix in both latitude and longitude, so
     * the route distance comes out as a small positive number. The fee of 150 is shown as "150
     * TL".
     */
    private static Trip trip(String driverUid, String rider) {
        Trip t = new Trip();
        t.setDriverUid(driverUid);
        t.setRiderUid(rider);
        t.setRiderLat(41.01);
        t.setRiderLng(29.01);
        t.setRiderDestLat(41.05);
        t.setRiderDestLng(29.05);
        t.setRiderLocation("Kadıköy");
        t.setRiderDestination("Beşiktaş");
        t.setTripStartTime(System.currentTimeMillis());
        t.setTripFee(150);
        return t;
    }

    /** Puts a request for this driver and waits until it rings and its route is written back. */
    private CustomerCall ring(String id, String rider) {
        put("Trip/" + id, trip(TEL, rider));
        // A non-null fragment is not enough to wait for, because the rider distance is written
        // back to the trip only after the route lookup finishes.
        waitFor(() -> call() != null && get("Trip/" + id, Trip.class).getRiderDistance() > 0);
        return call();
    }

    private static String storedTrip() {
        return LocalStorageFactory.getInstance().getString("Trip", "");
    }

    /**
     * A rejection leaves answer "0" on the driver's DriverCall with that trip and rider, and
     * raises today's refuse count to the given total.
     */
    private static void assertRejected(String id, String rider, int refusals) {
        DriverCall dc = get("DriverCall/" + TEL, DriverCall.class);
        assertEquals(Arrays.asList(id, "0", rider), Arrays.asList(dc.getTripID(), dc.getAnswer(), dc.getRiderID()));
        assertEquals(refusals, get(TODAY, DriverRefuse.class).getRefuse());
    }

    @Test
    public void homeTracksDriverAndGoesOnlineAndOffline() {
        openHome();
        assertEquals(new LatLng(41.0, 29.0), map(home).getMarkers().get(0).getPosition());
        assertEquals(41.0, Common.mLastLocation.getLatitude(), 0);
        assertEquals(30, Common.mSetting.getKabulSuresi());
        // No DriverRefuse was stored for today in this test, so both counts start at zero.
        assertEquals(0, Common.mDriverRefuse.getRefuse() + Common.mDriverRefuse.getAccept());
        assertTrue(App.isActivityVisible());

        TextView state = home.findViewById(R.id.txt_surucu_durum);
        home.findViewById(R.id.img_surucu_aktifmi).performClick();
        idle();
        assertEquals("Çevrimiçi", state.getText().toString());
        // Going online publishes the fix as a two-element list [latitude, longitude].
        assertEquals(Arrays.asList(41.0, 29.0), get("Drivers/" + TEL + "/l", List.class));

        setGps(41.1, 29.1);
        assertEquals(Arrays.asList(41.1, 29.1), get("Drivers/" + TEL + "/l", List.class));
        assertEquals(1, map(home).getMarkers().size());
        assertEquals(new LatLng(41.1, 29.1), map(home).getMarkers().get(0).getPosition());
        // A new fix moves the marker but not the camera. Only the my-location button re-centres
        // it.
        assertEquals(new LatLng(41.0, 29.0), map(home).getCameraTarget());
        home.findViewById(R.id.img_surucu_mylocation).performClick();
        assertEquals(new LatLng(41.1, 29.1), map(home).getCameraTarget());

        home.findViewById(R.id.img_surucu_aktifmi).performClick();
        idle();
        assertEquals("Çevrimdışı", state.getText().toString());
        // Going offline removes the whole Drivers entry, not only its location.
        assertNull(get("Drivers/" + TEL, Object.class));

        controller.pause();
        assertFalse(App.isActivityVisible());
    }

    @Test
    public void menuOpensItsScreens() {
        openHome();
        int[] items = {R.id.menu_rezervasyon, R.id.menu_trips, R.id.menu_cuzdan, R.id.menu_rapor,
                R.id.menu_performans, R.id.menu_etkinlik, R.id.menu_gizlilik};
        Class<?>[] screens = {RezervasyonActivity.class, TripsActivity.class, CuzdanActivity.class, DriverRaporActivity.class,
                DriverPerformanceActivity.class, EtkinlikActivity.class, GizlilikActivity.class};
        // The item count must equal the array length, so every menu entry is covered. The two
        // arrays are paired by index.
        assertEquals(items.length, menuItems(home));
        for (int i = 0; i < items.length; i++) {
            assertTrue(shadowOf(home).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void incomingTripIsShownAndAccepted() {
        // Refuse is 2 and accept is 3. Accepting later gives refuse 2 and accept 4, which shows
        // that only the accept count is raised.
        put(TODAY, new DriverRefuse(2, 3));
        openHome();
        assertEquals(3, Common.mDriverRefuse.getAccept());
        home.findViewById(R.id.img_surucu_aktifmi).performClick();
        idle();

        CustomerCall call = ring("t1", "r1");
        assertEquals("t1", storedTrip());
        assertFalse(Common.isTripRefCon);
        assertEquals("Kadıköy", call.txtAddrees.getText().toString());
        assertEquals("Beşiktaş", call.txtAddressEnd.getText().toString());
        assertEquals("150 TL", call.txtTime.getText().toString());
        Trip stored = get("Trip/t1", Trip.class);
        // The haversine result is in metres and is divided by 1000 to get kilometres. The
        // tolerance is 0.01 km.
        assertEquals(Servers.haversine(41.0, 29.0, 41.01, 29.01) / 1000, stored.getRiderDistance(), 0.01);
        assertEquals(Common.getDoubleConverter(stored.getRiderDistance()) + " KM - " + stored.getRiderTime() + " DK",
                call.txtDistance.getText().toString());
        waitFor(() -> !map(home).getPolylines().isEmpty());
        // While the activity is visible, a ring posts no notification. The paused case at the end
        // of the refusal test posts one.
        assertTrue(shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

        call.btnKabulet.performClick();
        idle();
        DriverRefuse counts = get(TODAY, DriverRefuse.class);
        assertEquals(Arrays.asList(2, 4), Arrays.asList(counts.getRefuse(), counts.getAccept()));
        // Accepting takes the driver offline and hands over to DriverTrackingActivity.
        assertNull(get("Drivers/" + TEL, Object.class));
        assertNull(call());
        assertEquals(DriverTrackingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finishedCancelledReservedAndOthersTripsAreNotShown() {
        // Each of the four stored trips is skipped for a different reason: finished even though
        // marked active, cancelled by the user, a reservation, or assigned to another driver.
        Trip finished = trip(TEL, "r1");
        finished.setTripFinish(true);
        finished.setOnActiveTrip(true);
        Trip cancelled = trip(TEL, "r2");
        cancelled.setUserCancel(true);
        Trip reservation = trip(TEL, "r3");
        reservation.setTripReservation(true);
        put("Trip/a", finished);
        put("Trip/b", cancelled);
        put("Trip/c", reservation);
        put("Trip/d", trip("5559998877", "r4"));
        openHome();
        idle();
        assertNull(call());
        assertEquals("", storedTrip());
        // No trip was adopted, so the shared current trip has no rider.
        assertNull(Common.mTrip.getRiderUid());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void unansweredRejectedOrReassignedCallIsRefused() {
        openHome();
        ring("t1", "r1").btnReddet.performClick();
        idle();
        assertRejected("t1", "r1", 1);
        assertEquals("İptal Edildi", ShadowToast.getTextOfLatestToast());
        assertNull(call());

        ring("t2", "r2");
        // Only after the full thirty seconds does the unanswered second call count as a refusal,
        // bringing today's total to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertNotNull(call());
        assertRejected("t1", "r1", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertRejected("t2", "r2", 2);
        assertNull(call());

        // The rider side gives the trip to another driver while it rings.
        CustomerCall call = ring("t3", "r3");
        // Only the driverUid child changes, the way a reassignment by the rider side would arrive.
        put("Trip/t3/driverUid", "5559998877");
        idle();
        call.btnKabulet.performClick();
        idle();
        assertTrue(ShadowToast.showedToast("Başka Sürücü Atandı."));
        assertRejected("t3", "r3", 3);
        // Accepting a reassigned trip is recorded as a refusal instead. The accept count stays 0
        // and no tracking screen opens.
        assertEquals(0, get(TODAY, DriverRefuse.class).getAccept());
        assertNull(call());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("5559998877", get("Trip/t3", Trip.class).getDriverUid());

        // After pause the activity is no longer visible, so the next ring shows up as a
        // notification.
        controller.pause();
        ring("t4", "r4");
        List<Notification> posted = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Yakınlarda Yolcu Var, Çağrıya Cevap Vermelisin!",
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    // Routes answered with an HTTP error, then unreachable: the call rings without one, asked at most three times.
    @Test
    public void callRingsWithoutRoute() {
        openHome();
        // Route requests now go to a path the stub server answers with an HTTP error.
        Common.googleApiUrl = Servers.start() + "none/";
        put("Trip/t1", trip(TEL, "r1"));
        waitFor(() -> call() != null);
        settle();
        // Without a route, the rider distance is never written back and stays 0.
        assertEquals(0, get("Trip/t1", Trip.class).getRiderDistance(), 0);
        call().btnReddet.performClick();
        idle();

        // Toasts are counted relative to the count at this point, so toasts shown by the first
        // call are excluded.
        Common.googleApiUrl = unreachable();
        int toasts = ShadowToast.shownToastCount();
        put("Trip/t2", trip(TEL, "r2"));
        waitFor(() -> ShadowToast.shownToastCount() >= toasts + 7);
        settle();
        // two for each of CustomerCall's three tries, one of HomeActivity's route
        assertEquals(toasts + 7, ShadowToast.shownToastCount());
        assertNotNull(call());
    }

    @Test
    public void activeTripIsResumedInDriverTracking() {
        Trip active = trip(TEL, "r9");
        active.setOnActiveTrip(true);
        put("Trip/t9", active);
        openHome();
        idle();
        assertEquals("r9", Common.mTrip.getRiderUid());
        assertEquals("t9", storedTrip());
        // A resumed active trip sets isTripRefCon, while a freshly rung call leaves it false.
        assertTrue(Common.isTripRefCon);
        assertNull(call());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DriverTrackingActivity.class.getName(), next.getComponent().getClassName());

        // The tracking screen is started with the same intent HomeActivity produced, and it must
        // leave no DriverCall for this driver.
        Robolectric.buildActivity(DriverTrackingActivity.class, next).setup();
        idle();
        assertNull(get("DriverCall/" + TEL, DriverCall.class));
    }
}
