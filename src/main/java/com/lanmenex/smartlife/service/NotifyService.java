package com.lanmenex.smartlife.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.galsania.avlib.basemedia.MediaControl;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.ctrl.UserCtrl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bound service listening on the user's topic of the camera SDK ("app/<user id>_47"): each message
 * (device replies and pushes, JSON text) goes to the OnNotifyListeners on the main thread. A
 * message of type "invite" (from, content) opens the share invite, one of type "conflict"
 * (content) ends the session because the account logged in elsewhere.
 */
public class NotifyService extends Service {

    private final NotifyBinder binder = new NotifyBinder();
    /**
     * Copy-on-write, so a listener may remove itself inside onMessage without breaking the loop
     * over the list.
     */
    private final List<OnNotifyListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnNotifyListener {
        void onMessage(String message);
    }

    public class NotifyBinder extends Binder {
        public NotifyService getService() {
            return NotifyService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Messages arrive on the SDK's thread and are posted to the main looper, so the listeners,
        // the invite and the conflict handling all run on the UI thread. The user id is read once,
        // when the service is created.
        MediaControl.getInstance().setTopic("app/" + UserCtrl.getInstance().getUserId(), "47",
                message -> mainHandler.post(() -> onTopicMessage(message)));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // The topic is cancelled before the listeners are dropped.
        MediaControl.getInstance().cancelTopic();
        listeners.clear();
        super.onDestroy();
    }

    public void addListener(OnNotifyListener listener) {
        // Adding the same listener twice is ignored, so each listener is called once per message.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnNotifyListener listener) {
        listeners.remove(listener);
    }

    private void onTopicMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String type = json.optString("type");
            // Invite and conflict messages go only to BaseContext and never reach the listeners.
            if ("invite".equals(type)) {
                BaseContext.baseContext.receviceInvite(json.optString("from"), json.optString("content"));
                return;
            }
            if ("conflict".equals(type)) {
                BaseContext.baseContext.onConnectionConflict(json.optString("content"));
                return;
            }
        } catch (JSONException e) {
            // not JSON: handed on as it is
        }
        // Listeners get the raw text, both non-JSON text and JSON of any other type.
        for (OnNotifyListener listener : listeners) {
            listener.onMessage(message);
        }
    }
}
