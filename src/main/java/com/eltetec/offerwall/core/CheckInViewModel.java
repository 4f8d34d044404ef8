/*
 * Sends a check-in request for one event and turns the JSON reply into LiveData that a screen can
 * observe. requestCheckIn posts loading true and adds the request to the shared queue. The
 * response callback posts loading false, then parseCheckIn publishes a CheckInResult, an
 * OfferwallError or both. The failure callback posts loading false and a network error. Every
 * update uses postValue, so observers receive it on the main thread.
 */
package com.eltetec.offerwall.core;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInViewModel extends BaseViewModel {
    private final RequestQueue requestQueue;
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private final MutableLiveData<CheckInResult> checkInLiveData = new MutableLiveData<>();
    private final MutableLiveData<OfferwallError> errorLiveData = new MutableLiveData<>();

    public CheckInViewModel(Context context) {
        this.requestQueue = VolleyQueueProvider.getRequestQueue(context);
    }

    private void onResponse(Context context, String response) {
        this.loadingLiveData.postValue(false);
        parseCheckIn(context, response);
    }

    private void parseCheckIn(Context context, String response) {
        try {
            Logger.info("parseCheckIn", response);
            JSONObject jsonObject = new JSONObject(response);
            int statusCode = jsonObject.getInt("code");
            // Codes 0, 11, 21 and 22 carry event data, and any other code yields only an error
            // built from msg. If an event field is missing, the exception is thrown before
            // postValue, so no result is published and the catch posts JSON_ERROR.
            if (statusCode == 0 || statusCode == 11 || statusCode == 21 || statusCode == 22) {
                CheckInResult item = new CheckInResult();
                item.setEventBannerText(jsonObject.getString("event_banner_text"));
                item.setEventIconText(jsonObject.getString("event_icon_text"));
                item.setEventCode(jsonObject.getString("event_code"));
                item.setEventStatus(jsonObject.getInt("event_status"));
                checkInLiveData.postValue(item);
                // For 11, 21 and 22 the result goes out first and then an error with the server
                // msg, so observers of both streams fire. If msg is absent here, the result has
                // already been published and JSON_ERROR follows it.
                if (statusCode == 11 || statusCode == 21 || statusCode == 22) {
                    String msg = jsonObject.getString("msg");
                    errorLiveData.postValue(new OfferwallError(OfferwallError.CODE_1008, msg));
                    return;
                }
                return;
            }
            String msg = jsonObject.getString("msg");
            errorLiveData.postValue(new OfferwallError(OfferwallError.CODE_1008, msg));
        } catch (JSONException e) {
            e.printStackTrace();
            // This also covers a reply that is not JSON at all, or that lacks code.
            errorLiveData.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }

    private void onError(Context context, NetworkError error) {
        this.loadingLiveData.postValue(false);
        this.errorLiveData.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    public LiveData<CheckInResult> getCheckInResult() {
        return this.checkInLiveData;
    }

    public void requestCheckIn(Context context, OfferwallParams parameters, CheckInResult checkIn) {
        this.loadingLiveData.postValue(true);
        // Both lambdas capture the caller's context for building error texts. getParams adds
        // checkIn's event_code to the common parameters.
        StringRequest request = new StringRequest(1, "https://sdkapi.offerwall.example/new/check_in_v2.pin", response -> onResponse(context, response), error -> onError(context, error)) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = parameters.getCommonParams();
                params.put("event_code", checkIn.getEventCode());
                return params;
            }
        };
        this.requestQueue.add(request);
    }

    public LiveData<OfferwallError> getError() {
        return this.errorLiveData;
    }

    public LiveData<Boolean> getLoading() {
        return this.loadingLiveData;
    }
}
