/*
 * Fetches the offer history and exposes it as LiveData holding a list of HistoryItem, with
 * separate loading and error streams. requestHistory posts loading true and queues a request that
 * carries only the common params. The response callback posts loading false and hands the text to
 * parseHistory; the failure callback posts loading false and a network error. onCleared stops the
 * shared request queue.
 */
package com.eltetec.offerwall.core;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryViewModel extends BaseViewModel {
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<HistoryItem>> itemsLiveData = new MutableLiveData<>();
    private final MutableLiveData<OfferwallError> errorLiveData = new MutableLiveData<>();
    private final RequestQueue requestQueue;

    public HistoryViewModel(Context context) {
        this.requestQueue = VolleyQueueProvider.getRequestQueue(context);
    }

    private void onResponse(Context context, String requestResult) {
        this.loadingLiveData.postValue(false);
        parseHistory(context, requestResult);
    }

    private void parseHistory(Context context, String requestResult) {
        try {
            Logger.log("parseHistory", requestResult);
            JSONObject jsonObject = new JSONObject(requestResult);
            // Only status "S" counts as success, and any other status publishes the server msg
            // with CODE_1008. A missing status or msg, or a reply that is not JSON, ends in
            // JSON_ERROR.
            if (jsonObject.getString("status").equals("S")) {
                List<HistoryItem> itemList = new ArrayList<>();
                // The inner catch keeps a partial list. If the third of five entries lacks coin,
                // the first two are still posted, and a missing item_list posts an empty list
                // rather than an error.
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("item_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        HistoryItem historyItem = new HistoryItem();
                        historyItem.setAppName(item.getString("app_nm"));
                        historyItem.setDate(item.getString("suc_date"));
                        historyItem.setCoin(item.getString("coin"));
                        itemList.add(historyItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.itemsLiveData.postValue(itemList);
                return;
            }
            String msg = jsonObject.getString("msg");
            this.errorLiveData.postValue(new OfferwallError(OfferwallError.CODE_1008, msg));
        } catch (JSONException e) {
            e.printStackTrace();
            this.errorLiveData.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }

    private void onError(Context context, NetworkError error) {
        this.loadingLiveData.postValue(false);
        this.errorLiveData.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    public LiveData<OfferwallError> getError() {
        return this.errorLiveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Stops the queue this view model got from VolleyQueueProvider once the view model is
        // cleared.
        this.requestQueue.stop();
    }

    public void requestHistory(Context context, OfferwallParams data) {
        this.loadingLiveData.postValue(true);
        // getParams returns the common parameters unchanged, and the callbacks capture context for
        // building error texts.
        StringRequest request = new StringRequest(1, "https://sdkapi.offerwall.example/new/offer_point_lists.pin", response -> onResponse(context, response), error -> onError(context, error)) {
            @Override
            public Map<String, String> getParams() {
                return data.getCommonParams();
            }
        };
        this.requestQueue.add(request);
    }

    public LiveData<List<HistoryItem>> getItems() {
        return this.itemsLiveData;
    }

    public LiveData<Boolean> getLoading() {
        return this.loadingLiveData;
    }
}
