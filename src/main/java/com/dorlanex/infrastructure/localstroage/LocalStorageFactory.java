/*
 * Holds one LocalStorage over the private "localStorage" preferences; getInstance returns null
 * until init runs, and a later init replaces it.
 */
package com.dorlanex.infrastructure.localstroage;

import android.content.Context;

public class LocalStorageFactory {

    private static LocalStorage instance;

    public static void init(Context context) {
        instance = new LocalStorage(context.getSharedPreferences("localStorage", Context.MODE_PRIVATE));
    }

    public static LocalStorage getInstance() {
        return instance;
    }
}
