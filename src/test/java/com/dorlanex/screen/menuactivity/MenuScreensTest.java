/*
 * Opens each screen of HomeActivity's menu for the driver from driver(1) and checks what it shows
 * from records placed with put. It covers reservations, trip history, wallet, weekly report,
 * performance, events and privacy text, along with the detail and map screens their rows start.
 * open builds a HomeActivity, clicks the menu item and passes the started intent to start, which
 * checks the target class and sets that screen up with the intent. Trips come from trip with fixed
 * values, so the assertions can name the texts. rowOf maps database keys such as "Trip/a" to list
 * positions through getKeyne.
 */
package com.dorlanex.screen.menuactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorlanex.AppRun;
import com.dorlanex.R;
import com.dorlanex.ShowMapsActivity;
import com.dorlanex.infrastructure.Common.Common;
import com.dorlanex.screen.DriverTracking.DriverTrackingActivity;
import com.dorlanex.screen.homepage.HomeActivity;
import com.dorlanex.screen.models.Cuzdanim;
import com.dorlanex.screen.models.DriverRefuse;
import com.dorlanex.screen.models.Etkinlik;
import com.dorlanex.screen.models.Rate;
import com.dorlanex.screen.models.Trip;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import stubs.Servers;

/** The screens HomeActivity's menu opens. */
public class MenuScreensTest extends AppRun {
    /**
     * A second driver; records under this number must be left out of every list.
     */
    private static final String OTHER = "5559998877";
    /**
     * Milliseconds, the unit of the trip times.
     */
    private static final long HOUR = 3600_000L;
    /**
     * JUnit makes a new instance for each test, so each test has its own time base.
     */
    private final long now = System.currentTimeMillis();

    /** HomeActivity of driver(1) with its Setting, then the menu item, then the screen it starts. */
    private <T extends Activity> T open(int menuId, Class<T> screen) {
        Common.currentUser = driver(1);
        put("Setting", Map.of("kabulSuresi", 30));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        shadowOf(home).clickMenuItem(menuId);
        // The intent is taken from home's shadow, and start fails unless it names the expected
        // screen class.
        return start(screen, shadowOf(home).getNextStartedActivity());
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The intent is passed to buildActivity, so the screen sees the extras its caller set.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Start, trip and end dates all get the same time. The destination is from + " Sahil" and the
     * fee is 150. The coordinates are the two points reservationCancelAndMap expects as markers.
     */
    private static Trip trip(String driver, boolean rez, boolean finish, long time, String from) {
        Trip t = new Trip();
        t.setDriverUid(driver);
        t.setRiderUid("rider1");
        t.setTripReservation(rez);
        t.setTripFinish(finish);
        t.setTripStartTime(time);
        t.setTripDate(time);
        t.setEndTripDate(time);
        t.setRiderLocation(from);
        t.setRiderDestination(from + " Sahil");
        t.setTripFee(150);
        t.setPeymentMethod("Nakit");
        t.setRiderLat(41.0);
        t.setRiderLng(29.0);
        t.setRiderDestLat(41.1);
        t.setRiderDestLng(29.1);
        return t;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static View row(ListView lv, int i) {
        // A null convertView builds a new row on each call; such a row is not a child of the list,
        // yet its buttons and performItemClick still work.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static int rowOf(ListView lv, String key) {
        // Rows are matched by key because the list order need not follow the order of put; a
        // missing key fails with AssertionError naming it.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (key.equals(((Trip) lv.getAdapter().getItem(i)).getKeyne())) return i;
        }
        throw new AssertionError("no row " + key);
    }

    private static String today() {
        // dd-MM-yyyy with the device's current date is the day key of DriverRefuse, used here both
        // to write and to read the counts.
        return new SimpleDateFormat("dd-MM-yyyy", new Locale("tr")).format(Calendar.getInstance().getTime());
    }

    /** The driver's open reservations listed; a row tap -> TripFinishDetail, which closes. */
    @Test
    public void reservationsListOpenOnesAndRowOpensDetail() {
        long t = now + 3 * HOUR;
        // Only Trip/a is listed: b is finished, c is not a reservation and d belongs to OTHER.
        put("Trip/a", trip(TEL, true, false, t, "Kadıköy"));
        put("Trip/b", trip(TEL, true, true, t, "Bitti"));
        put("Trip/c", trip(TEL, false, false, t, "Anlık"));
        put("Trip/d", trip(OTHER, true, false, t, "Başka"));
        RezervasyonActivity rez = open(R.id.menu_rezervasyon, RezervasyonActivity.class);

        ListView lv = list(rez, R.id.tripsListview);
        assertEquals(1, lv.getAdapter().getCount());
        View row = row(lv, 0);
        assertEquals("Kadıköy", text(row, R.id.tvTripStartLoc));
        // The fee 150 appears as "150.0 TL", the text of a double followed by TL.
        assertEquals("150.0 TL", text(row, R.id.tvTripFee));

        lv.performItemClick(row, 0, 0);
        TripFinishDetail detail = start(TripFinishDetail.class, shadowOf(rez).getNextStartedActivity());
        View root = detail.getWindow().getDecorView();
        for (String s : new String[]{"Kadıköy", "Kadıköy Sahil", "150.0 TL", "Nakit",
                new SimpleDateFormat("dd MMMM yyyy - HH:mm", new Locale("tr")).format(t)}) {
            assertTrue(s, shows(root, s));
        }
        detail.findViewById(R.id.imgClose).performClick();
        assertTrue(detail.isFinishing());
    }

    /** A closed reservations screen takes no more trips. */
    @Test
    public void closedReservationsScreenStopsListening() {
        Common.currentUser = driver(1);
        ActivityController<RezervasyonActivity> rez = Robolectric.buildActivity(RezervasyonActivity.class).setup();
        // The screen is destroyed before the trip is written, so an adapter count of 0 shows the
        // listener is gone.
        rez.pause().stop().destroy();
        put("Trip/a", trip(TEL, true, false, now + 3 * HOUR, "Kadıköy"));
        assertEquals(0, list(rez.get(), R.id.tripsListview).getAdapter().getCount());
    }

    /** A row's "iptal" (confirmed) hands the trip away and opens HomeActivity; "konumu gör" shows both points. */
    @Test
    public void reservationCancelAndMap() {
        put("Trip/a", trip(TEL, true, false, now + 3 * HOUR, "Kadıköy"));
        RezervasyonActivity rez = open(R.id.menu_rezervasyon, RezervasyonActivity.class);
        View row = row(list(rez, R.id.tripsListview), 0);

        row.findViewById(R.id.iptalEt).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // After the cancel is confirmed, the trip's driverUid is read back as 5550000000.
        assertEquals("5550000000", get("Trip/a/driverUid", String.class));
        assertEquals(HomeActivity.class.getName(), shadowOf(rez).getNextStartedActivity().getComponent().getClassName());

        // The row built before the cancel still starts the map screen, which gets both points of
        // the trip.
        row.findViewById(R.id.konumuGor).performClick();
        ShowMapsActivity maps = start(ShowMapsActivity.class, shadowOf(rez).getNextStartedActivity());
        // Markers in order of adding: the rider's point, then the destination.
        List<LatLng> points = map(maps).getMarkers().stream().map(Marker::getPosition).collect(Collectors.toList());
        assertEquals(Arrays.asList(new LatLng(41.0, 29.0), new LatLng(41.1, 29.1)), points);
    }

    /** "başlat": more than an hour ahead only warns; within the hour (confirmed) the trip starts. */
    @Test
    public void reservationStartHourRule() {
        put("Trip/far", trip(TEL, true, false, now + 3 * HOUR, "Uzak"));
        // One trip starts 3 hours ahead and one 30 minutes ahead, on either side of the one-hour
        // rule.
        put("Trip/near", trip(TEL, true, false, now + HOUR / 2, "Yakın"));
        put("DriverRefuse/" + TEL + "/" + today(), new DriverRefuse(1, 2));
        put("Drivers/" + TEL + "/l", Arrays.asList(41.0, 29.0));
        RezervasyonActivity rez = open(R.id.menu_rezervasyon, RezervasyonActivity.class);
        ListView lv = list(rez, R.id.tripsListview);

        row(lv, rowOf(lv, "far")).findViewById(R.id.baslat).performClick();
        assertEquals("Lütfen yola çıktığınızda yolculuğu başlatınız.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Idling after the warning shows that nothing else was queued: no push, and isTripRez
        // stays false.
        idle();
        assertTrue(Servers.PUSHES.isEmpty());
        assertFalse(Common.isTripRez);

        row(lv, rowOf(lv, "near")).findViewById(R.id.baslat).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !Servers.PUSHES.isEmpty());
        assertArrayEquals(new String[]{"rider1", "DriverRezStart"}, Servers.PUSHES.get(0));
        // The day's record, written as (1, 2) at 420, reads back with accept 3 and refuse 1 after
        // the start.
        DriverRefuse counts = get("DriverRefuse/" + TEL + "/" + today(), DriverRefuse.class);
        assertEquals(3, counts.getAccept());
        assertEquals(1, counts.getRefuse());
        assertNull(get("Drivers/" + TEL, Object.class));
        Intent tracking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DriverTrackingActivity.class.getName(), tracking.getComponent().getClassName());
        // The tracking screen gets the trip's database key, "near", under the extra tripkeyi.
        assertEquals("near", tracking.getStringExtra("tripkeyi"));
        assertTrue(Common.isTripRez);
    }

    /** Finished trips of this driver only; a tap -> TripFinishDetail. */
    @Test
    public void tripHistoryListsFinishedTripsAndOpensDetail() {
        // Only Trip/a is listed: b is not finished and c belongs to OTHER.
        put("Trip/a", trip(TEL, false, true, now - HOUR, "Beşiktaş"));
        put("Trip/b", trip(TEL, false, false, now - HOUR, "Açık"));
        put("Trip/c", trip(OTHER, false, true, now - HOUR, "Başka"));
        TripsActivity trips = open(R.id.menu_trips, TripsActivity.class);

        ListView lv = list(trips, R.id.tripsListview);
        assertEquals(1, lv.getAdapter().getCount());
        View row = row(lv, 0);
        assertEquals("Beşiktaş", text(row, R.id.tvTripStartLoc));
        assertEquals(new SimpleDateFormat("dd MMMM - HH:mm", new Locale("tr")).format(now - HOUR), text(row, R.id.tvTripDate));

        lv.performItemClick(row, 0, 0);
        TripFinishDetail detail = start(TripFinishDetail.class, shadowOf(trips).getNextStartedActivity());
        assertEquals("Beşiktaş Sahil", text(detail.getWindow().getDecorView(), R.id.tvEndLocation));
    }

    /** The wallet lists Cuzdan/<tel> as CuzdanAdapter formats it. */
    @Test
    public void walletListsEntries() {
        put("Cuzdan/" + TEL + "/t1", new Cuzdanim(12.5, 7.0, now));
        // Belongs to OTHER, so the wallet shows one row.
        put("Cuzdan/" + OTHER + "/t2", new Cuzdanim(1, 1, now));
        CuzdanActivity wallet = open(R.id.menu_cuzdan, CuzdanActivity.class);

        ListView lv = list(wallet, R.id.tripsListview);
        assertEquals(1, lv.getAdapter().getCount());
        View row = row(lv, 0);
        // The row shows "12.5 TL" and "7 TL": the second fee loses its .0 while the first keeps
        // its decimals.
        assertEquals("12.5 TL", text(row, R.id.row_fee));
        assertEquals("7 TL", text(row, R.id.row_fee2));
        assertEquals(new SimpleDateFormat("dd MMMM HH:mm", new Locale("tr")).format(now), text(row, R.id.row_date));
    }

    /** This week's trips of this driver listed, bars by end date (today view1, yesterday view2). */
    @Test
    public void weeklyReportListsAndSizesDayBars() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        Trip today = trip(TEL, false, true, now - 1000, "Bugün");
        today.setTripDistance(12.5);
        Calendar weekStart = Calendar.getInstance();
        // DAY_OF_WEEK is 1 on Sunday, so adding 1 - DAY_OF_WEEK goes back to this week's Sunday;
        // on a Wednesday (4) that is -3 days.
        weekStart.add(Calendar.DATE, 1 - weekStart.get(Calendar.DAY_OF_WEEK));
        weekStart.set(Calendar.HOUR_OF_DAY, 0);
        weekStart.set(Calendar.MINUTE, 0);
        weekStart.set(Calendar.SECOND, 1);
        // Started just after midnight on this week's Sunday: still this week's.
        Trip before = trip(TEL, false, true, weekStart.getTimeInMillis(), "Dün");
        before.setEndTripDate(yesterday.getTimeInMillis());
        put("Trip/a", today);
        put("Trip/b", before);
        put("Trip/c", trip(OTHER, false, true, now - 1000, "Başka"));
        // Trip/d is 8 days old and Trip/c belongs to OTHER, so two rows remain.
        put("Trip/d", trip(TEL, false, true, now - 8 * 24 * HOUR, "Eski"));
        DriverRaporActivity rapor = open(R.id.menu_rapor, DriverRaporActivity.class);

        ListView lv = list(rapor, R.id.lvRapor);
        assertEquals(2, lv.getAdapter().getCount());
        // Row 1 is trip a, the only one given a distance.
        assertEquals("Mesafe 12.5 Km", text(row(lv, 1), R.id.row_distance));
        // With one trip today and one yesterday, each of the first two bars is 100 high.
        assertBars(rapor, 100, 100, 0, 0, 0, 0, 0);
        assertEquals(0, menuItems(rapor));

        // Another order of arrival (by tripDate): today, yesterday, 2 and 3 days ago, then today again.
        put("Trip/e", ended(trip(TEL, false, true, weekStart.getTimeInMillis() - 1000, "Bugün"), 0));
        // Twelve trips on the same day make that bar the tallest and the list long enough to need
        // scrolling.
        for (int i = 0; i < 12; i++) {
            put("Trip/g" + i, ended(trip(TEL, false, true, weekStart.getTimeInMillis() + 2000 + i, "Üç"), 3));
        }
        put("Trip/f", ended(trip(TEL, false, true, weekStart.getTimeInMillis() + 1500, "İki"), 2));
        rapor = open(R.id.menu_rapor, DriverRaporActivity.class);
        // Sixteen trips of TEL now count. a and e end today (2), b yesterday (1), f two days ago
        // (1) and the twelve g trips three days ago (12). Each bar is 200 × count / 16 in integer
        // division: 25, 12, 12, 150.
        assertBars(rapor, 200 * 2 / 16, 200 / 16, 200 / 16, 200 * 12 / 16, 0, 0, 0);
        assertLastRowScrollsIntoView(list(rapor, R.id.lvRapor));
    }

    /**
     * Only the end date moves; the start and trip dates given to trip stay, so a trip can start
     * before weekStart and still end inside the week.
     */
    private static Trip ended(Trip t, int daysAgo) {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, -daysAgo);
        t.setEndTripDate(end.getTimeInMillis());
        return t;
    }

    private static void assertBars(Activity rapor, int... heights) {
        // view1 is today, view2 yesterday and so on back to view7.
        int[] bars = {R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5, R.id.view6, R.id.view7};
        for (int i = 0; i < bars.length; i++) {
            assertEquals("bar " + (i + 1), heights[i], rapor.findViewById(bars[i]).getLayoutParams().height);
        }
    }

    /** A list that takes the height of all its rows lies in a page that scrolls down to its last row. */
    private static void assertLastRowScrollsIntoView(ListView lv) {
        // getChildAt(count - 1) finds the last row only when the list has laid out a child for
        // every row.
        View last = lv.getChildAt(lv.getAdapter().getCount() - 1);
        assertFalse(last.getGlobalVisibleRect(new Rect()));
        // The list must sit two levels below a ScrollView; any other layout gives a
        // ClassCastException.
        ScrollView page = (ScrollView) lv.getParent().getParent();
        // ScrollView clamps scrollTo to its largest scroll, so the content height scrolls to the
        // very bottom.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        assertTrue(last.getGlobalVisibleRect(new Rect()));
    }

    /** Rating, percentages (kept as in the layout with no records) and non-empty comments. */
    @Test
    public void performanceShowsRatingPercentagesAndComments() {
        DriverPerformanceActivity empty = open(R.id.menu_performans, DriverPerformanceActivity.class);
        // With no rating records, the layout's own texts stay: 4.5 and empty percentages.
        assertEquals("4.5", text(empty.getWindow().getDecorView(), R.id.tvPerOrt));
        assertEquals("4.5 Yıldız Yolculuk", text(empty.getWindow().getDecorView(), R.id.tvPerOrtStatu));
        assertEquals("", text(empty.getWindow().getDecorView(), R.id.tvPerKabulOrani));
        assertEquals("", text(empty.getWindow().getDecorView(), R.id.tvPerIptalOran));

        put("DriverRefuse/" + TEL + "/01-12-2026", new DriverRefuse(1, 1));
        put("DriverRefuse/" + TEL + "/02-12-2026", new DriverRefuse(0, 1));
        put("RateDetails/" + TEL + "/r1", new Rate("Çok kibar", "5"));
        put("RateDetails/" + TEL + "/r2", new Rate("", "3"));
        put("RateDetails/" + OTHER + "/r3", new Rate("Başkası", "1"));
        DriverPerformanceActivity perf = open(R.id.menu_performans, DriverPerformanceActivity.class);
        // The two days give counts that split 2 and 1 out of 3. 2/3 shows as %66.0, not %66.7, so
        // the percentage is cut to a whole number before it gets its .0.
        assertEquals("%66.0", text(perf.getWindow().getDecorView(), R.id.tvPerKabulOrani));
        assertEquals("%33.0", text(perf.getWindow().getDecorView(), R.id.tvPerIptalOran));
        ListView lv = list(perf, R.id.lvPerMyLv);
        // One comment is listed: r2 has an empty text and r3 belongs to OTHER.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Çok kibar", text(row(lv, 0), R.id.row_comment));
        assertEquals(0, menuItems(perf));

        // 25 more comments make the list taller than the page.
        for (int i = 0; i < 25; i++) put("RateDetails/" + TEL + "/m" + i, new Rate("Yorum " + i, "4"));
        perf = open(R.id.menu_performans, DriverPerformanceActivity.class);
        assertLastRowScrollsIntoView(list(perf, R.id.lvPerMyLv));
    }

    /** Events listed; a tap -> EtkinlikDetail with the title and the page. */
    @Test
    public void eventsListAndDetail() {
        put("Etkinlikler/e1", new Etkinlik("Yaz Şenliği", "<p>Sahilde</p>", "01.07.2026"));
        put("Etkinlikler/e2", new Etkinlik("Kış Buluşması", "<p>Dağda</p>", "01.01.2027"));
        EtkinlikActivity events = open(R.id.menu_etkinlik, EtkinlikActivity.class);

        ListView lv = list(events, R.id.tripsListview);
        assertEquals(2, lv.getAdapter().getCount());
        // Row 1 is e2, so the list follows the key order e1, e2.
        assertEquals("Kış Buluşması", text(row(lv, 1), R.id.tvbaslik));

        lv.performItemClick(row(lv, 1), 1, 1);
        EtkinlikDetail detail = start(EtkinlikDetail.class, shadowOf(events).getNextStartedActivity());
        assertEquals("Kış Buluşması", text(detail.getWindow().getDecorView(), R.id.tvBaslik));
        WebView page = detail.findViewById(R.id.wvIcerik);
        // The detail page loads the event's HTML through loadDataWithBaseURL, and the loaded data
        // must contain it.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<p>Dağda</p>"));
    }

    /** The privacy text. */
    @Test
    public void privacyShowsText() {
        GizlilikActivity privacy = open(R.id.menu_gizlilik, GizlilikActivity.class);
        TextView tv = privacy.findViewById(R.id.gizlilikTv);
        assertTrue(tv.getText().toString().startsWith("ALFRED aşağıdaki bilgileri toplar:"));
        // The full text must be shown on screen, not only set on the TextView.
        assertTrue(shows(privacy.getWindow().getDecorView(), tv.getText().toString()));
    }
}
