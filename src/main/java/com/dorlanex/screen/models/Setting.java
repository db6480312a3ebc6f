/*
 * Holds sixteen doubles, two ints and one string, iban, as a mutable bean whose all-args
 * constructor copies each argument into the field of the same name. Nothing is derived, validated
 * or bounded here, so whoever fills the object has to keep any range rules for these values. The
 * constructor's parameter order differs from the field order, which matters for every positional
 * caller.
 */
package com.dorlanex.screen.models;

public class Setting {

    /**
     * After the empty constructor all sixteen doubles read 0.0, both ints read 0 and iban is null,
     * so a missing value cannot be told apart from an explicit zero.
     */
    double hizmetBedeli, mono, monoXl, monoXxl, yolcuYakinlik, minUcretKm, cuzdanLimiti, iptalFiyati,
            and1saat,and2saat,and3saat,and4saat,and5saat,and9saat,geceFiyat,platiniumYuzde;
    int kabulSuresi, minKm;
    String iban;

    public Setting() {
    }

    /**
     * Parameter order differs from declaration order, because kabulSuresi, minKm and iban come
     * between cuzdanLimiti and iptalFiyati. An int widens silently to a double, so putting minKm
     * in the minUcretKm slot still compiles. Positional callers must follow this exact list of
     * nineteen.
     */
    public Setting(double hizmetBedeli,
                   double mono,
                   double monoXl,
                   double monoXxl,
                   double yolcuYakinlik,
                   double minUcretKm,
                   double cuzdanLimiti,
                   int kabulSuresi,
                   int minKm,
                   String iban,
                   double iptalFiyati,
                   double and1saat,
                   double and2saat,
                   double and3saat,
                   double and4saat,
                   double and5saat,
                   double and9saat,
                   double geceFiyat,
                   double platiniumYuzde) {
        this.hizmetBedeli = hizmetBedeli;
        this.mono = mono;
        this.monoXl = monoXl;
        this.monoXxl = monoXxl;
        this.yolcuYakinlik = yolcuYakinlik;
        this.minUcretKm = minUcretKm;
        this.cuzdanLimiti = cuzdanLimiti;
        this.kabulSuresi = kabulSuresi;
        this.minKm = minKm;
        this.iban = iban;
        this.iptalFiyati = iptalFiyati;
        // The and-prefixed doubles are independent values; the class does not order them or check
        // them against each other, so any relation between them has to be kept by the code that
        // sets them.
        this.and1saat = and1saat;
        this.and2saat = and2saat;
        this.and3saat = and3saat;
        this.and4saat = and4saat;
        this.and5saat = and5saat;
        this.and9saat = and9saat;
        this.geceFiyat = geceFiyat;
        this.platiniumYuzde = platiniumYuzde;

    }

    public double getHizmetBedeli() {
        return hizmetBedeli;
    }

    public void setHizmetBedeli(double hizmetBedeli) {
        this.hizmetBedeli = hizmetBedeli;
    }

    public double getMono() {
        return mono;
    }

    public void setMono(double mono) {
        this.mono = mono;
    }

    public double getMonoXl() {
        return monoXl;
    }

    public void setMonoXl(double monoXl) {
        this.monoXl = monoXl;
    }

    public double getMonoXxl() {
        return monoXxl;
    }

    public void setMonoXxl(double monoXxl) {
        this.monoXxl = monoXxl;
    }

    public double getYolcuYakinlik() {
        return yolcuYakinlik;
    }

    public void setYolcuYakinlik(double yolcuYakinlik) {
        this.yolcuYakinlik = yolcuYakinlik;
    }

    public int getKabulSuresi() {
        return kabulSuresi;
    }

    public void setKabulSuresi(int kabulSuresi) {
        this.kabulSuresi = kabulSuresi;
    }

    public double getMinUcretKm() {
        return minUcretKm;
    }

    public void setMinUcretKm(double minUcretKm) {
        this.minUcretKm = minUcretKm;
    }

    /**
     * minKm is an int while minUcretKm is a double, so a fractional value passed to setMinKm needs
     * a cast that drops the fraction; for example, (int) 2.9 stores 2.
     */
    public int getMinKm() {
        return minKm;
    }

    public void setMinKm(int minKm) {
        this.minKm = minKm;
    }

    /**
     * iban is returned exactly as stored, with no format or length check, and is null when never
     * set.
     */
    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public double getCuzdanLimiti() {
        return cuzdanLimiti;
    }

    public void setCuzdanLimiti(double cuzdanLimiti) {
        this.cuzdanLimiti = cuzdanLimiti;
    }

    public double getIptalFiyati() {
        return iptalFiyati;
    }

    public void setIptalFiyati(double iptalFiyati) {
        this.iptalFiyati = iptalFiyati;
    }

    public double getAnd1saat() {
        return and1saat;
    }

    public void setAnd1saat(double and1saat) {
        this.and1saat = and1saat;
    }

    public double getAnd2saat() {
        return and2saat;
    }

    public void setAnd2saat(double and2saat) {
        this.and2saat = and2saat;
    }

    public double getAnd3saat() {
        return and3saat;
    }

    public void setAnd3saat(double and3saat) {
        this.and3saat = and3saat;
    }

    public double getAnd4saat() {
        return and4saat;
    }

    public void setAnd4saat(double and4saat) {
        this.and4saat = and4saat;
    }

    public double getAnd5saat() {
        return and5saat;
    }

    public void setAnd5saat(double and5saat) {
        this.and5saat = and5saat;
    }

    public double getAnd9saat() {
        return and9saat;
    }

    public void setAnd9saat(double and9saat) {
        this.and9saat = and9saat;
    }

    public double getGeceFiyat() {
        return geceFiyat;
    }

    public void setGeceFiyat(double geceFiyat) {
        this.geceFiyat = geceFiyat;
    }

    public double getPlatiniumYuzde() {
        return platiniumYuzde;
    }

    public void setPlatiniumYuzde(double platiniumYuzde) {
        this.platiniumYuzde = platiniumYuzde;
    }
}
