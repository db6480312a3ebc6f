/*
 * Runs MainActivity through setup, lets the main looper settle, then prints the activity's class,
 * the fragment in the container and every visible non-empty text of that fragment. Unlike the
 * AppRun tests, it starts no local servers and sets no Common state. It asserts nothing; the
 * printed output is the result.
 */
package com.dorlanex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorlanex.screen.mainpage.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: launches MainActivity and prints the screen it reaches. Run: mvn -B test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A container without a fragment leaves shown null, and the print line below then throws.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " / " + shown.getClass().getSimpleName());
        print(shown.getView());
    }

    private static void print(View view) {
        // Children of a hidden view are skipped along with it. Texts print depth first, in layout
        // order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
