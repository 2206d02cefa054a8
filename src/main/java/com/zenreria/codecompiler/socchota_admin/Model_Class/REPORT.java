/*
 * Immutable row of the monthly report, set once by its eleven-argument constructor and read
 * through getters.
 */
package com.zenreria.codecompiler.socchota_admin.Model_Class;

/**
 * One row of the monthly report: a sale with its beneficiary, place and dealer.
 */
public class REPORT {
    /**
     * Place and person values are kept as the plain strings passed in; none is checked or trimmed
     * here.
     */
    String sellDate, userName, userNid, division, district, upazila, union, village, ward, dealerName;
    long amount;

    /**
     * Ten strings in a fixed order come first and the amount last; since they share one type, a
     * swap in a caller compiles and only shows as a misplaced column.
     */
    public REPORT(String sellDate, String userName, String userNid, String division, String district, String upazila,
                  String union, String village, String ward, String dealerName, long amount) {
        this.sellDate = sellDate;
        this.userName = userName;
        this.userNid = userNid;
        this.division = division;
        this.district = district;
        this.upazila = upazila;
        this.union = union;
        this.village = village;
        this.ward = ward;
        this.dealerName = dealerName;
        this.amount = amount;
    }

    public String getSellDate() {
        return sellDate;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNid() {
        return userNid;
    }

    public String getWard() {
        return ward;
    }

    public long getAmount() {
        return amount;
    }

    public String getDealerName() {
        return dealerName;
    }
}
