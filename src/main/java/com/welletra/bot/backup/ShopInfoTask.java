/*
 * Fetches shop item information off the UI thread and delivers it to a weakly held listener. fetch
 * calls GameHelper.fetchShopAutoItemInfo on the worker thread. deliver runs on the UI thread and
 * drops the response when it is null or when the listener has been collected.
 */
package com.welletra.bot.backup;

import android.os.AsyncTask;

import com.welletra.bot.plugin.GameHelper;
import com.welletra.bot.plugin.response.ShopAutoItemInfoResponse;

import java.lang.ref.WeakReference;

/**
 * 请求商人数据
 */
public class ShopInfoTask extends AsyncTask<Void, Void, ShopAutoItemInfoResponse> {

    /**
     * Weak, so a pending fetch does not keep its listener alive; a collected listener just misses
     * the response.
     */
    private WeakReference<ShopInfoListener> listenerRef;

    public interface ShopInfoListener {
        void onShopInfo(ShopAutoItemInfoResponse response);
    }

    public ShopInfoTask(ShopInfoListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected ShopAutoItemInfoResponse doInBackground(Void... params) {
        return fetch(params);
    }

    protected ShopAutoItemInfoResponse fetch(Void... params) {
        return GameHelper.fetchShopAutoItemInfo();
    }

    @Override
    protected void onPostExecute(ShopAutoItemInfoResponse response) {
        deliver(response);
    }

    protected void deliver(ShopAutoItemInfoResponse response) {
        if (response != null) {
            ShopInfoListener listener = listenerRef.get();
            if (listener != null) {
                listener.onShopInfo(response);
            }
        }
    }

}
