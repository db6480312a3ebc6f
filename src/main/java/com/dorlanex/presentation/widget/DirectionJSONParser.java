/*
 * Turns a directions JSON answer into lists of points by walking routes, legs and steps and
 * decoding each step's encoded polyline; one route's points are joined in order into one list.
 */
package com.dorlanex.presentation.widget;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a directions answer: for each route, the points of all its legs' steps, each point a map
 * with "lat" and "lng".
 */
public class DirectionJSONParser {

    public List<List<HashMap<String, String>>> parse(JSONObject jObject) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        // A missing routes, legs, steps, polyline or points key throws JSONException, so a
        // malformed answer returns nothing.
        JSONArray jRoutes = jObject.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < jLegs.length(); j++) {
                JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < jSteps.length(); k++) {
                    String polyline = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                    for (double[] point : decodePoly(polyline)) {
                        HashMap<String, String> hm = new HashMap<>();
                        hm.put("lat", Double.toString(point[0]));
                        hm.put("lng", Double.toString(point[1]));
                        path.add(hm);
                    }
                }
            }
            // One list per route, kept even when empty, so the result has as many entries as there
            // are routes.
            routes.add(path);
        }
        return routes;
    }

    /** Decodes an encoded polyline into {lat, lng} pairs. */
    private List<double[]> decodePoly(String encoded) {
        List<double[]> poly = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        // Each point holds two values stored as offsets from the previous point; input that ends
        // mid-value throws StringIndexOutOfBoundsException.
        while (index < encoded.length()) {
            int[] value = new int[2];
            for (int n = 0; n < 2; n++) {
                int b, shift = 0, result = 0;
                do {
                    // Each character minus 63 carries five bits, low chunk first; a value of 0x20
                    // or more means another chunk follows.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // A set low bit means negative: '@' gives result 1, so ~0 = -1; 'A' gives 2, so
                // +1.
                value[n] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += value[0];
            lng += value[1];
            // The running sums are in units of 1e-5 degrees, so "A?" decodes to the single point
            // (0.00001, 0.0).
            poly.add(new double[]{lat / 1E5, lng / 1E5});
        }
        return poly;
    }
}
