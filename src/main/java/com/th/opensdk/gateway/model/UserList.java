/*
 * Decompresses a user-list blob, reads the update count and gateway identity from its JSON, and
 * parses each entry into a User keyed by account name.
 */
package com.th.opensdk.gateway.model;

import java.util.HashMap;

import com.th.opensdk.util.CompressionUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserList {
	private long updateCount;
	private String gatewayId;
	private String gatewayCode;
	private String gatewayName;
	private HashMap<String, User> users;

	public long getUpdateCount() {
		return updateCount;
	}

	public boolean parse(byte[] buffer) {
		if (buffer == null) {
			return false;
		}
		try {
			String jsonStr = CompressionUtils.inflate(buffer);

			JSONObject packet = new JSONObject(jsonStr);

			updateCount = packet.getLong("UpdateCount");
			gatewayId = packet.getString("GatewayId");
			gatewayCode = packet.getString("GatewayCode");
			gatewayName = packet.getString("GatewayName");

			// A new map is made on every parse, so an earlier result is replaced rather than
			// merged.
			users = new HashMap<>();

			JSONArray userList = packet.getJSONArray("UserList");
			for (int i = 0; i < userList.length(); i++) {
				JSONObject pUser = userList.getJSONObject(i);
				User user = new User();

				// If one user fails to parse, the whole parse returns false, and the map holds
				// only the users read before it.
				if (!user.parse(pUser)) {
					return false;
				}

				// When two users share an account, the first one read is kept.
				if (!users.containsKey(user.getAccount())) {
					users.put(user.getAccount(), user);
				}
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public HashMap<String, User> getUsers() {
		return users;
	}
}
