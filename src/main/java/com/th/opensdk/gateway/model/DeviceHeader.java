/*
 * Decodes a device's fixed binary header of at least 40 bytes into its fields. Run parse before
 * the getters, which otherwise return defaults.
 */
package com.th.opensdk.gateway.model;

import com.th.opensdk.util.BitUtil;

public class DeviceHeader {
	private int version;// 数据格式
	private int deviceType;//设备类型
	private long serial;// 设备Id
	private short protocolType;// 协议类型
	private short channel;// 运行通道
	private long timestamp;// 设备时间
	private long ownerId;// 所有者ID
	private short status;// 设备状态
	private short mode;// 设备运行模式
	private long extra;// 额外字段
	private String name;// 设备名称

	public int getVersion() {
		return version;
	}

	public boolean parse(byte[] buffer) {
		try {
			if (buffer == null || buffer.length < 40) {
				return false;
			}

			// Fields sit at fixed offsets: version 0, type 2, serial 4, protocol 8, channel 9,
			// timestamp 10, owner 14, status 18, mode 19, extra 20 and name 24. The name's 16
			// bytes end at byte 40, the minimum length checked above.
			int offset = 0;
			boolean littleEndian = true;

			version = BitUtil.bytesToInt(buffer, (offset += 0), littleEndian);
			deviceType = BitUtil.bytesToInt(buffer, (offset += 2), littleEndian);
			serial = BitUtil.bytesToLong(buffer, (offset += 2), littleEndian);
			protocolType = (short) BitUtil.bytesToInt(buffer, (offset += 4), littleEndian);
			channel = (short) BitUtil.bytesToInt(buffer, (offset += 1), littleEndian);
			// Unlike the other fields, the timestamp is read big-endian.
			timestamp = BitUtil.bytesToLong(buffer, (offset += 1), false);
			ownerId = BitUtil.bytesToLong(buffer, (offset += 4), littleEndian);
			status = (short) BitUtil.bytesToInt(buffer, (offset += 4), littleEndian);
			mode = (short) BitUtil.bytesToInt(buffer, (offset += 1), littleEndian);
			extra = (short) BitUtil.bytesToInt(buffer, (offset += 1), littleEndian);
			name = new String(buffer, (offset += 4), 16, "gb2312").trim();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	public long getSerial() {
		return serial;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getName() {
		return name;
	}
}
