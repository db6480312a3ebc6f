/*
 * Holds one profile record as a mutable bean of twelve strings, seven ints and one double, each
 * with a matching getter and setter and no derived values or checks. The all-args constructor
 * copies all twenty fields. Any limits on the counters or flags depend entirely on the code that
 * fills the object.
 */
package com.dorlanex.screen.models;

public class User {

    /**
     * rates is kept as a String, so any numeric use needs parsing first; after the empty
     * constructor it and the other eleven strings are null.
     */
    private String adsoyad,mail,tel,dogumtarih,tc,iban,marka,model,submerchantkey,plaka,resim,rates;
    /**
     * yıl uses a non-ASCII letter, so the source has to be compiled with an encoding that reads it
     * as the same character, such as UTF-8. JavaBeans introspection derives the property name yıl
     * from getYıl. aktif and kurye are plain ints with no enforced range.
     */
    private int monoTur,yıl,km,aktif,kurye,toplamYolculuk, kabulEdilenYolculuk;
    private double cuzdanHesabim;

    public User() {
    }

    /**
     * The twenty positional arguments are in declaration order. Because the seven ints sit next to
     * each other, passing km where yıl belongs compiles without complaint.
     */
    public User(String adsoyad, String mail, String tel, String dogumtarih, String tc, String iban, String marka, String model, String submerchantkey, String plaka, String resim, String rates, int monoTur, int yıl, int km, int aktif, int kurye, int toplamYolculuk, int kabulEdilenYolculuk, double cuzdanHesabim) {
        this.adsoyad = adsoyad;
        this.mail = mail;
        this.tel = tel;
        this.dogumtarih = dogumtarih;
        this.tc = tc;
        this.iban = iban;
        this.marka = marka;
        this.model = model;
        this.submerchantkey = submerchantkey;
        this.plaka = plaka;
        this.resim = resim;
        this.rates = rates;
        this.monoTur = monoTur;
        this.yıl = yıl;
        this.km = km;
        this.aktif = aktif;
        this.kurye = kurye;
        this.toplamYolculuk = toplamYolculuk;
        this.kabulEdilenYolculuk = kabulEdilenYolculuk;
        this.cuzdanHesabim = cuzdanHesabim;
    }

    public String getAdsoyad() {
        return adsoyad;
    }

    public void setAdsoyad(String adsoyad) {
        this.adsoyad = adsoyad;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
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

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getMarka() {
        return marka;
    }

    public void setMarka(String marka) {
        this.marka = marka;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSubmerchantkey() {
        return submerchantkey;
    }

    public void setSubmerchantkey(String submerchantkey) {
        this.submerchantkey = submerchantkey;
    }

    public String getPlaka() {
        return plaka;
    }

    public void setPlaka(String plaka) {
        this.plaka = plaka;
    }

    public String getResim() {
        return resim;
    }

    public void setResim(String resim) {
        this.resim = resim;
    }

    public String getRates() {
        return rates;
    }

    public void setRates(String rates) {
        this.rates = rates;
    }

    public int getMonoTur() {
        return monoTur;
    }

    public void setMonoTur(int monoTur) {
        this.monoTur = monoTur;
    }

    public int getYıl() {
        return yıl;
    }

    public void setYıl(int yıl) {
        this.yıl = yıl;
    }

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

    public int getAktif() {
        return aktif;
    }

    public void setAktif(int aktif) {
        this.aktif = aktif;
    }

    public int getKurye() {
        return kurye;
    }

    public void setKurye(int kurye) {
        this.kurye = kurye;
    }

    public int getToplamYolculuk() {
        return toplamYolculuk;
    }

    public void setToplamYolculuk(int toplamYolculuk) {
        this.toplamYolculuk = toplamYolculuk;
    }

    /**
     * kabulEdilenYolculuk and toplamYolculuk are set independently, and nothing keeps the first at
     * or below the second. Any ratio formed from them must handle toplamYolculuk of 0, since int
     * division by zero throws ArithmeticException.
     */
    public int getKabulEdilenYolculuk() {
        return kabulEdilenYolculuk;
    }

    public void setKabulEdilenYolculuk(int kabulEdilenYolculuk) {
        this.kabulEdilenYolculuk = kabulEdilenYolculuk;
    }

    /**
     * cuzdanHesabim is a primitive double that defaults to 0.0 and is never null, unlike Rider's
     * boxed bakiye, so an unset value looks the same as a real zero.
     */
    public double getCuzdanHesabim() {
        return cuzdanHesabim;
    }

    public void setCuzdanHesabim(double cuzdanHesabim) {
        this.cuzdanHesabim = cuzdanHesabim;
    }
}
