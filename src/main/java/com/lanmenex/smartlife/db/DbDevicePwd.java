/*
 * Stores and reads per-device passwords in the DevicePwd table, tagging each row with the id of
 * the user signed in through UserCtrl at the time of the call. Queries, updates and deletes all
 * filter on that user id, so rows saved under one login stay hidden after another user signs in.
 * The methods open a database handle per call and close it before returning, so calls share no
 * open connection and need no set order. The readers turn an empty stored password into the same
 * default password that insertData writes.
 */
package com.lanmenex.smartlife.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmenex.smartlife.ctrl.UserCtrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DbDevicePwd {

	/**
	 * Every method takes its database handle from this helper.
	 */
	private DatabaseHelper databaseHelper;
	/**
	 * These are column names meant for the changePwd argument of uadateDevicePWDData, which places
	 * that argument into the SQL text as a column name.
	 */
	public String UPDATE_PWD = "devicePwd";
	public String UPDATE_CHANGE_PWD = "isChangePwd";
	public String UPDATE_FIRST = "isFirst";

	public DbDevicePwd(Context context) {
		databaseHelper = new DatabaseHelper(context);
	}

	/**
	 * Insert or replace the device password of the current user
	 * 
	 * @param stationID
	 * @param deviceID
	 * @param DevicePwd empty means the default password
	 * @param isChangePwd
	 */
	public void insertData(String stationID, String deviceID,
			String DevicePwd,int isChangePwd) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// The table has no unique key besides _id, so "or replace" never replaces; any existing row
		// of this device for the current user is deleted first.
		db.execSQL("delete from " + DatabaseHelper.DEVICE_PWD_NAME + " where deviceID = ? and userID = ?",
				new Object[] { deviceID, UserCtrl.getInstance().getUserId() });
		// isFirst is always written as 1, and an empty password is stored as the default. For
		// example, insertData(s, d, "", 0) saves the default password with isChangePwd 0 and
		// isFirst 1.
		db.execSQL(
		    "insert or replace into " + DatabaseHelper.DEVICE_PWD_NAME + "(userID,stationID,deviceID,devicePwd,isChangePwd,isFirst)values(?,?,?,?,?,?)",
			new Object[]{
					UserCtrl.getInstance().getUserId(),
					stationID,
					deviceID,
					"".equals(DevicePwd) ? "123456" : DevicePwd,
					isChangePwd,
					1
			});
		db.close();
	}

	/**
	 * Get DevicePWD Data
	 * 
	 * @param deviceID
	 */
	public Map<String, Object> getDevicePWDData(String deviceID) {
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		// Stays null when no row matches, so callers get null for an unknown device.
		Map<String, Object> extBytesMap = null;

		Cursor cursor = db.rawQuery(
				"select * from " +
						DatabaseHelper.DEVICE_PWD_NAME +
						" where deviceID = ? and userID = ?",
				new String[] { deviceID ,UserCtrl.getInstance().getUserId()+""});
		try {
			if (cursor == null)
				return null;
			int count = cursor.getCount();
			if (count > 0) {
				// Only the first matching row is read; insertData leaves one row per device and
				// user.
				if (cursor.moveToFirst()) {
					extBytesMap = new HashMap<>();
					extBytesMap.put("deviceID", cursor.getString(cursor.getColumnIndex("deviceID")));
					// Only the empty string is compared, so a stored "" becomes the default while
					// a stored null comes back as null.
					extBytesMap.put("devicePwd", "".equals(cursor.getString(cursor.getColumnIndex("devicePwd"))) ? "123456" : cursor.getString(cursor.getColumnIndex("devicePwd")));
					extBytesMap.put("isChangePwd", cursor.getInt(cursor.getColumnIndex("isChangePwd")));
					extBytesMap.put("isFirst", cursor.getInt(cursor.getColumnIndex("isFirst")));
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
				db.close();
			}
		}
		return extBytesMap;
	}

	/**
	 * Each of the current user's device rows becomes a map with the same four keys as
	 * getDevicePWDData; stationID is left out. The list is empty when the user has no rows.
	 */
	public ArrayList<Map<String, Object>> getDeviceDateList() {
		ArrayList<Map<String, Object>> mAllDataList = new ArrayList<Map<String, Object>>();
		Map<String, Object> mAllDataMap;
		SQLiteDatabase db = databaseHelper.getReadableDatabase();

		// The id is appended to an empty string, so a null user id is matched as the text "null"
		// rather than as SQL NULL.
		Cursor cursor = db.rawQuery("select * from " + DatabaseHelper.DEVICE_PWD_NAME + " where userID = ?", new String[] {"" + UserCtrl.getInstance().getUserId()});
		try {
			while (cursor.moveToNext()) {
				mAllDataMap = new HashMap<String, Object>();
				mAllDataMap.put("deviceID", cursor.getString(cursor.getColumnIndex("deviceID")));
				mAllDataMap.put("devicePwd", "".equals(cursor.getString(cursor.getColumnIndex("devicePwd"))) ? "123456" : cursor.getString(cursor.getColumnIndex("devicePwd")));
				mAllDataMap.put("isChangePwd", cursor.getInt(cursor.getColumnIndex("isChangePwd")));
				mAllDataMap.put("isFirst", cursor.getInt(cursor.getColumnIndex("isFirst")));
				mAllDataList.add(mAllDataMap);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		db.close();
		return mAllDataList;
	}

	/**
	 * 获取密码MAP
	 */
	public Map<String, Object> getDevicePWDList() {
		// Builds a flat map from device id to password, with the default in place of an empty
		// password; a later row with the same device id overwrites an earlier one.
		SQLiteDatabase db = databaseHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery("select * from " + DatabaseHelper.DEVICE_PWD_NAME + " where userID = ?", new String[] {"" + UserCtrl.getInstance().getUserId()});
		Map<String, Object> topsMap = new HashMap<String, Object>();
		try {
			while (cursor.moveToNext()) {
				topsMap.put(cursor.getString(cursor.getColumnIndex("deviceID")),
						"".equals(cursor.getString(cursor.getColumnIndex("devicePwd"))) ? "123456" : cursor.getString(cursor.getColumnIndex("devicePwd")));
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		db.close();
		return topsMap;
	}

	/**
	 * 获取密码Map
	 */
	public Map<String, Map<String, Object>> getDevicePWDMap() {
		// Same rows as getDevicePWDList, but each device id maps to the full row map, so one
		// lookup gives the password, isChangePwd and isFirst.
		SQLiteDatabase db = databaseHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery("select * from " + DatabaseHelper.DEVICE_PWD_NAME + " where userID = ?", new String[] {"" + UserCtrl.getInstance().getUserId()});
		Map<String, Map<String, Object>> topsMap = new HashMap<String, Map<String, Object>>();
		try {
			while (cursor.moveToNext()) {
				Map<String, Object> objectMap = new HashMap<String, Object>();
				objectMap.put("deviceID", cursor.getString(cursor.getColumnIndex("deviceID")));
				objectMap.put("devicePwd", "".equals(cursor.getString(cursor.getColumnIndex("devicePwd"))) ? "123456" : cursor.getString(cursor.getColumnIndex("devicePwd")));
				objectMap.put("isChangePwd", cursor.getInt(cursor.getColumnIndex("isChangePwd")));
				objectMap.put("isFirst", cursor.getInt(cursor.getColumnIndex("isFirst")));
				topsMap.put(cursor.getString(cursor.getColumnIndex("deviceID")), objectMap);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		db.close();
		return topsMap;
	}

	/**
	 * 
	 * Update DeviceData: sets the password and one more field, whose column name is given by the caller
	 * @param deviceID
	 * @param devicePwd
	 * @param changePwd 更新字段名字
	 * @param updateData 更新字段的值
	 */
	public boolean uadateDevicePWDData(String deviceID, String devicePwd,String changePwd,String updateData) {
		// changePwd must be a column name such as UPDATE_CHANGE_PWD or UPDATE_FIRST, because it
		// becomes part of the SQL text. updateData is bound as a string, and SQLite stores numeric
		// text in an INTEGER column as a number.
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		db.beginTransaction();
		try 
		{
			// For example, changePwd isChangePwd with updateData "1" sets the new password and the
			// flag to 1 for this device of the current user. If no row matches, the method still
			// returns true.
			db.execSQL("update " + DatabaseHelper.DEVICE_PWD_NAME + " set devicePwd = ? , " + changePwd + " = ? where deviceID = ? and userID = ?",
					new Object[]{ devicePwd, updateData,deviceID, UserCtrl.getInstance().getUserId()});
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// The finally block still runs, and endTransaction rolls the update back because
			// setTransactionSuccessful was never reached.
			return false;
		} finally {
			db.endTransaction();
			db.close();
		}
		return true;
	}

	/**
	 * Delete Device with mDeviceID
	 * @param deviceID
	 */
	public void deleteDevicePWDData(String deviceID) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		
		Cursor cursor = db.rawQuery("select * from " + DatabaseHelper.DEVICE_PWD_NAME + " where deviceID = ? and userID = ?", new String[]{deviceID,""+ UserCtrl.getInstance().getUserId()});
		// The delete runs only when the select finds a row; with no match the table is left
		// unchanged.
		if (cursor.moveToNext()) 
		{
			db.execSQL("delete from " + DatabaseHelper.DEVICE_PWD_NAME + " where deviceID = ? and userID = ?",
					new Object[] { deviceID, UserCtrl.getInstance().getUserId() });
		}
		cursor.close();
		db.close();
	}

	/**
	 * Delete Devices of a station
	 * @param stationId
	 */
	public void deleteByStationId(String stationId) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("select * from " + DatabaseHelper.DEVICE_PWD_NAME + " where stationID = ? and userID = ?", new String[]{stationId,""+ UserCtrl.getInstance().getUserId()});
		if (cursor.moveToNext())
		{
			// Deletes that station's rows of the current user only.
			db.execSQL("delete from " + DatabaseHelper.DEVICE_PWD_NAME + " where stationID = ? and userID = ?",
					new Object[] { stationId, UserCtrl.getInstance().getUserId() });
		}
		cursor.close();
		db.close();
	}

	/**
	 * query Device Pwd With mDeviceID
	 * @param deviceID
	 * @return true 存在  false 不存在
	 */
	public boolean queryDevicePWDData(String deviceID) {
		boolean isExit = false; //默认设备不存在
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + DatabaseHelper.DEVICE_PWD_NAME + " where deviceID = ? and userID = ?", new String[]{deviceID,""+ UserCtrl.getInstance().getUserId()});
		// The result becomes true as soon as one row exists for this device and the current user.
		if (cursor.moveToNext())
		{
			isExit = true;
		}
		cursor.close();
		db.close();
		return isExit;
	}
	
	public boolean insertBySql(Map<String, Object> map){
		// A null or empty map returns false without opening the database.
		if (map == null || map.size() <= 0)
			return false;
		SQLiteDatabase db = null;
		try 
		{
			db = databaseHelper.getWritableDatabase();
			db.compileStatement("insert into " + DatabaseHelper.DEVICE_PWD_NAME + "(userID,deviceID,devicePwd,isChangePwd,isFirst) values(?,?,?,?,?)");
			db.beginTransaction();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try 
			{
				if (db != null) {
					db.endTransaction();
					db.close();
				}	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}
}
