/*
 * Holds one gateway user parsed from a JSON object. UserList creates one per entry and indexes
 * them by account.
 */
package com.th.opensdk.gateway.model;

import org.json.JSONObject;

public class User {
	private String userId;
	private String account;
	private String password;

	private boolean allowRemote;
	private long loginType;
	private long userConfig;

	public String getAccount() {
		return account;
	}

	/**
	 * Returns false for null input, or when any of the six required keys is missing or has the
	 * wrong type. Fields read before the failure keep their new values.
	 */
	public boolean parse(JSONObject pObject) {
		if (pObject == null) {
			return false;
		}
		try {

			userId = pObject.getString("UserId");
			account = pObject.getString("Account");
			password = pObject.getString("Password");

			loginType = pObject.getLong("LoginType");
			allowRemote = pObject.getBoolean("AllowRemote");
			userConfig = pObject.getLong("UserConfig");

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public String getPassword() {
		return password;
	}
}
