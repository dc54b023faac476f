/*
 * Holds one device's id, context, connection settings and lists of rooms and device kinds, and
 * declares the login, refresh, command, channel, security and scene operations that subclasses
 * implement for codec type T. DeviceController uses getDeviceId to filter incoming frames and
 * setCallback to deliver the accepted ones. The getters return the stored lists themselves, not
 * copies, so callers see and change the same instances the store uses.
 */
package com.th.opensdk.control;

import android.content.Context;

import com.th.opensdk.d.Codec;
import com.th.opensdk.openapi.AirConditionInfo;
import com.th.opensdk.openapi.CurtainInfo;
import com.th.opensdk.openapi.DetectorInfo;
import com.th.opensdk.openapi.DimmerInfo;
import com.th.opensdk.openapi.LogicInfo;
import com.th.opensdk.openapi.RemoterInfo;
import com.th.opensdk.openapi.RoomInfo;
import com.th.opensdk.openapi.SceneGroupInfo;
import com.th.opensdk.openapi.SecurityInfo;
import com.th.opensdk.openapi.SwitchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息保存基类
 */

public abstract class DeviceInfoStore<T extends Codec> {
  protected final String deviceId;
  protected Context context;
  protected List<RoomInfo> rooms;
  protected List<SwitchInfo> switches;
  protected List<CurtainInfo> curtains;
  protected List<DimmerInfo> dimmers;
  protected List<AirConditionInfo> airConditions;
  protected List<RemoterInfo> remoters;
  protected List<LogicInfo> logics;
  protected List<SceneGroupInfo> sceneGroups;
  protected List<DetectorInfo> detectors;
  /**
   * Nothing in this class assigns status; getStatus returns whatever a subclass stored.
   */
  protected int status;
  protected boolean online;
  protected String host;
  protected int port;
  protected String user;
  protected String password;

  public DeviceInfoStore(Context context, String deviceId) {
    this.context = context;
    this.deviceId = deviceId;
    // Every list starts empty rather than null, so the getters can be iterated before login
    // fills them.
    this.rooms = new ArrayList();
    this.switches = new ArrayList();
    this.curtains = new ArrayList();
    this.dimmers = new ArrayList();
    this.airConditions = new ArrayList();
    this.remoters = new ArrayList();
    this.logics = new ArrayList();
    this.sceneGroups = new ArrayList();
    this.detectors = new ArrayList();
  }

  public String getDeviceId() {
    return this.deviceId;
  }

  public int getStatus() {
    return this.status;
  }

  public abstract int authenticate(String user, String password);

  public abstract void refresh();

  /**
   * DeviceController calls this for each accepted non-ack frame that is neither command 4 nor a
   * repeated retry.
   */
  public abstract void setCallback(T data);

  public abstract int sendCommand(long syncId, byte[] data);

  public abstract int setChannelState(int channel, boolean state);

  public abstract int setSecurity(SecurityInfo s);

  public abstract void selectScene(int sceneIndex);

  /**
   * Logics is the only list without a concrete getter here, so each subclass decides what it
   * returns.
   */
  public abstract List<LogicInfo> getLogics();

  public abstract SecurityInfo getSecurityInfo();

  public List<RoomInfo> getRooms() {
    return this.rooms;
  }

  public List<SwitchInfo> getSwitches() {
    return this.switches;
  }

  public List<CurtainInfo> getCurtains() {
    return this.curtains;
  }

  public List<DimmerInfo> getDimmers() {
    return this.dimmers;
  }

  public List<AirConditionInfo> getAirConditions() {
    return this.airConditions;
  }

  public List<RemoterInfo> getRemoters() {
    return this.remoters;
  }

  public List<SceneGroupInfo> getSceneGroups() {
    return this.sceneGroups;
  }

  public List<DetectorInfo> getDetectors() {
    return this.detectors;
  }
}
