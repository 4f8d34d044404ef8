/*
 * Fetches the offerwall's start-up settings with one request and reports the outcome to an
 * InitListener. requestInit queues a request carrying the common parameters. The reply goes
 * through onResponse to handleResponse, which either builds a ListState for onSuccess or reports
 * onFailure. Transport errors go to onError, which also reports onFailure.
 */
package com.eltetec.offerwall.core;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferwallInit extends BaseViewModel {

    private static final String TAG = "OfferwallInit";
    private final RequestQueue requestQueue;
    private final InitListener listener;

    public interface InitListener {
        void onSuccess(ListState data);

        void onFailure(OfferwallError error);
    }

    public OfferwallInit(Context context, InitListener listener) {
        this.listener = listener;
        this.requestQueue = VolleyQueueProvider.getRequestQueue(context);
    }

    /**
     * A code of 0 means success. Every field is read with getString or getInt, so a missing field
     * throws and the whole reply is reported as JSON_ERROR instead of a partial ListState.
     */
    private void handleResponse(Context context, String response) {
        try {
            Logger.log(TAG, response);
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            if (code == 0) {
                ListState data = new ListState();
                data.setColorFlag(json.getString("color_flag"));
                data.setTitle(json.getString("top_title"));
                data.setUnit(json.getString("point_unit"));
                // Only the exact string "Y" shows the agree page; "y" and "N" both give false.
                data.setAgreePageShown(json.getString("agree_page_view_flag").equals("Y"));
                data.setAgreeContext(json.getString("agree_context"));
                listener.onSuccess(data);
            } else {

                String msg = json.getString("msg");

                listener.onFailure(new OfferwallError(code, msg, ""));

            }
        } catch (JSONException e) {
            listener.onFailure(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }

    public void requestInit(Context context, OfferwallParams params) {
        // Method code 1 is POST in Volley's Request.Method numbering, so the parameter map below
        // is sent as the form body.
        StringRequest stringRequest = new StringRequest(1, "https://sdkapi.offerwall.example/new/init.pin",
                response -> onResponse(context, response),
                error -> onError(context, error)
        ) {
            // Supplies params.getCommonParams() as the request's parameter map.
            @Override
            public Map<String, String> getParams() {
                return params.getCommonParams();
            }
        };
        requestQueue.add(stringRequest);
    }

    private void onResponse(Context context, String response) {
        handleResponse(context, response);
    }

    /**
     * The error detail is dropped; every transport failure becomes NETWORK_ERROR with its
     * localized message.
     */
    private void onError(Context context, NetworkError error) {
        listener.onFailure(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }
}
