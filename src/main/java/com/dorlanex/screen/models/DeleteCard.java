/*
 * Holds one status string, with an empty constructor and a getter and setter for it.
 */
package com.dorlanex.screen.models;

public class DeleteCard {

    String status;

    public DeleteCard() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
