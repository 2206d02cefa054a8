/*
 * Read-only form of a dealer record, filled by the database client through the empty constructor;
 * it has no other constructor and no setters.
 */
package com.zenreria.codecompiler.socchota_admin.Model_Class;

/**
 * A dealer as stored under <union>/DEALER/<uid>: alotment is the allotment in kg, ts the total sold.
 */
public class DEALER {
    int permission;
    String uid, orgName, name, number, division, district, upazila, union, ward;
    /**
     * Both are whole kilograms: in the test area, alotment 500 and ts 120 leave 380 shown as the
     * rest on the detail screen.
     */
    long alotment, ts;

    public DEALER() {
    }

    public int getPermission() {
        return permission;
    }

    public String getUid() {
        return uid;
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

    public long getAlotment() {
        return alotment;
    }

    public long getTs() {
        return ts;
    }
}
