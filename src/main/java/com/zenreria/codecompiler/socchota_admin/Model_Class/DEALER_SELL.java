/*
 * Immutable row of the dealers tab, made in one constructor call from a dealer's record plus a
 * count of this month's sales, and read back through getters.
 */
package com.zenreria.codecompiler.socchota_admin.Model_Class;

/**
 * A dealer row of the dealers tab: userSell is the number of this month's sales, alotment and ts
 * the dealer's allotment and total sold.
 */
public class DEALER_SELL {
    String orgName, name, number, uid, division, district, upazila, union, ward;
    /**
     * In the test area dealer d1 made sales s1, s2 and s3 this month and s4 last month, so its
     * userSell is 3.
     */
    long userSell, alotment, ts;

    /**
     * Nine strings come before the three numbers, so swapping two string arguments still compiles
     * and only shows up as wrong text in the row.
     */
    public DEALER_SELL(String orgName, String name, String number, String uid, String division, String district,
                       String upazila, String union, String ward, long userSell, long alotment, long ts) {
        this.orgName = orgName;
        this.name = name;
        this.number = number;
        this.uid = uid;
        this.division = division;
        this.district = district;
        this.upazila = upazila;
        this.union = union;
        this.ward = ward;
        this.userSell = userSell;
        this.alotment = alotment;
        this.ts = ts;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getUid() {
        return uid;
    }

    public String getDivision() {
        return division;
    }

    public String getDistrict() {
        return district;
    }

    public String getUpazila() {
        return upazila;
    }

    public String getUnion() {
        return union;
    }

    public String getWard() {
        return ward;
    }

    public long getUserSell() {
        return userSell;
    }

    public long getAlotment() {
        return alotment;
    }

    public long getTs() {
        return ts;
    }
}
