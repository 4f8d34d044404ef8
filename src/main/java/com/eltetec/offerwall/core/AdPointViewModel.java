/*
 * Fetches the ad point values for a publisher key from the server and passes them to the listener.
 * requestPoint queues a request with the app key as a form parameter, and the reply goes through
 * handleResponse into parseResponse. That method reads a status and four ad_coin integers. On
 * status 0 it delivers an EltetecAdPointInfo and saves the raw reply in OfferwallPrefs. Any other
 * status, a parse failure or a network error delivers null. onCleared stops the request queue.
 */
package com.eltetec.offerwall.core;

import android.content.Context;

import com.eltetec.offerwall.util.point.impl.EltetecAdPointImpl;
import com.eltetec.offerwall.util.point.model.EltetecAdPointInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPointViewModel extends BaseViewModel {

	private final RequestQueue requestQueue;
	private final EltetecAdPointImpl listener;

	public AdPointViewModel(Context context, EltetecAdPointImpl listener) {
		this.requestQueue = VolleyQueueProvider.getRequestQueue(context);
		this.listener = listener;
	}

	/**
	 * The result never comes back as a return value; it reaches the listener later, through the
	 * response or error callback.
	 */
	public void requestPoint(Context context, String appKey) {
		StringRequest request = new StringRequest(1, "https://sdkapi.adplatform.example/new/adpoint.pin", response -> {
			handleResponse(context, response);
		}, this::onRequestError) {
			@Override
			public Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("pubkey", appKey);
				params.put("os_flag", "1");
				return params;
			}
		};
		requestQueue.add(request);
	}

	@Override
	public void onCleared() {
		super.onCleared();
		requestQueue.stop();
	}

	private void handleResponse(Context context, String response) {
		parseResponse(context, response);
	}

	private void parseResponse(Context context, String response) {
		try {
			Logger.log("parsePoint", response);
			JSONObject jsonObject = new JSONObject(response);
			// getInt throws JSONException when a key is missing or not numeric, and the catch
			// below turns that into a null delivery.
			int status = jsonObject.getInt("status");
			if (status == 0) {
				int completePoint = jsonObject.getInt("ad_coin1");
				int joinPoint = jsonObject.getInt("ad_coin2");
				int xPoint = jsonObject.getInt("ad_coin3");
				int xUpdatePoint = jsonObject.getInt("ad_coin4");
				deliverPoint(new EltetecAdPointInfo(completePoint, joinPoint, xPoint, xUpdatePoint));
				// The raw JSON is stored only for status 0 replies, and only after the listener
				// has been called.
				OfferwallPrefs.getInstance().setAdPointData(context, response);
			} else {
				deliverPoint(null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			deliverPoint(null);
		}
	}

	private void onRequestError(NetworkError error) {
		deliverPoint(null);
	}

	/**
	 * Null stands for every kind of failure, so listeners must handle it; with a null listener
	 * every result is dropped.
	 */
	private void deliverPoint(EltetecAdPointInfo point) {
		if (listener != null) {
			listener.onReceivePoint(point);
		}
	}
}
