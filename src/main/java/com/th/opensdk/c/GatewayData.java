/*
 * Holds binary gateway configuration carried as a Base64 string in the JSON field "GatewayData".
 */
package com.th.opensdk.c;

import android.util.Base64;

import org.json.JSONObject;

public class GatewayData extends GatewayResult {
    private byte[] data;

    public boolean parse(JSONObject json) {
        try{
            // A null json, a missing field or invalid Base64 ends in the catch and returns false,
            // leaving data null.
            data = Base64.decode(json.getString("GatewayData"), Base64.DEFAULT);
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public byte[] getData() {
        return data;
    }
}
