/*
 * Holds five strings and a boxed Double, bakiye, as a mutable bean; getters return the fields as
 * stored and setters overwrite them without checks.
 */
package com.dorlanex.screen.models;

public class Rider {
    /**
     * The fields are package-private, so code in this package can read and write them directly and
     * skip the setters.
     */
    String adsoyad, tel, dogumtarih,tc,email;
    /**
     * Because bakiye is a boxed Double, it starts as null after the empty constructor, so unboxing
     * getBakiye() into a double throws NullPointerException until a value is set.
     */
    Double bakiye;

    public Rider() {
    }

    public Rider(String adsoyad, String tel, String dogumtarih, String tc, String email, Double bakiye) {
        this.adsoyad = adsoyad;
        this.tel = tel;
        this.dogumtarih = dogumtarih;
        this.tc = tc;
        this.email = email;
        this.bakiye = bakiye;
    }

    public String getAdsoyad() {
        return adsoyad;
    }

    public void setAdsoyad(String adsoyad) {
        this.adsoyad = adsoyad;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDogumtarih() {
        return dogumtarih;
    }

    public void setDogumtarih(String dogumtarih) {
        this.dogumtarih = dogumtarih;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Double getBakiye() {
        return bakiye;
    }

    public void setBakiye(Double bakiye) {
        this.bakiye = bakiye;
    }
}
