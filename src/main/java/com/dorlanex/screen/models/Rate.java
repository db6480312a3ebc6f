/*
 * Pairs a comment with a rating, both held as strings, with an empty constructor, a two-field
 * constructor and accessors.
 */
package com.dorlanex.screen.models;

public class Rate {

    String comment, rate;

    public Rate() {
    }

    public Rate(String comment, String rate) {
        this.comment = comment;
        this.rate = rate;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
