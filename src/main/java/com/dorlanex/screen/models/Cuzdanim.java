/*
 * Holds two double amounts and a long date as a plain mutable record with matching getters and
 * setters; nothing is computed or checked.
 */
package com.dorlanex.screen.models;

public class Cuzdanim {
    double netKazanc,hizmetBedeli;
    long date;

    /**
     * The empty constructor leaves both amounts at 0.0 and date at 0, so an object that was never
     * filled reads the same as one holding real zeros.
     */
    public Cuzdanim() {
    }

    public Cuzdanim(double netKazanc, double hizmetBedeli, long date) {
        this.netKazanc = netKazanc;
        this.hizmetBedeli = hizmetBedeli;
        this.date = date;
    }

    public double getNetKazanc() {
        return netKazanc;
    }

    public void setNetKazanc(double netKazanc) {
        this.netKazanc = netKazanc;
    }

    public double getHizmetBedeli() {
        return hizmetBedeli;
    }

    public void setHizmetBedeli(double hizmetBedeli) {
        this.hizmetBedeli = hizmetBedeli;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
