/*
 * Carries one admin record between the app and the Realtime Database: the empty constructor and
 * the getters let the client read and write it by key, and the full constructor builds a new
 * record in field order with permission last.
 */
package com.zenreria.codecompiler.socchota_admin.Model_Class;

/**
 * An admin as stored under ADMIN/<uID>. permission 1 is approved, 0 is waiting or switched off.
 */
public class ADMIN {
    String number, uID, designation, name, email, division, district, upazila, union;
    int permission;

    /**
     * The database client needs this no-argument constructor to create an ADMIN when it reads a
     * record.
     */
    public ADMIN() {
    }

    public ADMIN(String number, String uID, String designation, String name, String email, String division,
                 String district, String upazila, String union, int permission) {
        this.number = number;
        this.uID = uID;
        this.designation = designation;
        this.name = name;
        this.email = email;
        this.division = division;
        this.district = district;
        this.upazila = upazila;
        this.union = union;
        this.permission = permission;
    }

    public String getNumber() {
        return number;
    }

    /**
     * The getter name sets the stored key, which LogInTest reads back as uID, so renaming it
     * changes the key in the database.
     */
    public String getuID() {
        return uID;
    }

    public String getDesignation() {
        return designation;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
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

    public int getPermission() {
        return permission;
    }
}
