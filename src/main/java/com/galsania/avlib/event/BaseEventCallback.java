/*
 * Base for the event sources. It reads single element values out of XML text and fans EventMessage
 * objects out to listeners. sendEventMessage calls the single listener set by setEventListener
 * directly, on the thread that calls it. It then posts the same message to a Handler on the main
 * looper, which hands it to each listener in the list. So listeners added with addCallbackListener
 * always get events on the main thread, while the single listener gets them on the producing
 * thread. The list changes through add, remove and clear, and it is read on the main thread during
 * delivery.
 */
package com.galsania.avlib.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.ctrl.XmlReader;
import com.galsania.util.LogUtils;

import org.xmlpull.v1.XmlPullParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件回调类
 */
public abstract class BaseEventCallback {

    /**
     * The single listener, called at once inside sendEventMessage and never through the handler.
     */
    private OnEventListener eventListener;

    /**
     * Holds no null entries and no entries equal to one already present, because
     * addCallbackListener checks for both.
     */
    private List<OnEventListener> list = new ArrayList<>();

    /**
     * Built when the object is constructed and bound to the main looper, so list delivery always
     * happens on the main thread.
     */
    private MessageHandler messageHandler=new MessageHandler(Looper.getMainLooper(),this);;

    /**
     * 解析XML文件
     *
     * @param XML
     * @param element
     * @return
     */
    String parseXMLElement(String XML, String element) {
        // If the element never appears or parsing throws, this starting value is returned
        // unchanged.
        String value = "";
        try {
            XmlReader xmlReader = new XmlReader();
            xmlReader.setXML(XML);
            int nEventType = xmlReader.getEventType();
            // Every call parses the XML from the start. The first matching start tag wins, and
            // later elements with the same name are ignored.
            while (nEventType != XmlPullParser.END_DOCUMENT) {
                switch (nEventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = xmlReader.getName();
                        // 如果在XML中找到指定元素，取到他的值
                        if (element.equals(name)) {
                            value = xmlReader.getNextText();
                            return value;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                // 移动到下一个事件
                nEventType = xmlReader.getNextEvent();
            }
        } catch (Exception e) {
            LogUtils.exception(e);
        }
        return value;
    }

    /**
     * A static nested handler. It receives messages posted by sendEventMessage on the main looper
     * and passes those with what == 1 to sendAllMessage.
     */
    private static class MessageHandler extends Handler {

        WeakReference<BaseEventCallback> weakReference;

        BaseEventCallback baseEventCallback;

        MessageHandler(Looper looper, BaseEventCallback baseEventCallBack) {
            super(looper);
            weakReference = new WeakReference<>(baseEventCallBack);
            baseEventCallback = weakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with another what value, or with no obj, are dropped.
            if (msg != null && msg.what == 1 && msg.obj != null && baseEventCallback != null) {
                // The cast holds because sendEventMessage is the only code shown that posts what
                // == 1, and it always sets an EventMessage.
                EventMessage eventMessage = (EventMessage) msg.obj;
                baseEventCallback.sendAllMessage(eventMessage);
            }
        }
    }

    public void setEventListener(OnEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The same EventMessage object goes to the single listener now and to the list listeners later
     * on the main thread, so a change made by one listener is seen by the others.
     */
    void sendEventMessage(EventMessage eventMessage) {
        if (eventListener != null) {
            eventListener.onEventMessage(eventMessage);
        }
        // Message.obtain takes a message from the shared pool. Its what value of 1 is the value
        // handleMessage checks for.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = eventMessage;
        messageHandler.sendMessage(msg);
    }

    /**
     * Null is ignored, and a listener equal to one already in the list is not added twice.
     */
    public void addCallbackListener(OnEventListener listener) {
        if (list != null) {
            if (listener != null && !list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    /**
     * Removes the first entry equal to the listener. An unknown or null listener leaves the list
     * unchanged.
     */
    public void removeListener(OnEventListener listener) {
        if (list != null) {
            if (!list.isEmpty()) {
                if (listener != null) {
                    list.remove(listener);
                }
            }
        }
    }

    /**
     * Clears only the list. The single listener set through setEventListener stays.
     */
    public void removeAllListener() {
        if (list != null) {
            if (!list.isEmpty()) {
                list.clear();
            }
        }
    }

    /**
     * Runs on the main thread through MessageHandler, calling listeners in the order they were
     * added.
     */
    private void sendAllMessage(EventMessage eventMessage) {
        for (int i = 0; i < list.size(); i++) {
            OnEventListener listener = list.get(i);
            if (listener != null) {
                listener.onEventMessage(eventMessage);
            }
        }
    }

    /**
     * 事件回调监听
     */
    public interface OnEventListener {
        void onEventMessage(EventMessage eventMessage);
    }

}
