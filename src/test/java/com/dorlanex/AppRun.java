/*
 * Gives every app test the same starting point and the helpers to drive it. setUpApp runs before
 * each test. It clears the database and restarts the local servers, points every server URL in
 * Common at them, resets Common's static trip, driver and flag state, and grants location
 * permissions. The helpers move time and data through Robolectric's main looper. put and get write
 * or read a database path and idle so listeners run. setGps feeds a location. waitFor polls a
 * condition while idling, for answers that come from server threads.
 */
package com.dorlanex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.FragmentActivity;

import com.dorlanex.infrastructure.Common.Common;
import com.dorlanex.screen.models.Trip;
import com.dorlanex.screen.models.User;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.Servers;

/** What every run of the app here needs: a clean database, the local servers, media, location. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    /**
     * The signed-in driver's phone number. Tests use it as the driver's uid and in driver paths
     * such as DriverCall/<tel>.
     */
    protected static final String TEL = "5321112233";

    @Before
    public void setUpApp() {
        FirebaseDatabase.clearForTests();
        Servers.reset();
        String base = Servers.start();
        // Every outgoing service URL gets the same base, so each request the app makes reaches the
        // local servers.
        Common.googleApiUrl = Common.fcmUrl = Common.netGsmUrl = Common.netGsmCallUrl = Common.rezPushUrl = Common.cardPayUrl = base;
        // Common's fields are static and outlive a test, so each test begins with no driver, an
        // empty Trip, no settings and every flag false.
        Common.currentUser = null;
        Common.mTrip = new Trip();
        Common.mSetting = null;
        Common.mDriverRefuse = null;
        Common.mLastLocation = null;
        Common.isOnline = Common.isTripRez = Common.isTripRefCon = Common.mGecemesaisi = false;
        App.activityPaused();
        // A long ringtone: a short looping one keeps idleFor(...) replaying it without end.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // Screens that ask for location find it already granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    protected static void idle() {
        // Runs the tasks due on the main looper now. Tasks posted later need another call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (HTTP answers come from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is five seconds of wall time. Each round idles the looper, checks the
        // condition, then sleeps 10 ms so other threads can deliver.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only when the condition never held within the five seconds.
        fail("condition not reached");
    }

    /** Idles for half a second, so answers still on their way from the servers arrive. */
    protected static void settle() {
        // The condition is only the clock, so the looper is idled about every 10 ms for half a
        // second. Since 500 ms is under waitFor's 5 s limit, this never fails.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** A base URL on this machine where nothing listens, so every request to it fails. */
    protected static String unreachable() {
        // Port 0 asks the system for a free port. The socket closes when the try block ends,
        // leaving that port with no listener.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    protected static void setGps(double lat, double lng) {
        // The shadow LocationManager delivers the location to the app's listeners. The idle that
        // follows lets them run before this returns.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    protected static void put(String path, Object value) {
        // The idle lets the listeners on this path, the app's included, run before the test goes
        // on.
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    protected static <T> T get(String path, Class<T> type) {
        AtomicReference<T> value = new AtomicReference<>();
        // A one-time read. After the idle, the result is null if the path holds nothing or no
        // answer came.
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // getValue maps the node to the requested type, for example a Map for a whole trip
                // or a List for a coordinate pair.
                value.set(snapshot.getValue(type));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value.get();
    }

    /** The app's localStorage, as LocalStorage keeps it. */
    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("localStorage", Context.MODE_PRIVATE);
    }

    /** The map the screen's SupportMapFragment shows. */
    protected static GoogleMap map(FragmentActivity activity) {
        // Assumes the fragment with id map is a SupportMapFragment; another type, or none, makes
        // this throw.
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** How many items the screen's options menu offers. */
    protected static int menuItems(Activity activity) {
        // The PopupMenu only supplies an empty Menu for the activity to fill; it is never shown.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu.size();
    }

    /**
     * The wallet starts at 100.0. Tests rely on this when they check what a finished trip takes
     * from it.
     */
    protected static User driver(int aktif) {
        User user = new User();
        user.setAdsoyad("Ahmet Yılmaz");
        user.setTel(TEL);
        user.setAktif(aktif);
        user.setRates("4.5");
        user.setCuzdanHesabim(100.0);
        return user;
    }

    /** Whether a visible view below root shows exactly this text. */
    protected static boolean shows(View root, String text) {
        // A hidden or gone view hides its whole subtree, so text below it is not found.
        if (root == null || root.getVisibility() != View.VISIBLE) return false;
        // The whole text must match, not a substring of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
