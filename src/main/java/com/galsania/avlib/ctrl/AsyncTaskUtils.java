package com.galsania.avlib.ctrl;

import android.os.AsyncTask;

import com.galsania.net.HttpUtils;
import com.galsania.net.NetEntity;
import com.galsania.net.OnNetReturnListener;

/**
 * 在线程池中执行网络请求，结果在主线程交给各个监听
 */
public class AsyncTaskUtils extends AsyncTask<NetEntity, Void, NetEntity> {
    private OnNetReturnListener[] listeners;

    public AsyncTaskUtils(OnNetReturnListener... listeners) {
        this.listeners = listeners;
    }

    @Override
    protected NetEntity doInBackground(NetEntity... netEntities) {
        return HttpUtils.request(netEntities[0]);
    }

    @Override
    protected void onPostExecute(NetEntity netEntity) {
        if (listeners != null) {
            for (OnNetReturnListener listener : listeners) {
                if (listener != null) {
                    listener.onDateReturn(netEntity);
                }
            }
        }
    }
}
