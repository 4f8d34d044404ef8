/*
 * Backs the contact screen by sending two requests on the shared queue: one loads the contact form
 * state, and one registers an inquiry with an optional image file. Each request posts true to the
 * loading state when sent and false when it ends, whether it succeeds or fails. A parsed success
 * goes to the contact or register LiveData, and every failure goes to the error LiveData. All
 * updates use postValue, so the network callbacks may run on any thread.
 */
package com.eltetec.offerwall.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactViewModel extends BaseViewModel {
    /**
     * Holds the parsed form state, posted only when the server status is "S".
     */
    private final MutableLiveData<OfferwallState> contactAdData = new MutableLiveData<>();
    /**
     * Only true is ever posted here; a failed registration shows up in errorData instead.
     */
    private final MutableLiveData<Boolean> registerData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    private final MutableLiveData<OfferwallError> errorData = new MutableLiveData<>();
    /**
     * Every request is tagged with this ViewModel, so onCleared can cancel its own requests
     * without touching other users of the queue.
     */
    private final RequestQueue requestQueue;

    public ContactViewModel(Context context) {
        this.requestQueue = VolleyQueueProvider.getRequestQueue(context);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The queue comes from VolleyQueueProvider, which hands out one shared instance, so only
        // the requests this ViewModel sent are cancelled.
        requestQueue.cancelAll(this);
    }

    public LiveData<OfferwallState> getContactAd() {
        return contactAdData;
    }

    public LiveData<Boolean> getRegisterResult() {
        return registerData;
    }

    public LiveData<OfferwallError> getErrorEvent() {
        return errorData;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingData;
    }

    /**
     * The form fields come from params.getCommonParams(), read when the queue builds the request
     * body rather than at call time.
     */
    public void requestContactAd(Context context, OfferwallParams params) {
        loadingData.postValue(true);
        StringRequest request = new StringRequest(1, "https://sdkapi.offerwall-sdk.example/new/offer_cs_app.pin",
                response -> onContactAdResponse(context, response),
                error -> onContactAdError(context, error)) {
            @Override
            public Map<String, String> getParams() {
                return params.getCommonParams();
            }
        };
        requestQueue.add(request).setTag(this);
    }

    private void onContactAdResponse(Context context, String response) {
        loadingData.postValue(false);
        parseContactAd(context, response);
    }

    /**
     * The error detail is dropped; the UI only sees a generic network error built from the
     * context.
     */
    private void onContactAdError(Context context, NetworkError error) {
        loadingData.postValue(false);
        errorData.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    public void requestRegister(Context context, OfferwallParams params, OfferInfo info, String uriPath) {
        loadingData.postValue(true);
        // The request takes the fields from getParams and the file from getFileParams, so an
        // inquiry without an image is sent with fields only.
        ContactRegisterRequest request = new ContactRegisterRequest(1, "https://sdkapi.offerwall-sdk.example/new/offer_cs_reg.pin",
                response -> onRegisterResponse(context, response),
                error -> onRegisterError(context, error)) {

            @Override
            public Map<String, String> getParams() {
                // getRequestParams is called twice, once for this log line and once for the
                // return, so both calls build the map from the same context and info.
                Logger.info(ContactViewModel.class.getSimpleName(), "params=" + params.getRequestParams(context, info));
                return params.getRequestParams(context, info);
            }

            @Override
            public Map<String, FilePart> getFileParams() {
                // A null or empty path returns null, meaning no file part is attached.
                if (TextUtils.isEmpty(uriPath)) {
                    return null;
                }

                Map<String, FilePart> fileParams = new HashMap<>();
                // The upload name is built from the current time in milliseconds and always ends
                // in .jpg, whatever the source file's format.
                String fileName = "offerwall_image_" + System.currentTimeMillis() + ".jpg";
                fileParams.put("upload_file", new FilePart(fileName, readFileBytes(uriPath)));
                return fileParams;
            }
        };
        requestQueue.add(request).setTag(this);
    }

    private void onRegisterResponse(Context context, String response) {
        loadingData.postValue(false);
        parseRegisterResponse(context, response);
    }

    private void onRegisterError(Context context, NetworkError error) {
        loadingData.postValue(false);
        errorData.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    /**
     * Only the URI's path part is opened as a local file. Any failure is thrown, so the request
     * fails and its error listener reports it.
     */
    private byte[] readFileBytes(String uriPath) {
        Uri uri = Uri.parse(uriPath);

        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        try (FileInputStream inputStream = new FileInputStream(uri.getPath())) {
            int len;
            while (-1 != (len = inputStream.read(buffer))) {
                byteBuffer.write(buffer, 0, len);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return byteBuffer.toByteArray();
    }

    /**
     * On "S" the flags are read from strings: agree_btn_view_flag "Y" shows the agree link, and
     * is_withdraw "N" marks the offerwall as active. A missing status or flag key throws and leads
     * to JSON_ERROR.
     */
    private void parseContactAd(Context context, String response) {
        try {
            Logger.log("parseContactAd", response);
            JSONObject data = new JSONObject(response);
            String status = data.getString("status");
            if (status.equals("S")) {
                OfferwallState state = new OfferwallState();
                state.setAgreeLinkShown(data.getString("agree_btn_view_flag").equals("Y"));
                state.setActive(data.getString("is_withdraw").equals("N"));
                state.setAgreeText(data.getString("agree_btn_txt"));
                state.setAgreeUrl(data.getString("agree_btn_url"));
                List<TitledItem> items = new ArrayList<>();
                // The item list has its own catch, so a missing or broken item_list still posts
                // the state with whatever parsed before the failure. For example, if the third
                // entry lacks app_nm, the first two items are kept.
                try {
                    JSONArray itemList = data.getJSONArray("item_list");
                    for (int i = 0; i < itemList.length(); i++) {
                        JSONObject item = itemList.getJSONObject(i);
                        items.add(new TitledItem(item.getString("appkey"), item.getString("app_nm")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                state.setItems(items);
                contactAdData.postValue(state);
            } else {
                // Any status other than "S" reports the server's msg under CODE_1008. If msg is
                // missing, the outer catch reports JSON_ERROR instead.
                errorData.postValue(new OfferwallError(OfferwallError.CODE_1008, data.getString("msg")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorData.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }

    private void parseRegisterResponse(Context context, String response) {
        try {
            Logger.log("parseContactReg", response);
            JSONObject data = new JSONObject(response);
            int code = data.getInt("code");
            // Only code 0 counts as success. A missing or non-integer code throws and is reported
            // as JSON_ERROR.
            if (code == 0) {
                registerData.postValue(true);
            } else {
                errorData.postValue(new OfferwallError(OfferwallError.CODE_1008, data.getString("msg")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorData.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }
}
