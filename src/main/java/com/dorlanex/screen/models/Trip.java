/*
 * Holds the state of one trip record as a Serializable mutable bean: participant identifiers,
 * place strings, fees, distances, times, coordinates, status flags and payment-card strings. Each
 * field has a plain getter and setter. Nothing is computed or checked, so callers are responsible
 * for keeping the flags consistent and the timestamps in order. The all-args constructor sets
 * every field except keyne, which changes only through setKeyne.
 */
package com.dorlanex.screen.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field, or changing a non-private method, changes that value, and
 * streams written before the change then fail to deserialize with InvalidClassException.
 */
public class Trip implements Serializable {

    /**
     * keyne is not a constructor parameter, so an object built with the all-args constructor has
     * keyne null until setKeyne is called.
     */
    private String keyne;
    /**
     * promotionFee is a String while tripFee is a double, so combining them needs a parse first,
     * and Double.parseDouble throws on null or non-numeric text.
     */
    private String  driverUid, riderUid, promotiomId, promotionFee;
    /**
     * Five independent booleans; nothing prevents, for example, isTripFinish and isUserCancel from
     * both being true, so callers must keep the combination consistent.
     */
    private boolean isDriverCame, isUserReady, isTripFinish, isUserCancel, driverCancel;
    private String riderLocation, riderDestination, tripDestination, driverTokenID, riderTokenID, peymentMethod;
    /**
     * The coordinates are primitive doubles that default to 0.0, so an unset position reads as
     * latitude 0 and longitude 0 rather than as missing.
     */
    private double tripFee, tripTime, tripDistance, riderDistance, riderTime,
            riderLat, riderLng, riderDestLat, riderDestLng;
    /**
     * The three timestamps are longs that default to 0. Nothing makes endTripDate follow
     * tripStartTime, so endTripDate minus tripStartTime, taken while endTripDate is still 0 and
     * tripStartTime is positive, comes out negative.
     */
    private long tripDate,endTripDate, tripStartTime;
    /**
     * Unlike the long timestamps, tripAllTime is a double, so a difference of two longs stored
     * here is widened to double implicitly.
     */
    private double tripAllTime;//trip sırasında geçen toplam süresi
    private boolean isPaySuccess;
    private boolean onActiveTrip,tripReservation;
    /**
     * No field is transient, so Java serialization writes every one of them into the stream,
     * payCardToken and payCardUserkey included.
     */
    private String payCardToken,payCardUserkey;


    public Trip() {
    }

    /**
     * The thirty-three positional arguments follow the field declaration order without keyne.
     * Neighbouring values of one type, such as the nine doubles or the five booleans, can be
     * swapped with no compile error.
     */
    public Trip(String driverUid, String riderUid, String promotiomId, String promotionFee, boolean isDriverCame, boolean isUserReady, boolean isTripFinish, boolean isUserCancel, boolean driverCancel, String riderLocation, String riderDestination, String tripDestination, String driverTokenID, String riderTokenID, String peymentMethod, double tripFee, double tripTime, double tripDistance, double riderDistance, double riderTime, double riderLat, double riderLng, double riderDestLat, double riderDestLng, long tripDate, long endTripDate, long tripStartTime, double tripAllTime, boolean isPaySuccess, boolean onActiveTrip, boolean tripReservation, String payCardToken, String payCardUserkey) {
        this.driverUid = driverUid;
        this.riderUid = riderUid;
        this.promotiomId = promotiomId;
        this.promotionFee = promotionFee;
        this.isDriverCame = isDriverCame;
        this.isUserReady = isUserReady;
        this.isTripFinish = isTripFinish;
        this.isUserCancel = isUserCancel;
        this.driverCancel = driverCancel;
        this.riderLocation = riderLocation;
        this.riderDestination = riderDestination;
        this.tripDestination = tripDestination;
        this.driverTokenID = driverTokenID;
        this.riderTokenID = riderTokenID;
        this.peymentMethod = peymentMethod;
        this.tripFee = tripFee;
        this.tripTime = tripTime;
        this.tripDistance = tripDistance;
        this.riderDistance = riderDistance;
        this.riderTime = riderTime;
        this.riderLat = riderLat;
        this.riderLng = riderLng;
        this.riderDestLat = riderDestLat;
        this.riderDestLng = riderDestLng;
        this.tripDate = tripDate;
        this.endTripDate = endTripDate;
        this.tripStartTime = tripStartTime;
        this.tripAllTime = tripAllTime;
        this.isPaySuccess = isPaySuccess;
        this.onActiveTrip = onActiveTrip;
        this.tripReservation = tripReservation;
        this.payCardToken = payCardToken;
        this.payCardUserkey = payCardUserkey;
    }

    public long getTripDate() {
        return tripDate;
    }

    public void setTripDate(long tripDate) {
        this.tripDate = tripDate;
    }

    public long getEndTripDate() {
        return endTripDate;
    }

    public void setEndTripDate(long endTripDate) {
        this.endTripDate = endTripDate;
    }

    public long getTripStartTime() {
        return tripStartTime;
    }

    public void setTripStartTime(long tripStartTime) {
        this.tripStartTime = tripStartTime;
    }

    public String getDriverUid() {
        return driverUid;
    }

    public void setDriverUid(String driverUid) {
        this.driverUid = driverUid;
    }

    public double getTripAllTime() {
        return tripAllTime;
    }

    public void setTripAllTime(double tripAllTime) {
        this.tripAllTime = tripAllTime;
    }

    public String getRiderUid() {
        return riderUid;
    }

    public void setRiderUid(String riderUid) {
        this.riderUid = riderUid;
    }

    /**
     * JavaBeans introspection strips the is prefix from this getter, so the property is named
     * driverCame rather than isDriverCame; userReady, tripFinish and userCancel follow the same
     * rule.
     */
    public boolean isDriverCame() {
        return isDriverCame;
    }

    public void setDriverCame(boolean driverCame) {
        isDriverCame = driverCame;
    }

    public boolean isUserReady() {
        return isUserReady;
    }

    public void setUserReady(boolean userReady) {
        isUserReady = userReady;
    }

    public boolean isTripFinish() {
        return isTripFinish;
    }

    public void setTripFinish(boolean tripFinish) {
        isTripFinish = tripFinish;
    }

    public String getRiderLocation() {
        return riderLocation;
    }

    public void setRiderLocation(String riderLocation) {
        this.riderLocation = riderLocation;
    }

    public String getRiderDestination() {
        return riderDestination;
    }

    public void setRiderDestination(String riderDestination) {
        this.riderDestination = riderDestination;
    }

    public String getTripDestination() {
        return tripDestination;
    }

    public void setTripDestination(String tripDestination) {
        this.tripDestination = tripDestination;
    }

    public String getDriverTokenID() {
        return driverTokenID;
    }

    public void setDriverTokenID(String driverTokenID) {
        this.driverTokenID = driverTokenID;
    }

    public String getRiderTokenID() {
        return riderTokenID;
    }

    public void setRiderTokenID(String riderTokenID) {
        this.riderTokenID = riderTokenID;
    }

    public String getPeymentMethod() {
        return peymentMethod;
    }

    public void setPeymentMethod(String peymentMethod) {
        this.peymentMethod = peymentMethod;
    }

    public double getTripFee() {
        return tripFee;
    }

    public void setTripFee(double tripFee) {
        this.tripFee = tripFee;
    }

    public double getTripTime() {
        return tripTime;
    }

    public void setTripTime(double tripTime) {
        this.tripTime = tripTime;
    }

    public double getTripDistance() {
        return tripDistance;
    }

    public void setTripDistance(double tripDistance) {
        this.tripDistance = tripDistance;
    }

    public double getRiderDistance() {
        return riderDistance;
    }

    public void setRiderDistance(double riderDistance) {
        this.riderDistance = riderDistance;
    }

    public double getRiderTime() {
        return riderTime;
    }

    public void setRiderTime(double riderTime) {
        this.riderTime = riderTime;
    }

    public double getRiderLat() {
        return riderLat;
    }

    public void setRiderLat(double riderLat) {
        this.riderLat = riderLat;
    }

    public double getRiderLng() {
        return riderLng;
    }

    public void setRiderLng(double riderLng) {
        this.riderLng = riderLng;
    }

    public double getRiderDestLat() {
        return riderDestLat;
    }

    public void setRiderDestLat(double riderDestLat) {
        this.riderDestLat = riderDestLat;
    }

    public double getRiderDestLng() {
        return riderDestLng;
    }

    public void setRiderDestLng(double riderDestLng) {
        this.riderDestLng = riderDestLng;
    }

    public boolean isUserCancel() {
        return isUserCancel;
    }

    public void setUserCancel(boolean userCancel) {
        isUserCancel = userCancel;
    }

    /**
     * This getter reads driverCancel, which has no is prefix unlike the other cancel flag, so the
     * bean property is driverCancel.
     */
    public boolean isDriverCancel() {
        return driverCancel;
    }

    public void setDriverCancel(boolean driverCancel) {
        this.driverCancel = driverCancel;
    }

    public String getPromotiomId() {
        return promotiomId;
    }

    public void setPromotiomId(String promotiomId) {
        this.promotiomId = promotiomId;
    }

    public String getPromotionFee() {
        return promotionFee;
    }

    public void setPromotionFee(String promotionFee) {
        this.promotionFee = promotionFee;
    }

    /**
     * JavaBeans introspection names the property isPaySuccess from both isisPaySuccess and
     * setisPaySuccess, so this flag keeps its is prefix unlike the others. Rename both accessors
     * together to keep the getter and setter paired.
     */
    public boolean isisPaySuccess() {
        return isPaySuccess;
    }

    public void setisPaySuccess(boolean paySuccess) {
        isPaySuccess = paySuccess;
    }

    /**
     * onActiveTrip and tripReservation are plain flags with no link to isTripFinish or the cancel
     * flags; setting one leaves the others unchanged.
     */
    public boolean isOnActiveTrip() {
        return onActiveTrip;
    }

    public void setOnActiveTrip(boolean onActiveTrip) {
        this.onActiveTrip = onActiveTrip;
    }

    public boolean isTripReservation() {
        return tripReservation;
    }

    public void setTripReservation(boolean tripReservation) {
        this.tripReservation = tripReservation;
    }

    public String getPayCardToken() {
        return payCardToken;
    }

    public void setPayCardToken(String payCardToken) {
        this.payCardToken = payCardToken;
    }

    public String getPayCardUserkey() {
        return payCardUserkey;
    }

    public void setPayCardUserkey(String payCardUserkey) {
        this.payCardUserkey = payCardUserkey;
    }

    public void setKeyne(String keyne) {
        this.keyne = keyne;
    }
    public String getKeyne() {
        return keyne;
    }
}
