/*
 * authenticate starts the session, lets it locate the gateway and log in, then fetches and parses
 * the gateway data. load() turns that data into the inherited room, device, remote, scene, logic
 * and detector lists, plus a map from control id to device object. The session threads start only
 * after that, and a failure at any earlier step stops the session again. Commands pass through
 * command(), which refuses while disconnected or loading and folds the gateway's status into
 * success or error. State reports come back through setCallback and are handed to device objects
 * by control id.
 */
package com.th.opensdk.control;

import android.content.Context;
import android.content.Intent;

import com.th.opensdk.c.GatewayApi;
import com.th.opensdk.c.GatewayData;
import com.th.opensdk.c.ServerInfo;
import com.th.opensdk.d.Packet;
import com.th.opensdk.e.Frame;
import com.th.opensdk.gateway.model.Build2;
import com.th.opensdk.gateway.model.Controller;
import com.th.opensdk.gateway.model.ControllerState;
import com.th.opensdk.gateway.model.DataFrame;
import com.th.opensdk.gateway.model.Detector;
import com.th.opensdk.gateway.model.GatewayConfig;
import com.th.opensdk.gateway.model.Key;
import com.th.opensdk.gateway.model.Logic;
import com.th.opensdk.gateway.model.Room;
import com.th.opensdk.gateway.model.Scene;
import com.th.opensdk.gateway.model.SceneGroup;
import com.th.opensdk.gateway.model.User;
import com.th.opensdk.openapi.AirConditionInfo;
import com.th.opensdk.openapi.BaseControlInfo;
import com.th.opensdk.openapi.ConstantInfo;
import com.th.opensdk.openapi.CurtainInfo;
import com.th.opensdk.openapi.DetectorInfo;
import com.th.opensdk.openapi.DimmerInfo;
import com.th.opensdk.openapi.LogicInfo;
import com.th.opensdk.openapi.NotificationInfo;
import com.th.opensdk.openapi.RemoterInfo;
import com.th.opensdk.openapi.RemoterKeyInfo;
import com.th.opensdk.openapi.RoomInfo;
import com.th.opensdk.openapi.SceneGroupInfo;
import com.th.opensdk.openapi.SceneInfo;
import com.th.opensdk.openapi.SecurityInfo;
import com.th.opensdk.openapi.SwitchInfo;
import com.th.opensdk.protocol.CommandMessage;
import com.th.opensdk.protocol.InfoResponse;
import com.th.opensdk.protocol.ResponseParser;
import com.th.opensdk.protocol.ValueQuery;
import com.th.opensdk.protocol.command.Login;
import com.th.opensdk.util.BitUtil;
import com.th.opensdk.util.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

/**
 * The gateway behind a THOpenSDK login. The gateway is known by its 12-hex-digit id: the receiver of
 * every frame and the code GatewayApi looks it up by. It is found on the LAN by a discovery frame to
 * the Wi-Fi broadcast address (the system property th.gateway, host or host:port, names another
 * address), else through GatewayApi's server lookup. Login takes the session and the gateway's user
 * list from the reply; the lists come from GatewayApi's gateway data.
 */
public class GatewayClient extends DeviceInfoStore<Frame> {
  /**
   * Discovery port used when th.gateway is unset or has no port.
   */
  private static final int LAN_PORT = 6908;
  /**
   * Passed with the account to the server lookup.
   */
  private static final long LOGIN_TYPE = 1;
  /**
   * Protocol version written into every request frame.
   */
  private static final byte VERSION = 1;
  // CommandMessage codes
  private static final byte CMD_CONTROL = 1;
  private static final byte CMD_LOGIC = 2;
  private static final byte CMD_SECURITY = 3;
  private static final byte CMD_SCENE = 4;

  private final Session session;
  /**
   * Filled by put() during load and read by setCallback. It holds switches, dimmers, curtains, air
   * conditioners, remote keys and scenes; remotes, rooms, logics and detectors are not in it.
   */
  private final HashMap<Long, BaseControlInfo> controls = new HashMap<>();
  /**
   * True only while load() runs; volatile so command() and isBusy() on other threads see the
   * change.
   */
  private volatile boolean loading = false;
  /**
   * Set by locate() and read when the connection status is broadcast.
   */
  private boolean remote;

  public GatewayClient(Context context, String gatewayId) {
    super(context, gatewayId);
    this.session = new Session(context);
  }

  @Override
  public int authenticate(String user, String password) {
    this.user = user;
    this.password = password;
    // Checked before the session starts, so with no network there is nothing to stop.
    if (!NetworkUtils.isNetworkAvailable(context)) {
      return ConstantInfo.LOGIN_STATUS_NO_NETWORK;
    }
    // start() comes before connect(). Every failure after it, including missing gateway data, ends
    // in stop().
    this.session.start();
    int ret = this.session.connect();
    if (ret == ConstantInfo.LOGIN_STATUS_SUCCESS) {
      // Gateway data is fetched only if checkStatus() passes. A failed check, fetch or parse all
      // give LOGIN_STATUS_ERROR.
      GatewayConfig config = this.session.checkStatus() ? this.session.createState() : null;
      if (config == null) {
        ret = ConstantInfo.LOGIN_STATUS_ERROR;
      } else {
        load(config);
      }
    }
    if (ret != ConstantInfo.LOGIN_STATUS_SUCCESS) {
      this.session.stop();
      return ret;
    }
    // The threads start only after load() has filled the lists.
    this.session.startThreads();
    return ret;
  }

  /**
   * Ends the session (THOpenSDK.logoutGateway calls it): logs out while connected and stops the
   * threads and the socket.
   */
  @Override
  public void refresh() {
    this.session.stop();
  }

  /**
   * A state report holds one DataFrame per device: its control id and its state bytes.
   */
  @Override
  public void setCallback(Frame frame) {
    byte[] data = frame.getData();
    DataFrame report = new DataFrame();
    // One DataFrame is reused. Each pass parses the frame at index, and the next frame starts
    // getLength() bytes further on. The loop ends when parse returns false, and ids with no
    // registered control are skipped.
    for (int index = 0; report.parse(data, index); index += report.getLength()) {
      BaseControlInfo control = this.controls.get(report.getFrameId());
      if (control != null) {
        control.doReceive(report.getPayload());
      }
    }
  }

  @Override
  public int sendCommand(long syncId, byte[] data) {
    // The payload is 4 bytes taken from the written syncId, followed by data; 3 data bytes give a
    // 7-byte payload.
    byte[] payload = new byte[4 + data.length];
    System.arraycopy(BitUtil.writeLong(syncId, false), 0, payload, 0, 4);
    System.arraycopy(data, 0, payload, 4, data.length);
    return command(CMD_CONTROL, payload);
  }

  @Override
  public int setChannelState(int channel, boolean state) {
    int ret = command(CMD_LOGIC, new byte[]{(byte) channel, (byte) (state ? 1 : 0)});
    // Local LogicInfo objects change only when the gateway accepted the command, and every logic
    // with that order index is updated.
    if (ret == ConstantInfo.DEVICE_STATUS_SUCCESS) {
      for (LogicInfo logic : this.logics) {
        if (logic.getOrderIndex() == channel) {
          logic.setEnabled(state);
        }
      }
    }
    return ret;
  }

  /**
   * Areas 1 to 7 are bits 0 to 6 of the security byte, the overall flag is bit 7.
   */
  @Override
  public int setSecurity(SecurityInfo s) {
    // Areas 1 and 3 armed with the overall flag set gives 0x01 | 0x04 | 0x80 = 0x85.
    int mask = (s.isArea1Arming() ? 0x01 : 0) | (s.isArea2Arming() ? 0x02 : 0) | (s.isArea3Arming() ? 0x04 : 0)
        | (s.isArea4Arming() ? 0x08 : 0) | (s.isArea5Arming() ? 0x10 : 0) | (s.isArea6Arming() ? 0x20 : 0)
        | (s.isArea7Arming() ? 0x40 : 0) | (s.isArming() ? 0x80 : 0);
    return command(CMD_SECURITY, new byte[]{(byte) mask});
  }

  @Override
  public void selectScene(int sceneIndex) {
    // The command's result is not returned to the caller.
    command(CMD_SCENE, new byte[]{(byte) sceneIndex});
  }

  @Override
  public List<LogicInfo> getLogics() {
    return this.logics;
  }

  /**
   * @return null when not connected or when the gateway does not answer
   */
  @Override
  public SecurityInfo getSecurityInfo() {
    ValueQuery query = new ValueQuery();
    if (!this.session.connected || !isOk(this.session.execute(query))) {
      return null;
    }
    // Decodes the bit layout setSecurity writes; 0x85 reads back as areas 1 and 3 armed, with
    // overall arming on.
    int value = query.getValue();
    SecurityInfo info = new SecurityInfo();
    info.setArea1Arming((value & 0x01) != 0);
    info.setArea2Arming((value & 0x02) != 0);
    info.setArea3Arming((value & 0x04) != 0);
    info.setArea4Arming((value & 0x08) != 0);
    info.setArea5Arming((value & 0x10) != 0);
    info.setArea6Arming((value & 0x20) != 0);
    info.setArea7Arming((value & 0x40) != 0);
    info.setArming((value & 0x80) != 0);
    return info;
  }

  /**
   * The gateway's status 0 and status 1 both count as success.
   */
  private static boolean isOk(int status) {
    return status == 0 || status == 1;
  }

  private int command(byte code, byte[] payload) {
    // The order of checks matters: disconnected wins over busy. NO_RESPONSE is passed through
    // rather than folded into DEVICE_STATUS_ERROR.
    if (!this.session.connected) {
      return ConstantInfo.NET_DISCONNECT;
    }
    if (this.loading) {
      return ConstantInfo.DEVICE_STATUS_BUSY;
    }
    int ret = this.session.execute(new CommandMessage(code, payload));
    if (ret == ConstantInfo.DEVICE_STATUS_NO_RESPONSE) {
      return ret;
    }
    return isOk(ret) ? ConstantInfo.DEVICE_STATUS_SUCCESS : ConstantInfo.DEVICE_STATUS_ERROR;
  }

  private void put(BaseControlInfo control) {
    // Keyed by control id; a second control with the same id replaces the first.
    this.controls.put(control.getControlId(), control);
  }

  /**
   * Builds the lists from the gateway data, between the data-update broadcasts.
   */
  private void load(GatewayConfig config) {
    this.loading = true;
    // Listeners get START before the lists are built and FINISH after, so they can wait for FINISH
    // before reading.
    this.context.sendBroadcast(new Intent(NotificationInfo.BROADCAST_DATA_UPDATED_START));
    for (Room room : config.getRooms()) {
      RoomInfo info = new RoomInfo();
      info.setRoomId(room.getRoomId());
      info.setRoomName(room.getRoomName());
      info.setRoomType(room.getRoomType());
      info.setParentId(room.getParentId());
      this.rooms.add(info);
    }
    for (Build2 build : config.getBuilds()) {
      // Only the four control types listed are built; builds of any other type are skipped.
      switch (build.getControlType()) {
        case BaseControlInfo.CONTROL_TYPE_SWITCH:
          SwitchInfo switchInfo = new SwitchInfo(this.context, this, build.getBuildId(), build.getBuildType());
          switchInfo.setDeviceName(build.getBuildName());
          switchInfo.setRoomId(build.getRoomId());
          this.switches.add(switchInfo);
          put(switchInfo);
          break;
        case BaseControlInfo.CONTROL_TYPE_DIMMER:
          DimmerInfo dimmer = new DimmerInfo(this.context, this, build.getBuildId(), build.getBuildType());
          dimmer.setDeviceName(build.getBuildName());
          dimmer.setRoomId(build.getRoomId());
          this.dimmers.add(dimmer);
          put(dimmer);
          break;
        case BaseControlInfo.CONTROL_TYPE_CURTAIN:
          CurtainInfo curtain = new CurtainInfo(this.context, this, build.getBuildId(), build.getBuildType());
          curtain.setDeviceName(build.getBuildName());
          curtain.setRoomId(build.getRoomId());
          this.curtains.add(curtain);
          put(curtain);
          break;
        case BaseControlInfo.CONTROL_TYPE_AIR_CONDITION:
          AirConditionInfo ac = new AirConditionInfo(this.context, this, build.getBuildId(), build.getBuildType());
          ac.setDeviceName(build.getBuildName());
          ac.setRoomId(build.getRoomId());
          this.airConditions.add(ac);
          put(ac);
          break;
        default:
      }
    }
    for (Controller controller : config.getControllers()) {
      RemoterInfo remoter = new RemoterInfo();
      remoter.setRemoterId(controller.getControllerId());
      remoter.setRcId(controller.getRcId());
      remoter.setRemoterName(controller.getControllerName());
      remoter.setRemoterType(controller.getTemplateId());
      remoter.setRoomId(controller.getRoomId());
      remoter.setControlType(controller.getControllerType());
      // Each key becomes its own control. It is registered in controls under its control id and
      // filed in the remote's key list by template key id.
      for (Key key : controller.getKeys().values()) {
        RemoterKeyInfo keyInfo = new RemoterKeyInfo(this.context, this, key.getKeyId(), controller.getTemplateId(),
            key.getControlModel(), key.getTemplateKeyId());
        keyInfo.setKeyName(key.getKeyName());
        keyInfo.setRemoterId(controller.getControllerId());
        keyInfo.setStateId(key.getStateId());
        // Each state's id, name and icon is added as a key code.
        for (ControllerState state : key.getStates().values()) {
          keyInfo.addKeyCode(state.getStateId(), state.getStateName(), state.getIcon());
        }
        remoter.getKeyList().put(key.getTemplateKeyId(), keyInfo);
        put(keyInfo);
      }
      this.remoters.add(remoter);
    }
    for (SceneGroup group : config.getSceneGroups()) {
      SceneGroupInfo groupInfo = new SceneGroupInfo();
      groupInfo.setHeadName(group.getHeadName());
      groupInfo.setPosition(group.getSceneType());
      for (Scene scene : group.getScenes()) {
        SceneInfo sceneInfo = new SceneInfo(this.context, this, scene.getSceneId(), scene.getLevel());
        sceneInfo.setSceneName(scene.getSceneName());
        sceneInfo.setIcon(scene.getIcon());
        sceneInfo.setRcId(scene.getRcId());
        groupInfo.getSceneList().add(sceneInfo);
        put(sceneInfo);
      }
      this.sceneGroups.add(groupInfo);
    }
    for (Logic logic : config.getLogics()) {
      // Logics are identified by order index, which setChannelState matches against the channel.
      LogicInfo logicInfo = new LogicInfo(this.context, this, logic.getOrderIndex());
      logicInfo.setLogicName(logic.getLogicName());
      logicInfo.setLogicType(logic.getLogicType());
      logicInfo.setEnabled(logic.isEnabled());
      this.logics.add(logicInfo);
    }
    for (Detector detector : config.getDetectors()) {
      DetectorInfo detectorInfo = new DetectorInfo();
      detectorInfo.setDetectorId(detector.getDetectorId());
      detectorInfo.setDetectorName(detector.getDetectorName());
      detectorInfo.setDetectorType(detector.getDetectorType());
      detectorInfo.setRoomId(detector.getRoomId());
      this.detectors.add(detectorInfo);
    }
    this.loading = false;
    this.context.sendBroadcast(new Intent(NotificationInfo.BROADCAST_DATA_UPDATED_FINISH));
  }

  /**
   * The frame session with the gateway; its own id is the frames' sender.
   */
  private class Session extends DeviceController {

    Session(Context context) {
      super(context, GatewayClient.this, (byte) 0);
      // The id from generateId() is this session's own address, checked by isValidFrame and
      // written as sender by request.
      this.deviceId = generateId();
    }

    @Override
    protected boolean isValidFrame(Frame frame) {
      // Frames addressed to any other id are dropped; case is ignored in the comparison.
      return frame.getReceiver().equalsIgnoreCase(this.deviceId);
    }

    @Override
    protected void onConnectionChanged(boolean connected) {
      this.connected = connected;
      online = connected;
      // Disconnected takes precedence; a live link is reported as remote or local from the flag
      // locate() set.
      status = !connected ? ConstantInfo.GATEWAY_STATUS_DISCONNECT
          : remote ? ConstantInfo.GATEWAY_STATUS_REMOTE_CONNECTION : ConstantInfo.GATEWAY_STATUS_LOCAL_CONNECTION;
      Intent intent = new Intent(NotificationInfo.BROADCAST_GATEWAY_STATUS_CHANGED);
      // The status code goes out under the extra key "status".
      intent.putExtra("status", status);
      this.context.sendBroadcast(intent);
    }

    @Override
    protected boolean isBusy() {
      // Mirrors the client's loading flag, so the controller sees the client as busy while the
      // lists are built.
      return loading;
    }

    @Override
    public GatewayConfig createState() {
      GatewayData data = GatewayApi.fetchGatewayData(getDeviceId());
      GatewayConfig config = new GatewayConfig();
      // Returns null when the fetch returns nothing or the data does not parse.
      return data != null && config.parse(data.getData()) ? config : null;
    }

    /**
     * Finds the gateway, logs in and checks the account against the gateway's user list.
     */
    @Override
    public int connect() {
      if (!locate()) {
        return ConstantInfo.LOGIN_STATUS_GATEWAY_NOT_FOUND;
      }
      Login login = new Login();
      int ret = execute(login);
      // No answer to the login, after the gateway was located, is also reported as
      // GATEWAY_NOT_FOUND.
      if (ret == ConstantInfo.DEVICE_STATUS_NO_RESPONSE) {
        return ConstantInfo.LOGIN_STATUS_GATEWAY_NOT_FOUND;
      }
      if (!isOk(ret) || login.getUsers() == null) {
        return ConstantInfo.LOGIN_STATUS_ERROR;
      }
      // Looks the account name up in the user list from the login reply; the stored password must
      // then be equal to the given one.
      User account = login.getUsers().getUsers().get(user);
      if (account == null) {
        return ConstantInfo.LOGIN_STATUS_USER_NOT_EXISTS;
      }
      if (!account.getPassword().equals(password)) {
        return ConstantInfo.LOGIN_STATUS_PASSWORD_ERROR;
      }
      // The session id is stored before the status broadcast, so frames sent from then on carry
      // it.
      this.sessionId = login.getSession();
      markReconnectTime();
      onConnectionChanged(true);
      return ConstantInfo.LOGIN_STATUS_SUCCESS;
    }

    @Override
    public int execute(ResponseParser<Frame> command) {
      try {
        Packet<Frame> reply = request(host, port, command);
        // No reply gives DEVICE_STATUS_NO_RESPONSE; otherwise the command parses its own status
        // from the body.
        return reply == null ? ConstantInfo.DEVICE_STATUS_NO_RESPONSE : command.parseStatus(reply.getBody());
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
        return ConstantInfo.DEVICE_STATUS_ERROR;
      }
    }

    private Packet<Frame> request(String host, int port, ResponseParser<Frame> command) throws UnsupportedEncodingException {
      // The sender is this session's id and the receiver is the gateway id, with the current
      // session id and VERSION. encode() may throw UnsupportedEncodingException.
      Frame frame = new Frame(this.deviceId, getDeviceId(), this.sessionId, VERSION, command.getTypeCode(), (byte) 0,
          command.encode(), false);
      return sendRequest(new Packet<Frame>(host, port, frame));
    }

    /**
     * LAN discovery first, then the server lookup; sets host, port and whether the link is remote.
     */
    private boolean locate() {
      String gateway = System.getProperty("th.gateway");
      // A value with a colon splits into host and port, so one ending in :7000 gives port 7000;
      // without a colon the port is LAN_PORT 6908. When the property is unset, the Wi-Fi broadcast
      // address is used.
      String lanHost = gateway != null ? gateway.split(":")[0] : NetworkUtils.getWifiBroadcastAddress(this.context);
      int lanPort = gateway != null && gateway.contains(":") ? Integer.parseInt(gateway.split(":")[1]) : LAN_PORT;
      try {
        InfoResponse info = new InfoResponse();
        // With no address, the LAN step is skipped and the server lookup runs.
        Packet<Frame> reply = lanHost == null ? null : request(lanHost, lanPort, info);
        if (reply != null && isOk(info.parseStatus(reply.getBody()))) {
          // The gateway's own host and port are taken from the reply packet's key and cmd,
          // replacing the discovery address.
          host = reply.getKey();
          port = reply.getCmd();
          remote = false;
          return true;
        }
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      // Reached when discovery gets no usable reply or encoding fails; an answer from the server
      // means a remote link.
      ServerInfo server = GatewayApi.fetchServerInfo(getDeviceId(), user, password, LOGIN_TYPE);
      if (server == null) {
        return false;
      }
      host = server.getIp();
      port = server.getPort();
      remote = true;
      return true;
    }
  }
}
