/*
 * Fetches one offer's detail with a form-encoded POST and exposes the outcome through three
 * LiveData streams: the parsed detail, a loading flag and an error. loadDetail raises the loading
 * flag and queues the request. The reply lands in onResponse or onError, and each of these clears
 * the flag before anything else is posted. All updates use postValue, so they may come from any
 * thread, and the request queue is stopped when the view model is cleared.
 */
package com.eltetec.offerwall.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferDetailViewModel extends BaseViewModel {

    private final MutableLiveData<OfferDetail> detailResult = new MutableLiveData<>();

    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<OfferwallError> errorState = new MutableLiveData<>();
    private final RequestQueue requestQueue;

    public OfferDetailViewModel(@NonNull Context context) {
        this.requestQueue = VolleyQueueProvider.getRequestQueue(context);
    }

    public LiveData<OfferDetail> getDetail() {
        return detailResult;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        requestQueue.stop();
    }

    public void loadDetail(@NonNull final Context context, @NonNull OfferwallParams params, String appKey) {
        loadingState.postValue(true);
        // method 1 = POST
        StringRequest request = new StringRequest(1, "https://sdkapi.example/new/viewSDKSimple.pin", response -> {
            onResponse(context, response);
        }, error -> {
            onError(context, error);
        }) {
            @Override
            public Map<String, String> getParams() {
                // Builds the form fields each time the request asks for them, from the params and
                // app key captured when loadDetail was called.
                return params.buildAppParams(context, appKey);
            }
        };
        requestQueue.add(request);
    }

    public LiveData<OfferwallError> getError() {
        return errorState;
    }

    public LiveData<Boolean> getLoading() {
        return loadingState;
    }

    private void parseResponse(@NonNull Context context, @NonNull String response) {
        try {
            Logger.log("parseDetail", response);

            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            // Code 0 means success. Any other code becomes an error carrying the server's code and
            // msg text, so a non-zero reply with no msg field falls through to the JSON error
            // instead.
            if (code == 0) {

                OfferDetail detail = new OfferDetail();
                // Flags become booleans by exact match: premium_flag 1 shows the banner and
                // complete_flag "Y" marks the offer as requiring attp. Any other value, such as 0
                // or "N", gives false.
                detail.setBannerVisible(json.getInt("premium_flag") == 1);
                detail.setAttpRequired(json.getString("complete_flag").equals("Y"));
                detail.setStatus(json.getInt("try_flag"));
                detail.setButtonText(json.getString("all_attp_text"));
                detail.setConfirmText(json.getString("ins_comp_text"));
                detail.setMenuCategory1(json.getString("menu_category1"));
                detail.setMenuCategory2(json.getString("menu_category2"));
                detail.setTypeText(json.getString("ad_category"));
                detail.setAdCategoryInt(json.getInt("ad_category_int"));
                detail.setColorFlag(json.getString("color_flag"));
                detail.setRewardType(json.getString("ad_flag"));
                detail.setPackageName(json.getString("package_nm"));
                detail.setIconUrl(json.getString("icon_img"));
                detail.setCoin(json.getString("coin"));
                detail.setCoinInt(json.getInt("coinInt"));
                detail.setPointUnit(json.getString("point_unit"));
                detail.setSubtitle(json.getString("list_title"));
                detail.setTitle(json.getString("view_title"));
                detail.setBannerUrl(json.getString("view_img"));
                detail.setContent(json.getString("view_desc"));
                detail.setNoticeDesc(json.getString("notice_desc"));
                detail.setExplanation(json.getString("action_plan"));
                detailResult.postValue(detail);

            } else {
                String msg = json.getString("msg");
                errorState.postValue(new OfferwallError(code, msg));
            }
        } catch (JSONException e) {
            // Any missing or mistyped field in the success branch also lands here, so a partly
            // filled detail is never posted.
            errorState.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }

    private void onResponse(@NonNull Context context, @NonNull String response) {
        loadingState.postValue(false);
        parseResponse(context, response);
    }


    private void onError(@NonNull Context context, @NonNull NetworkError error) {
        loadingState.postValue(false);
        errorState.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }
}
