/*
 * Holds static state that screens share rather than pass along, builds a new Retrofit client on
 * each service getter call, and computes trip fees. HomeActivity reads currentUser and fills
 * mSetting, mDriverRefuse, mTrip and mLastLocation; getPrice needs mSetting loaded.
 */
package com.dorlanex.infrastructure.Common;

import android.app.Activity;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.dorlanex.Remote.ICardPayAPI;
import com.dorlanex.Remote.IFCMService;
import com.dorlanex.Remote.IGoogleAPI;
import com.dorlanex.Remote.INetGsmCallService;
import com.dorlanex.Remote.INetGsmService;
import com.dorlanex.Remote.IRezPushService;
import com.dorlanex.screen.models.DriverRefuse;
import com.dorlanex.screen.models.Setting;
import com.dorlanex.screen.models.Trip;
import com.dorlanex.screen.models.User;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * State the screens share, the services' base URLs and the fee rules.
 */
public class Common {

    /**
     * Its phone number keys the Drivers entry, the DriverRefuse node and the Trip query in
     * HomeActivity.
     */
    public static User currentUser;
    /**
     * Starts as an empty Trip rather than null; HomeActivity replaces it with each request it
     * shows.
     */
    public static Trip mTrip = new Trip();
    /**
     * Null until the Setting node is read; getPrice throws NullPointerException before then.
     */
    public static Setting mSetting;
    public static DriverRefuse mDriverRefuse;
    public static Location mLastLocation;
    public static Activity mLastDriverActivity;
    /**
     * isOnline stops HomeActivity publishing to Drivers; isTripRefCon marks a trip that was
     * already active when found; mGecemesaisi adds the night fee in getPrice.
     */
    public static boolean isOnline, isTripRez, isTripRefCon, mGecemesaisi;

    // Base URLs, each ending with '/'; tests and runs point them at a local server.
    public static String googleApiUrl = "https://maps.googleapis.com/";
    public static String fcmUrl = "https://fcm.googleapis.com/";
    public static String netGsmUrl = "https://api.netgsm.com.tr/";
    public static String netGsmCallUrl = "https://api.netgsm.com.tr/";
    public static String rezPushUrl = "https://api.company.example/";
    public static String cardPayUrl = "https://api.company.example/";

    /**
     * No client is cached, so a base URL changed at run time applies from the next getter call.
     */
    private static Retrofit retrofit(String baseUrl, Converter.Factory converter) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(converter)
                // Answers reach the callbacks on the main thread, as on a device.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }

    /**
     * Scalars rather than Gson, since IGoogleAPI returns the raw body as a String for
     * DirectionJSONParser.
     */
    public static IGoogleAPI getGoogleAPI() {
        return retrofit(googleApiUrl, ScalarsConverterFactory.create()).create(IGoogleAPI.class);
    }

    public static IFCMService getFCMService() {
        return retrofit(fcmUrl, GsonConverterFactory.create()).create(IFCMService.class);
    }

    public static INetGsmService getNetGsmService() {
        return retrofit(netGsmUrl, GsonConverterFactory.create()).create(INetGsmService.class);
    }

    public static INetGsmCallService getNetGsmCallService() {
        return retrofit(netGsmCallUrl, GsonConverterFactory.create()).create(INetGsmCallService.class);
    }

    public static IRezPushService getAlfyRezService() {
        return retrofit(rezPushUrl, GsonConverterFactory.create()).create(IRezPushService.class);
    }

    public static ICardPayAPI getCardPayAPI() {
        return retrofit(cardPayUrl, GsonConverterFactory.create()).create(ICardPayAPI.class);
    }

    /** At most two decimals with a dot, e.g. 2.456 -> "2.46", 7.0 -> "7". */
    public static String getDoubleConverter(double value) {
        // Locale.US keeps the dot that getPrice's Double.parseDouble needs; rounding is half-even,
        // so 0.125 gives "0.12".
        return new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** Hours charged for a trip of that many minutes: each started hour, at least one. */
    public static int getSaat(long dakika) {
        // Ceiling division with a floor of one: 0 -> 59/60 = 0 -> 1, 60 -> 119/60 = 1, 61 ->
        // 120/60 = 2.
        return (int) Math.max(1, (dakika + 59) / 60);
    }

    /** Fee for saat hours from mSetting's bands, plus the night fee, times adet. */
    public static double getPrice(int saat, int adet) {
        double fiyat;
        // Hours 6 to 9 share the nine-hour price and each hour past nine adds the one-hour price,
        // so 12 hours cost getAnd9saat() + 3 x getAnd1saat().
        if (saat <= 1) fiyat = mSetting.getAnd1saat();
        else if (saat == 2) fiyat = mSetting.getAnd2saat();
        else if (saat == 3) fiyat = mSetting.getAnd3saat();
        else if (saat == 4) fiyat = mSetting.getAnd4saat();
        else if (saat == 5) fiyat = mSetting.getAnd5saat();
        else if (saat <= 9) fiyat = mSetting.getAnd9saat();
        else fiyat = mSetting.getAnd9saat() + (saat - 9) * mSetting.getAnd1saat();
        // The night fee is added per unit, before the multiply by adet.
        if (mGecemesaisi) fiyat += mSetting.getGeceFiyat();
        return Double.parseDouble(getDoubleConverter(fiyat * adet));
    }
}
