/*
 * Opens the app's SQLite database file and creates its two tables: WiFi passwords keyed by a
 * unique SSID, and per-user device passwords.
 */
package com.lanmenex.smartlife.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galsania.util.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "YOOCAM.db";

	private static final int DB_VERSION = 4;
	public static String DEVICE_PWD_NAME = "DevicePwd";

	public DatabaseHelper(Context context) {
		// The application context is passed so the helper does not keep a shorter-lived context
		// such as an Activity.
		super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS WiFiPwd (_id INTEGER PRIMARY KEY," +
				"ssidName TEXT UNIQUE," +
				"ssidPwd TEXT," +
				"addTime TIMESTAMP\u00a0NOT\u00a0NULL\u00a0ON\u00a0CONFLICT\u00a0REPLACE\u00a0DEFAULT CURRENT_TIMESTAMP)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " +
				DEVICE_PWD_NAME +
				"(_id INTEGER PRIMARY KEY," +
				"userID TEXT," +
				"stationID TEXT," +
				"deviceID TEXT," +
				"devicePwd TEXT," +
				"isChangePwd INTEGER," +
				"isFirst INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.d("更新数据库 - V " + oldVersion + "TO: " + newVersion);
		// Both CREATE statements use IF NOT EXISTS, so an upgrade only adds missing tables;
		// existing tables and their rows stay as they are.
		onCreate(db);
	}

}
