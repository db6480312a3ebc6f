/*
 * Groups one row's values, three strings, two doubles and a long, each exposed by a plain getter
 * and setter with no derived values or checks.
 */
package com.dorlanex.screen.models;

public class Rapor {

    /**
     * tripDate is held as a String while date is a separate long; the class never keeps the two in
     * agreement, so a caller has to set both.
     */
    private String tripDate, rate, tripId;
    private double tripFee, tripDistance;
    private long date;

    public Rapor() {
    }

    /**
     * Arguments follow the field declaration order; the three Strings share a type and so do the
     * two doubles, so swapping any pair still compiles and silently stores values under the wrong
     * field.
     */
    public Rapor(String tripDate, String rate, String tripId, double tripFee, double tripDistance, long date) {
        this.tripDate = tripDate;
        this.rate = rate;
        this.tripId = tripId;
        this.tripFee = tripFee;
        this.tripDistance = tripDistance;
        this.date = date;
    }

    public String getTripDate() {
        return tripDate;
    }

    public void setTripDate(String tripDate) {
        this.tripDate = tripDate;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public double getTripFee() {
        return tripFee;
    }

    public void setTripFee(double tripFee) {
        this.tripFee = tripFee;
    }

    public double getTripDistance() {
        return tripDistance;
    }

    public void setTripDistance(double tripDistance) {
        this.tripDistance = tripDistance;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
