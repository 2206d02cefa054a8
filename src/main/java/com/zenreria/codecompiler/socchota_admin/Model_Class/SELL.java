package com.zenreria.codecompiler.socchota_admin.Model_Class;

/**
 * One sale to a beneficiary, stored under its USER/<id>/SELL: date as "dd-MMM-yyyy", amount in kg
 * and the selling dealer's uid.
 */
public class SELL {
    String date, dealerId;
    long amount;

    public SELL() {
    }

    public String getDate() {
        return date;
    }

    public long getAmount() {
        return amount;
    }

    public String getDealerId() {
        return dealerId;
    }
}
