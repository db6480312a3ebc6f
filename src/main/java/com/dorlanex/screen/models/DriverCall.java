/*
 * Carries three strings, tripID, answer and riderID, together, with no logic beyond get and set.
 */
package com.dorlanex.screen.models;

public class DriverCall {
    /**
     * These fields are package-private, so classes in this package can read or write them directly
     * and bypass the setters; any field left unset is null.
     */
    String tripID, answer, riderID;

    public DriverCall() {
    }

    public DriverCall(String tripID, String answer, String riderID) {
        this.tripID = tripID;
        this.answer = answer;
        this.riderID = riderID;
    }

    public String getTripID() {
        return tripID;
    }

    public void setTripID(String tripID) {
        this.tripID = tripID;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getRiderID() {
        return riderID;
    }

    public void setRiderID(String riderID) {
        this.riderID = riderID;
    }
}
