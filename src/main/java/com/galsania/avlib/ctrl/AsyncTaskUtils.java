/*
 * Runs one HTTP request per execute call on a background thread through HttpUtils.request. It then
 * hands the same NetEntity, now holding its result or a failure mark, to each listener on the main
 * thread.
 */
package com.galsania.avlib.ctrl;

import android.os.AsyncTask;

import com.galsania.net.HttpUtils;
import com.galsania.net.NetEntity;

/**
 * 在线程池中执行网络请求，结果在主线程交给各个监听
 */
public class AsyncTaskUtils extends AsyncTask<NetEntity, Void, NetEntity> {
    private com.galsania.net.OnNetReturnListener[] listeners;

    /** The app's name for the SDK's listener: one listener type for both layers. */
    public interface OnNetReturnListener extends com.galsania.net.OnNetReturnListener {
    }

    public AsyncTaskUtils(com.galsania.net.OnNetReturnListener... listeners) {
        this.listeners = listeners;
    }

    @Override
    protected NetEntity doInBackground(NetEntity... netEntities) {
        // Only the first entity is sent. request catches its own exceptions, so onPostExecute
        // still runs and listeners read the failure from the entity.
        return HttpUtils.request(netEntities[0]);
    }

    @Override
    protected void onPostExecute(NetEntity netEntity) {
        if (listeners != null) {
            for (com.galsania.net.OnNetReturnListener listener : listeners) {
                if (listener != null) {
                    listener.onDateReturn(netEntity);
                }
            }
        }
    }
}
