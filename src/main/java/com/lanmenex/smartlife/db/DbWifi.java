package com.lanmenex.smartlife.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DbWifi {

	private final Context context;
	private DatabaseHelper databaseHelper;

	public DbWifi(Context context) {
		this.context = context;
		databaseHelper = new DatabaseHelper(context);
	}

	/**
	 * Save the WiFi password, keeping only the 20 newest entries
	 * 
	 * @param ssid
	 * @param pwd
	 */
	public void insertData(String ssid, String pwd) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// ssidName is UNIQUE, so saving a known SSID replaces its row, giving it a fresh _id and
		// addTime. The time is written here, as the table's column type swallows its default.
		db.execSQL("insert or replace into WiFiPwd(ssidName,ssidPwd,addTime)values(?,?,CURRENT_TIMESTAMP)",
				new Object[] { ssid, pwd });

		// Keeps the 20 newest rows by addTime. Example: with 23 rows, the offset 20 picks the 3
		// oldest and deletes them; at 20 or fewer the count check deletes nothing.
		db.execSQL("delete from WiFiPwd where (select count(ssidName) from WiFiPwd)> 20 and ssidName in (select ssidName from WiFiPwd order by addTime desc limit (select count(ssidName) from WiFiPwd) offset 20 )");

		db.close();
	}

	/**
	 * Get the saved password of a WiFi, empty if none
	 * 
	 * @param ssid
	 */
	public String getPwd(String ssid) {
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from WiFiPwd where ssidName = ?", new String[] { ssid });
		try {    	
			// A null cursor, a missing row and an empty stored password all return "".
			if (cursor == null) return "";
			int count = cursor.getCount();
			if (count > 0) 
			{
				if (cursor.moveToFirst()) 
				{
					String pwd = cursor.getString(cursor.getColumnIndex("ssidPwd"));
					if (!TextUtils.isEmpty(pwd))
					{
						return pwd;
					}
				}
			}
		} finally {
			if (cursor != null) 
			{ 
				cursor.close();
				db.close();
			}
		}
		return "";
	}

	public ArrayList<Map<String, Object>> getWifiList() {
		ArrayList<Map<String, Object>> mAllDataList = new ArrayList<Map<String, Object>>();
		Map<String, Object> mAllDataMap;
		SQLiteDatabase db = databaseHelper.getReadableDatabase();

		// Rows come back in no stated order; no sorting by addTime is done.
		Cursor cursor = db.rawQuery("select * from WiFiPwd", new String[] {});
		try {
			while (cursor.moveToNext()) 
			{
				mAllDataMap = new HashMap<String, Object>();
				mAllDataMap.put("_id", cursor.getString(cursor.getColumnIndex("_id")));
				mAllDataMap.put("ssidName", cursor.getString(cursor.getColumnIndex("ssidName")));
				mAllDataMap.put("ssidPwd", cursor.getString(cursor.getColumnIndex("ssidPwd")));
				mAllDataList.add(mAllDataMap);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		db.close();
		return mAllDataList;
	}

	public boolean uadateWifiPwd(String pwd, String wifiName) {

		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		db.beginTransaction();
		try 
		{
			db.execSQL("update WiFiPwd set ssidPwd = ? where ssidName = ?", new Object[] { pwd, wifiName });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// Returns true even when no SSID matched.
			return false;
		} finally {
			db.endTransaction();
			db.close();
		}
		return true;
	}
	/**
	 * getConnectWifi
	 */
    public String  getConnectWifiSsid(){
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifi.getConnectionInfo();
		// getSSID wraps names in double quotes; all quote characters are stripped, including any
		// inside the name itself. The unquoted placeholder means no network name.
		String currentName = wifiInfo.getSSID().replace("\"", "");
    	return WifiManager.UNKNOWN_SSID.equals(currentName) ? "" : currentName; 
    }
}
