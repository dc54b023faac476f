/*
 * Callback interface that receives one text message per topic delivery.
 */
package com.galsania.avlib.listener;

public interface OnTopicListener {
    void onTopicMessage(String message);
}
