/*
 * Plain data record for a detector: its id, name, type and room. Filled and read only through
 * setters and getters, with no link to the gateway.
 */
package com.th.opensdk.openapi;

public class DetectorInfo {
	private String detectorName;
	private int detectorId;
	private int detectorType;
	private int roomId;
	
	public DetectorInfo(){
		
	}
	public int getDetectorId(){
		return detectorId;
	}
	
	public String getDetectorName(){
		return detectorName;
	}
	
	public int getDetectorType(){
		return detectorType;
	}
	
	public int getRoomId(){
		return roomId;
	}

	public void setDetectorId(int detectorId) {
		this.detectorId = detectorId;
	}

	public void setDetectorName(String detectorName) {
		this.detectorName = detectorName;
	}

	public void setDetectorType(int detectorType) {
		this.detectorType = detectorType;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	
	

}
