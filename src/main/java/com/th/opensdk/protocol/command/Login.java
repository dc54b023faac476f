/*
 * Login command with code 3 and an empty payload; its reply handler keeps the session and user
 * list only when the status is 0 or 1.
 */
package com.th.opensdk.protocol.command;

import com.th.opensdk.e.Frame;
import com.th.opensdk.gateway.model.UserList;
import com.th.opensdk.protocol.ResponseParser;

//登录: 回复帧的sendTime为会话, 数据为网关的用户列表
public class Login implements ResponseParser<Frame> {
	private long session;
	private UserList users;

	@Override
	public byte getTypeCode() {
		return 3;
	}

	@Override
	public int parseStatus(Frame response) {
		byte status = response.getChecksum();
		if (status == 0 || status == 1) {
			session = response.getSendTime();
			UserList list = new UserList();
			// A failed UserList.parse stores null rather than a partly filled list.
			users = list.parse(response.getData()) ? list : null;
		}
		// For any other status, session and users keep their previous values; the raw byte is
		// returned either way.
		return status;
	}

	@Override
	public byte[] encode() {
		return new byte[0];
	}

	public long getSession() {
		return session;
	}

	public UserList getUsers() {
		return users;
	}
}
