/*
 * Checks Common's number formatting, hour rounding and price rules, and DirectionJSONParser, with
 * plain values and no screen. Checks that depend on the locale set Turkish as the default. The
 * After method then restores the locale recorded when the test instance was made.
 */
package com.dorlanex.infrastructure.Common;

import static org.junit.Assert.assertEquals;

import com.dorlanex.AppRun;
import com.dorlanex.presentation.widget.DirectionJSONParser;
import com.dorlanex.screen.models.Setting;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/** The fee rules in Common and the directions parser. */
public class CommonRulesTest extends AppRun {
    /**
     * JUnit builds a new instance for each test, so this holds the default from before that test.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void doubleConverterAndHoursUnderCommaLocale() {
        // Turkish formats decimals with a comma. The expected strings show that the result keeps a
        // dot, rounds to two places and drops a zero fraction.
        Locale.setDefault(new Locale("tr", "TR"));
        assertEquals("2.46", Common.getDoubleConverter(2.456));
        assertEquals("7", Common.getDoubleConverter(7.0));
        assertEquals("1234.5", Common.getDoubleConverter(1234.5));

        // Minutes become started hours, with a minimum of one. 0 and 60 give 1 and 61 gives 2. 541
        // is 9 hours 1 minute, so it gives 10.
        long[][] minutesToHours = {{0, 1}, {1, 1}, {60, 1}, {61, 2}, {120, 2}, {125, 3}, {541, 10}};
        for (long[] c : minutesToHours) assertEquals("minutes " + c[0], c[1], Common.getSaat(c[0]));
    }

    @Test
    public void priceBandsNightFeeAndMultiplier() {
        Locale.setDefault(new Locale("tr", "TR"));
        // The asserts below trace the last eight values: 100 to 600 are the prices for one to six
        // hours, and 50 is the night fee.
        Common.mSetting = new Setting(0, 0, 0, 0, 0, 0, 0, 0, 0, null, 0,
                100, 180, 250, 320, 390, 600, 50, 0);
        // Hours 0 and 1 both cost the one-hour price, and 6 to 9 stay at 600. Past 9, each hour
        // adds 100, so 10 gives 700 and 12 gives 900.
        double[][] hoursToPrice = {{0, 100}, {1, 100}, {2, 180}, {3, 250}, {4, 320}, {5, 390},
                {6, 600}, {9, 600}, {10, 700}, {12, 900}};
        for (double[] c : hoursToPrice) assertEquals("hours " + c[0], c[1], Common.getPrice((int) c[0], 1), 0);
        // The second argument multiplies: 180 for two hours times 3 is 540.
        assertEquals(540, Common.getPrice(2, 3), 0);

        Common.mGecemesaisi = true;
        // The night fee is added before multiplying: 180 + 50 = 230, and (700 + 50) × 3 = 2250.
        assertEquals(230, Common.getPrice(2, 1), 0);
        assertEquals(2250, Common.getPrice(10, 3), 0);

        Common.mGecemesaisi = false;
        Common.mSetting.setAnd1saat(33.333);
        // Rounding to two places comes after multiplying. 33.333 × 3 = 99.999 rounds to 100,
        // whereas the rounded 33.33 × 3 would give 99.99.
        assertEquals(33.33, Common.getPrice(1, 1), 0);
        assertEquals(100, Common.getPrice(1, 3), 0);
    }

    @Test
    public void directionParserDecodesEveryStepOfEveryRoute() throws Exception {
        // Google's documented example: (38.5,-120.2), (40.7,-120.95), (43.252,-126.453).
        String json = "{\"status\":\"OK\",\"routes\":["
                + "{\"legs\":[{\"steps\":[{\"polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC\"}},"
                + "{\"polyline\":{\"points\":\"_p~iF~ps|U\"}}]},"
                + "{\"steps\":[{\"polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"}}]}]},"
                + "{\"legs\":[{\"steps\":[{\"polyline\":{\"points\":\"??\"}}]}]}]}";
        // The parser returns one list of points per route. Each point is a map with "lat" and
        // "lng" as strings.
        List<List<HashMap<String, String>>> routes = new DirectionJSONParser().parse(new JSONObject(json));

        assertEquals(2, routes.size());
        // The points of all steps in all legs of a route are joined in order: two, one and three
        // points here, six in all.
        String[][] first = {{"38.5", "-120.2"}, {"40.7", "-120.95"}, {"38.5", "-120.2"},
                {"38.5", "-120.2"}, {"40.7", "-120.95"}, {"43.252", "-126.453"}};
        assertEquals(first.length, routes.get(0).size());
        for (int i = 0; i < first.length; i++) {
            assertEquals(first[i][0], routes.get(0).get(i).get("lat"));
            assertEquals(first[i][1], routes.get(0).get(i).get("lng"));
        }
        assertEquals(1, routes.get(1).size());
        // The second route's single step still gives one point, at 0.0, 0.0.
        assertEquals("0.0", routes.get(1).get(0).get("lat"));
        assertEquals("0.0", routes.get(1).get(0).get("lng"));
    }
}
