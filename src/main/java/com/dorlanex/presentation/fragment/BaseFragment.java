/*
 * Gives fragments the shared LocalStorage and toast and snackbar helpers.
 */
package com.dorlanex.presentation.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorlanex.infrastructure.localstroage.LocalStorage;
import com.dorlanex.infrastructure.localstroage.LocalStorageFactory;
import com.google.android.material.snackbar.Snackbar;

public class BaseFragment extends Fragment {

    protected final LocalStorage localStorage = LocalStorageFactory.getInstance();

    public void showToastMessage(String message) {
        // getContext is null once the fragment is detached, so this must be called while it is
        // attached.
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showSnackbar(View view, String message) {
        // Snackbar finds a suitable parent layout starting from the given view.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
