/*
 * Decompresses a gateway configuration blob, reads it as JSON and flattens its nested tree into
 * separate lists of rooms, builds, controllers, scene groups, logics and detectors. parse is the
 * entry point: it inflates the data, clears every list, reads the optional version and passes the
 * JSON object to parseConfig, which walks the tree and appends to the lists. Children lose their
 * nesting but carry the top-level gateway id, and builds, controllers and detectors also carry a
 * room id, so callers regroup them by those ids. The getters return the live lists.
 */
package com.th.opensdk.gateway.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.th.opensdk.util.CompressionUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GatewayConfig {
	private int version;
	private List<Room> rooms = new ArrayList<>();
	private List<Build2> builds = new ArrayList<>();
	private List<SceneGroup> sceneGroups = new ArrayList<>();

	private List<Controller> controllers = new ArrayList<>();

	private List<Detector> detectors = new ArrayList<>();
	private List<Logic> logics = new ArrayList<>();

	private byte[] rawData;

	/**
	 * Each key read with getString, getInt, getLong, getJSONArray or getBoolean is required and
	 * throws JSONException when absent. Only ControllerList, RCId, StateList, LogicList,
	 * DetectorList and a null Icon may be missing.
	 */
	private void parseConfig(JSONObject packet) throws JSONException {

		String gatewayId = packet.getString("GatewayId");
		JSONArray roomList = packet.getJSONArray("RoomList");
		for (int i = 0; i < roomList.length(); i++) {
			JSONObject pRoom = roomList.getJSONObject(i);
			Room room = new Room();
			int roomId = pRoom.getInt("RoomId");
			room.setRoomId(roomId);
			room.setGatewayId(gatewayId);
			room.setRoomName(pRoom.getString("RoomName"));
			room.setRoomType(pRoom.getInt("RoomType"));
			room.setParentId(pRoom.getInt("ParentId"));

			// Builds go into one shared list and keep their room only through the room id set on
			// them.
			JSONArray buildList = pRoom.getJSONArray("BuildList");
			for (int j = 0; j < buildList.length(); j++) {
				JSONObject pBuild = buildList.getJSONObject(j);
				Build2 build = new Build2();
				build.setBuildId(pBuild.getLong("BuildId"));
				build.setBuildName(pBuild.getString("BuildName"));
				build.setGatewayId(gatewayId);
				build.setRoomId(roomId);
				build.setBuildType(pBuild.getInt("BuildType"));
				build.setControlType(pBuild.getInt("ControlType"));

				builds.add(build);
			}
			if (pRoom.has("ControllerList")) {
				JSONArray controllerList = pRoom.getJSONArray("ControllerList");
				for (int j = 0; j < controllerList.length(); j++) {
					JSONObject pController = controllerList.getJSONObject(j);
					Controller controller = new Controller();
					long controllerId = pController.getLong("ControllerId");
					if(pController.has("RCId")){
						controller.setRcId(pController.getString("RCId"));
					}
					controller.setControllerId(controllerId);
					controller.setControllerName(pController.getString("ControllerName"));
					controller.setGatewayId(gatewayId);
					controller.setRoomId(roomId);
					controller.setTemplateId(pController.getInt("TemplateId"));
					controller.setControllerType(pController.getInt("ControllerType"));

					JSONArray keyList = pController.getJSONArray("KeyList");
					// Keys are indexed by TemplateKeyId, so if two keys share a template key id,
					// only the later one stays in the map.
					HashMap<Integer, Key> keys = new HashMap<>();
					for (int s = 0; s < keyList.length(); s++) {
						JSONObject pKey = keyList.getJSONObject(s);
						Key key = new Key();
						int keyId = pKey.getInt("KeyId");
						key.setKeyId(keyId);
						key.setKeyName(pKey.getString("KeyName"));
						key.setControllerId(controllerId);
						int templateKeyId = pKey.getInt("TemplateKeyId");
						key.setTemplateKeyId(templateKeyId);
						key.setControlModel(pKey.getInt("ControlModel"));
						key.setStateId(pKey.getInt("StateId"));
						if (pKey.has("StateList")) {
							JSONArray stateList = pKey.getJSONArray("StateList");
							// When a StateId repeats, the first state read is kept and later
							// duplicates are dropped by the containsKey check.
							HashMap<Integer, ControllerState> states = new HashMap<>();
							for (int o = 0; o < stateList.length(); o++) {
								JSONObject pState = stateList.getJSONObject(o);
								ControllerState state = new ControllerState();
								int stateId = pState.getInt("StateId");
								state.setStateId(stateId);
								state.setKeyId(keyId);
								state.setStateName(pState.getString("StateName"));
								state.setIcon(pState.getString("Icon"));
								if (!states.containsKey(stateId)) {
									states.put(stateId, state);
								}
							}
							key.setStates(states);
							// The key is stored only inside this StateList branch, so a key
							// without a StateList never reaches the controller's map.
							keys.put(templateKeyId, key);
						}
					}

					controller.setKeys(keys);
					controllers.add(controller);
				}
			}

			// The room is appended after its builds and controllers, so a failure partway through
			// leaves those in their lists without the room.
			rooms.add(room);

		}

		JSONArray sceneHeadList = packet.getJSONArray("SceneHeadList");
		for (int i = 0; i < sceneHeadList.length(); i++) {
			JSONObject pSceneHead = sceneHeadList.getJSONObject(i);

			SceneGroup sceneGroup = new SceneGroup();
			sceneGroup.setSceneType(pSceneHead.getLong("SceneType"));
			sceneGroup.setHeadName(pSceneHead.getString("HeadName"));
			JSONArray sceneList = pSceneHead.getJSONArray("SceneList");
			for (int j = 0; j < sceneList.length(); j++) {
				JSONObject pScene = sceneList.getJSONObject(j);
				Scene scene = new Scene();
				scene.setSceneId(pScene.getInt("SceneId"));
				if(pScene.has("RCId")){
					scene.setRcId(pScene.getString("RCId"));
				}
				scene.setGatewayId(gatewayId);
				scene.setSceneName(pScene.getString("SceneName"));
				scene.setSceneType(pScene.getInt("SceneType"));
				// isNull is true both for a missing Icon and for a JSON null, and in either case
				// the scene's icon stays unset.
				if(!pScene.isNull("Icon")){
					scene.setIcon(pScene.getString("Icon"));
				}
				// Scenes go into the group's own list through getScenes, not into a top-level
				// list, so they stay nested under their head.
				sceneGroup.getScenes().add(scene);
			}

			sceneGroups.add(sceneGroup);
		}
		// Logics and detectors sit at the top level of the packet, not inside rooms. Detectors
		// read their own RoomId rather than taking one from an enclosing loop.
		if (packet.has("LogicList")) {
			JSONArray logicList = packet.getJSONArray("LogicList");
			for (int i = 0; i < logicList.length(); i++) {
				JSONObject pLogic = logicList.getJSONObject(i);
				Logic logic = new Logic();
				logic.setLogicType(pLogic.getInt("LogicType"));
				logic.setLogicName(pLogic.getString("LogicName"));
				logic.setOrderIndex(pLogic.getInt("OrderIndex"));
				logic.setEnabled(pLogic.getBoolean("Enabled"));

				logics.add(logic);
			}
		}

		if (packet.has("DetectorList")) {
			JSONArray detectorList = packet.getJSONArray("DetectorList");
			for (int i = 0; i < detectorList.length(); i++) {
				JSONObject pDetector = detectorList.getJSONObject(i);
				Detector detector = new Detector();
				detector.setDetectorType(pDetector.getInt("DetectorType"));
				detector.setDetectorId(pDetector.getInt("DetectorId"));
				detector.setDetectorName(pDetector.getString("DetectorName"));
				detector.setRoomId(pDetector.getInt("RoomId"));
				detector.setGatewayId(gatewayId);

				detectors.add(detector);
			}
		}

	}

	public List<Room> getRooms() {
		return rooms;
	}

	/**
	 * Returns false for null input, or when inflating, JSON parsing or a required key fails; the
	 * exception is printed and not rethrown.
	 */
	public boolean parse(byte[] buffer) {
		if (buffer == null) {
			return false;
		}
		try {
			String jsonStr = CompressionUtils.inflate(buffer);
			JSONObject packet = new JSONObject(jsonStr);
			// All lists are cleared here, so parsing again on the same object replaces them.
			rooms.clear();
			builds.clear();
			sceneGroups.clear();
			controllers.clear();
			logics.clear();
			detectors.clear();

			// Version keeps its previous value when the packet has no Version key, since only the
			// lists are cleared.
			if (packet.has("Version")) {
				version = packet.getInt("Version");
			}

			// The lists are cleared before this call, so if it throws they hold whatever was
			// appended before the failure.
			parseConfig(packet);

			// rawData keeps the compressed input and is set only after parseConfig finishes
			// without throwing.
			rawData = buffer;

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public List<Build2> getBuilds() {
		return builds;
	}

	public List<SceneGroup> getSceneGroups() {
		return sceneGroups;
	}

	public List<Controller> getControllers() {
		return controllers;
	}


	public List<Detector> getDetectors() {
		return detectors;
	}

	public List<Logic> getLogics() {
		return logics;
	}
}
