package com.zenreria.codecompiler.socchota_admin.Global_Method;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

/**
 * The registration pickers' lists, from assets/location.json ({division: {district: {upazila:
 * [union, ...]}}}, built from the bd-geojs package). Each list starts with the prompt that
 * LogIn.register compares with; a name that isn't known gives the prompt alone.
 */
public class DistrictList {

    private static JSONObject location;
    // Some upazila names stand in more than one district, so unions are taken from the district
    // whose upazilas were asked for last, as LogIn always asks for them first.
    private static JSONObject lastDistrict = new JSONObject();

    public static String[] Find_District(Context context, String division) {
        JSONObject districts = load(context).optJSONObject(division);
        return withPrompt("জেলা নির্বাচন করুন", districts == null ? new JSONObject() : districts);
    }

    public static String[] Find_Upazela(Context context, String district) {
        lastDistrict = new JSONObject();
        for (Iterator<String> divisions = load(context).keys(); divisions.hasNext(); ) {
            JSONObject found = location.optJSONObject(divisions.next()).optJSONObject(district);
            if (found != null) {
                lastDistrict = found;
            }
        }
        return withPrompt("উপজেলা নির্বাচন করুন", lastDistrict);
    }

    public static String[] Find_Union(Context context, String upazila) {
        List<String> list = new ArrayList<>();
        list.add("ইউনিয়ন নির্বাচন করুন");
        JSONArray unions = lastDistrict.optJSONArray(upazila);
        for (int i = 0; unions != null && i < unions.length(); i++) {
            list.add(unions.optString(i));
        }
        return list.toArray(new String[0]);
    }

    private static String[] withPrompt(String prompt, JSONObject names) {
        List<String> list = new ArrayList<>();
        list.add(prompt);
        for (Iterator<String> keys = names.keys(); keys.hasNext(); ) {
            list.add(keys.next());
        }
        return list.toArray(new String[0]);
    }

    private static JSONObject load(Context context) {
        if (location == null) {
            try (InputStream in = context.getAssets().open("location.json")) {
                location = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("location data missing", e);
            }
        }
        return location;
    }
}
