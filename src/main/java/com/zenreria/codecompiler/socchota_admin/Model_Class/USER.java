package com.zenreria.codecompiler.socchota_admin.Model_Class;

/**
 * A beneficiary as stored under <union>/USER/<id>: f is the father or husband, a the age, g the
 * gender, w the work and v the village. An absent detail is "".
 */
public class USER {
    String name, nid, f, a, g, w, v, union, ward;

    public USER() {
    }

    public String getName() {
        return name;
    }

    public String getNid() {
        return nid;
    }

    public String getF() {
        return f;
    }

    public String getA() {
        return a;
    }

    public String getG() {
        return g;
    }

    public String getW() {
        return w;
    }

    public String getV() {
        return v;
    }

    public String getUnion() {
        return union;
    }

    public String getWard() {
        return ward;
    }
}
