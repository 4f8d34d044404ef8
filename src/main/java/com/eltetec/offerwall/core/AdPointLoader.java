/*
 * Gets four ad point values either from the network or from a response string cached in
 * OfferwallPrefs, and hands them to the listener given at construction. loadPoint uses the network
 * when the cache is marked expired and otherwise parses the cached string. A cached response that
 * is empty, unparsable, has a nonzero status or lacks a key falls back to a network request. Only
 * a non-null network result with a listener present refreshes the saved time before the listener
 * is called.
 */
package com.eltetec.offerwall.core;

import android.content.Context;
import android.text.TextUtils;

import com.eltetec.offerwall.util.point.impl.EltetecAdPointImpl;
import com.eltetec.offerwall.util.point.model.EltetecAdPointInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPointLoader {

    private final Context context;
    private final String appKey;
    private final EltetecAdPointImpl pointListener;

    public AdPointLoader(Context context, String appKey, EltetecAdPointImpl pointListener) {
        this.context = context;
        this.appKey = appKey;
        this.pointListener = pointListener;
    }

    public void requestPoint() {
        // A new AdPointViewModel is made for every request, and its result comes back through
        // onPointReceived.
        AdPointViewModel adPointViewModel = new AdPointViewModel(context, this::onPointReceived);
        adPointViewModel.requestPoint(context, appKey);
    }

    public void loadPoint() {
        if (OfferwallPrefs.getInstance().isAdPointExpired(context))
            requestPoint();
        else
            parseResponse(OfferwallPrefs.getInstance().getAdPointData(context));
    }

    /**
     * Null means the cached data could not be used, so the network is tried instead. A valid
     * cached result goes straight to the listener without touching the saved time.
     */
    private void handlePointInfo(EltetecAdPointInfo pointInfo) {
        if (pointInfo == null) {
            requestPoint();
        } else if (pointListener != null) {
            pointListener.onReceivePoint(pointInfo);
        }
    }


    /**
     * The time is saved only when there is both a result and a listener. A null network result, or
     * a missing listener, leaves the saved time unchanged and nothing is reported.
     */
    private void onPointReceived(EltetecAdPointInfo pointInfo) {
        if (pointInfo != null && pointListener != null) {
            OfferwallPrefs.getInstance().saveAdPointTime(context);
            pointListener.onReceivePoint(pointInfo);
        }
    }

    public void parseResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Status 0 means success. Any other status, or a missing ad_coin key (getInt
                // throws), ends in handlePointInfo(null) and so in a network request.
                if (jsonObject.getInt("status") == 0) {
                    int completePoint = jsonObject.getInt("ad_coin1");
                    int joinPoint = jsonObject.getInt("ad_coin2");
                    int xPoint = jsonObject.getInt("ad_coin3");
                    int xUpdatePoint = jsonObject.getInt("ad_coin4");
                    EltetecAdPointInfo pointInfo = new EltetecAdPointInfo(completePoint, joinPoint, xPoint, xUpdatePoint);
                    handlePointInfo(pointInfo);
                } else {
                    handlePointInfo(null);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                handlePointInfo(null);
            }
        } else {
            handlePointInfo(null);
        }
    }
}
