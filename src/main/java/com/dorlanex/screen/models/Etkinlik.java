/*
 * Holds three strings, baslik, icerik and tarih, with an empty constructor, an all-fields
 * constructor and accessors. Being Serializable, it can travel as an Intent extra.
 */
package com.dorlanex.screen.models;

import java.io.Serializable;

public class Etkinlik implements Serializable {

    String baslik, icerik, tarih;

    public Etkinlik() {
    }

    public Etkinlik(String baslik, String icerik, String tarih) {
        this.baslik = baslik;
        this.icerik = icerik;
        this.tarih = tarih;
    }

    public String getBaslik() {
        return baslik;
    }

    public void setBaslik(String baslik) {
        this.baslik = baslik;
    }

    public String getIcerik() {
        return icerik;
    }

    public void setIcerik(String icerik) {
        this.icerik = icerik;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }
}
