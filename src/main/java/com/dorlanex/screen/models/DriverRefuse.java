/*
 * Pairs two int counts, refuse and accept, in a mutable holder; nothing rejects negative values or
 * ties one count to the other.
 */
package com.dorlanex.screen.models;

public class DriverRefuse {

    private int refuse, accept;

    public DriverRefuse() {
    }

    public DriverRefuse(int refuse, int accept) {
        this.refuse = refuse;
        this.accept = accept;
    }

    public int getRefuse() {
        return refuse;
    }

    public void setRefuse(int refuse) {
        this.refuse = refuse;
    }

    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }
}
