/*
 * Keeps the last reported state of an air conditioner and turns user requests into five-byte
 * control commands. Each command method builds a full state (power, mode, temperature, wind speed)
 * from the current fields with one value replaced, and sends it through the inherited execute. The
 * fields change only when doReceive accepts a report from the device. So a command does not update
 * the local copy, and a listener learns the new state only from the state-changed broadcast sent
 * after a report.
 */
package com.th.opensdk.openapi;

import android.content.Context;

import com.th.opensdk.control.DeviceInfoStore;

import java.util.Arrays;
import java.util.List;

public class AirConditionInfo extends BaseControlInfo{
	private static final int DATA_LENGTH = 5;
	private static final byte AC_ACTION_CONTROL = 0x01;
	public static final int POWER_ON = 0x01;
	public static final int POWER_OFF = 0x02;
	
	public static final int MODE_COLD = 0x01;
	public static final int MODE_HEAT = 0x08;
	public static final int MODE_DEHUMIDIFY = 0x02;
	public static final int MODE_WIND = 0x04;
	
	public static final int WIND_SPEED_LOW = 0x04;
	public static final int WIND_SPEED_MEDIUM = 0x02;
	public static final int WIND_SPEED_HIGH = 0x01;
	
	public static final int MIN_TEMPERATURE = 16;
	public static final int MAX_TEMPERATURE = 30;
	
	/**
	 * Looked up with the int value boxed, so a report byte is cast to int before contains is
	 * called.
	 */
	private static final List<Integer> MODE_LIST = Arrays.asList(new Integer[] {MODE_COLD, MODE_HEAT, MODE_DEHUMIDIFY, MODE_WIND });
	private static final List<Integer> WIND_LIST = Arrays.asList(new Integer[] {WIND_SPEED_LOW, WIND_SPEED_MEDIUM,WIND_SPEED_HIGH });
	
	/**
	 * Starting values, used until the first accepted report replaces them.
	 */
	private int power = POWER_OFF;
	private int mode = MODE_COLD;
	private int temperature = 26;
	private int windSpeed = WIND_SPEED_MEDIUM;
	private int roomId;
	private String deviceName;

	public AirConditionInfo(Context context, DeviceInfoStore gateway, long controlId, int deviceType) {
		super(context, gateway, controlId, CONTROL_TYPE_AIR_CONDITION, deviceType);
	}
	
	/**
	 * The parameter shadows the field, so the new mode is sent with the current power, temperature
	 * and wind speed, and the field itself stays unchanged.
	 */
	public int changeMode(int mode){
		if(!MODE_LIST.contains(mode)){
			return ConstantInfo.DEVICE_STATUS_PARAM_INVALID;
		}
		return execute(power, mode, temperature, windSpeed);
	}
	
	/**
	 * Works like changeMode: only the sent wind speed is replaced, and any value outside the three
	 * wind constants is rejected before anything is sent.
	 */
	public int changeWindSpeed(int windSpeed){
		if(!WIND_LIST.contains(windSpeed)){
			return ConstantInfo.DEVICE_STATUS_PARAM_INVALID;
		}
		return execute(power, mode, temperature, windSpeed);
	}
	
	@Override
	public void doReceive(byte[] data) {
		// A report shorter than five bytes is ignored as a whole, with no field change and no
		// broadcast, although only bytes 0 to 3 are read.
		if(data == null || data.length < DATA_LENGTH){
			return;
		}
		// Any power byte other than 0x01 counts as off, so 0x00 or 0x02 both give POWER_OFF.
		power = data[0] == POWER_ON ? POWER_ON : POWER_OFF;
		byte value = data[1];
		// Each field is checked on its own: an unknown mode byte keeps the old mode while the
		// other fields can still update from the same report.
		if(MODE_LIST.contains((int)value)){
			mode = value;
		}
		value = data[2];
		// The byte is signed, so the check keeps only 16 to 30; for example 25 is taken and 40
		// leaves the old temperature.
		if(value <= MAX_TEMPERATURE && value >= MIN_TEMPERATURE){
			temperature = value;
		}
		value = data[3];
		if(WIND_LIST.contains((int)value)){
			windSpeed = value;
		}
		notifyStateChanged();
	}
	
	protected int execute(int power, int mode, int temperature, int windSpeed){
		// Wire layout: action code, power, mode, temperature, wind speed, one byte each.
		byte[] cmd = new byte[]{AC_ACTION_CONTROL, (byte)power, (byte)mode, (byte)temperature, (byte)windSpeed};
		return super.execute(cmd);
	}
	
	public String getDeviceName(){
		return deviceName;
	}
	
	public int getMode(){
		return mode;
	}
	
	public int getPower(){
		return power;
	}
	
	public int getRoomId(){
		return roomId;
	}
	
	public int getTemperature(){
		return temperature;
	}
	
	public int getWindSpeed(){
		return windSpeed;
	}
	
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	
	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	
	public int turnDownTemperature(){
		int temperature = this.temperature;
		// Clamps at the lower bound: 26 sends 25, while 16 still sends 16. Because the field
		// changes only through doReceive, two calls before any report both send 25.
		temperature = temperature > MIN_TEMPERATURE ? temperature - 1 : MIN_TEMPERATURE;
		return execute(power, mode, temperature, windSpeed);
	}

	public int turnOff(){
		return execute(POWER_OFF, mode, temperature, windSpeed);
	}
	
	public int turnOn(){
		return execute(POWER_ON, mode, temperature, windSpeed);
	}
	
	public int turnUpTemperature(){
		int temperature = this.temperature;
		// Mirror of turnDownTemperature: 29 sends 30, and 30 sends 30 again.
		temperature = temperature < MAX_TEMPERATURE ? temperature + 1 : MAX_TEMPERATURE;
		return execute(power, mode, temperature, windSpeed);
	}
}
