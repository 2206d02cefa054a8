package com.zenreria.codecompiler.socchota_admin.Model_Class;

/**
 * One row of the dashboard: a sale date, the amount sold that day and the number of people served.
 */
public class DATE {
    String date;
    long amount, user;

    public DATE(String date, long amount, long user) {
        this.date = date;
        this.amount = amount;
        this.user = user;
    }

    public String getDate() {
        return date;
    }

    public long getAmount() {
        return amount;
    }

    public long getUser() {
        return user;
    }
}
