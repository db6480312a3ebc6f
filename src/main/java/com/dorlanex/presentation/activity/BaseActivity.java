/*
 * Gives each screen Firebase database and auth handles, the shared LocalStorage, and helpers for
 * swapping the container fragment and showing messages.
 */
package com.dorlanex.presentation.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorlanex.R;
import com.dorlanex.infrastructure.localstroage.LocalStorage;
import com.dorlanex.infrastructure.localstroage.LocalStorageFactory;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

public class BaseActivity extends AppCompatActivity {

    protected final FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    protected final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
    /**
     * Read when the activity object is built, so App.onCreate must already have called
     * LocalStorageFactory.init or this stays null.
     */
    protected final LocalStorage localStorage = LocalStorageFactory.getInstance();

    public void getFragmentSelection(Fragment fragment) {
        // commitAllowingStateLoss lets the swap happen after the state is saved, though the swap
        // may then be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    public void showSnackbar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSimpleDialog(Context context, String title, String message) {
        // Static so callers holding only a Context can use it; the button's null listener just
        // closes the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("Tamam", null).show();
    }
}
