package com.eltetec.offerwall.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.eltetec.offerwall.ResourceIds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the offerwall API calls and reports each outcome through LiveData. Results are posted, so
 * callbacks may come from any thread. Failures use code 1001 when there is no response and 1002
 * when the response cannot be parsed.
 */
public class OfferwallViewModel extends BaseViewModel {
    private final MutableLiveData<String> sdkKeyResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<ApiResult> errorState = new MutableLiveData<>();
    private final RequestQueue api;
    private final MutableLiveData<Boolean> setResult;
    private final MutableLiveData<AttpResult> attpResult;
    private final MutableLiveData<AttpResult> compResult;
    private final MutableLiveData<String> sucResult;

    public OfferwallViewModel(Context context) {
        sucResult = new MutableLiveData<>();
        setResult = new MutableLiveData<>();
        attpResult = new MutableLiveData<>();
        compResult = new MutableLiveData<>();
        api = VolleyQueueProvider.getRequestQueue(context);
    }

    private static void logError(NetworkError error) {

    }

    private static void logMessage(String response) {

    }

    /**
     * Stopping the shared queue here means no request callback posts into a cleared model.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        api.stop();
    }

    public LiveData<AttpResult> getAttpResult() {
        return attpResult;
    }

    public LiveData<ApiResult> getErrorState() {
        return errorState;
    }

    public LiveData<Boolean> getSetResult() {
        return setResult;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<String> getSdkKeyResult() {
        return sdkKeyResult;
    }

    public LiveData<String> getSucResult() {
        return sucResult;
    }

    /**
     * Code 0 needs custom_url. On success the appKey is stored as the attp key before observers
     * see the result. Any other code needs msg, or it falls through to 1002.
     */
    private void parseAttp(Context context, String response, String appKey) {
        try {
            Logger.debug("parseAttp", response);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                OfferwallPrefs.getInstance().setAttpAppkey(context, appKey);
                String target = jsonObject.getString("custom_url");
                attpResult.postValue(new AttpResult(target, appKey));
            } else {
                String message = jsonObject.getString("msg");
                errorState.postValue(new ApiResult(code, message, appKey));
            }
        } catch (JSONException e) {
            errorState.postValue(new ApiResult(context, 1002));
        }
    }

    /**
     * On success the appKey is stored both as the attp key and as completed. The target is posted
     * as "" because this step has no URL.
     */
    private void parseComp(Context context, String response, String appKey) {
        try {
            Logger.debug("parseComp", response);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                // "msg" is optional on success
                String message = "";
                try {
                    message = jsonObject.getString("msg");
                }catch (JSONException e){
                    e.printStackTrace();
                }
                OfferwallPrefs.getInstance().setAttpAppkey(context, appKey);
                OfferwallPrefs.getInstance().addCompletedAppkey(context, appKey);
                compResult.postValue(new AttpResult("", appKey, message));
            } else {
                String message = jsonObject.getString("msg");
                errorState.postValue(new ApiResult(code, message, appKey));
            }
        } catch (JSONException e) {
            errorState.postValue(new ApiResult(context, 1002));
        }
    }

    /**
     * The attp key is cleared before parsing, so it is reset whatever the outcome. An empty string
     * on sucResult means failure, and a non-empty value is the completed appKey.
     */
    private void parseSuc(Context context, String response, String appKey) {
        OfferwallPrefs.getInstance().setAttpAppkey(context, "");
        try {
            Logger.debug("parseSuc", response);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                OfferwallPrefs.getInstance().addCompletedAppkey(context, appKey);
                sucResult.postValue(appKey);
            } else {
                sucResult.postValue("");
            }
        } catch (JSONException e) {
            sucResult.postValue("");
        }
    }

    /**
     * Sets loading to true. Either the success or the error path sets it back to false.
     */
    public void requestAttp(Context context, OfferwallParams parameters, String appKey) {
        loadingState.postValue(true);
        StringRequest request = new StringRequest(1, "https://api.offerwall.example/new/attp.pin", response -> onAttpSuccess(context, appKey, response), error -> onAttpError(context, error)) {
            @Override
            public Map<String, String> getParams() {
                return parameters.buildAppParams(context, appKey);
            }
        };
        api.add(request);
    }

    public LiveData<AttpResult> getCompResult() {
        return compResult;
    }

    /**
     * Does not touch loadingState. The only outcome is a value on sucResult.
     */
    public void requestSuc(Context context, OfferwallParams parameters, String appKey) {
        StringRequest request = new StringRequest(1, "https://api.offerwall.example/new/suc.pin", response -> onSucSuccess(context, appKey, response), error -> onSucError(error)) {
            @Override
            public Map<String, String> getParams() {
                return parameters.buildAppParams(context, appKey);
            }
        };
        api.add(request);
    }

    public void requestComp(Context context, OfferwallParams parameters, String appKey) {
        loadingState.postValue(true);
        StringRequest request = new StringRequest(1, "https://api.offerwall.example/new/comp.pin", response -> onCompSuccess(context, appKey, response), error -> onCompError(context, error)) {
            @Override
            public Map<String, String> getParams() {
                return parameters.buildAppParams(context, appKey);
            }
        };
        api.add(request);
    }

    private void onSucSuccess(Context context, String appKey, String response) {
        parseSuc(context, response, appKey);
    }

    private void onAttpSuccess(Context context, String appKey, String response) {
        loadingState.postValue(false);
        parseAttp(context, response, appKey);
    }

    /**
     * A network failure is reported the same way as a rejected response: an empty string.
     */
    private void onSucError(NetworkError error) {
        sucResult.postValue("");
    }

    private void onCompSuccess(Context context, String appKey, String response) {
        loadingState.postValue(false);
        parseComp(context, response, appKey);
    }

    private void onSetError(Context context, NetworkError error) {
        loadingState.postValue(false);
        errorState.postValue(new ApiResult(context, 1001));
    }

    private void onAttpError(Context context, NetworkError error) {
        loadingState.postValue(false);
        errorState.postValue(new ApiResult(context, 1001));
    }

    private void onCompError(Context context, NetworkError error) {
        loadingState.postValue(false);
        errorState.postValue(new ApiResult(context, 1001));
    }

    /**
     * Any failure, including a non-zero code or a missing sdk_key, is posted as an empty string.
     * Observers cannot tell these cases apart.
     */
    private void parseSdkKey(Context context, String response) {
        try {
            Logger.debug("parseSdkKey", response);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                String sdk = jsonObject.getString("sdk_key");
                sdkKeyResult.postValue(sdk);
            } else {
                sdkKeyResult.postValue("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sdkKeyResult.postValue("");
        }

    }

    public void requestSet(Context context, OfferwallParams parameters) {
        loadingState.postValue(true);
        StringRequest request = new StringRequest(1, "https://api.offerwall.example/new/set.pin", response -> onSetSuccess(context, parameters, response), error -> onSetError(context, error)) {
            @Override
            public Map<String, String> getParams() {
                return parameters.buildParams();
            }
        };
        api.add(request);
    }

    private void onSdkKeySuccess(Context context, String response) {
        parseSdkKey(context, response);
    }

    private void onSdkKeyError(NetworkError error) {
        loadingState.postValue(false);
        sdkKeyResult.postValue("");
    }

    private void onSetSuccess(Context context, OfferwallParams parameters, String response) {
        loadingState.postValue(false);
        parseSet(context, response, parameters);
    }

    /**
     * Fills in unset config fields from the server. top_title is read only when no title was
     * configured, and an empty one falls back to the bundled title string. point_unit is always
     * overwritten. If it is missing, the whole call fails with 1002 and setResult is not posted.
     */
    private void parseSet(Context context, String response, OfferwallParams parameters) {
        try {
            Logger.debug("parseSuc", response);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                OfferwallConfig config = parameters.getConfig();
                if (TextUtils.isEmpty(config.getTitle())) {
                    if (TextUtils.isEmpty(jsonObject.getString("top_title")))
                        config.setTitle(context.getString(ResourceIds.string.eltetec_offerwall_title));
                    else
                        config.setTitle(jsonObject.getString("top_title"));
                }
                // Take the server's color only when none was configured
                if (config.getColor() == 0 || config.getColor() == Constants.DEFAULT_COLOR)
                    config.setColorFlag(jsonObject.getString("color_flag"));
                config.setPointUnit(jsonObject.getString("point_unit"));
                setResult.postValue(true);
            } else {
                String message = jsonObject.getString("msg");
                // Unlike the attp and comp errors, this result carries no appKey.
                errorState.postValue(new ApiResult(code, message));
            }
        } catch (JSONException e) {
            errorState.postValue(new ApiResult(context, 1002));
        }
    }

    /**
     * Sends only the pubkey. The key comes back on sdkKeyResult, and "" means failure.
     */
    public void requestSdkKey(Context context, String pubKey) {
        loadingState.postValue(true);
        StringRequest request = new StringRequest(1, "https://api.offerwall.example/new/sdk_key.pin", response -> onSdkKeySuccess(context, response), error -> onSdkKeyError(error)) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("pubkey", pubKey);
                return params;
            }
        };
        api.add(request);
    }

    /**
     * Fire-and-forget: the response and any error are passed to empty handlers. A null target
     * sends nothing.
     */
    public void requestUrl(String target) {
        if (target != null) {
            StringRequest request = new StringRequest(0, target, response -> logMessage(response), error -> logError(error)) {
            };
            api.add(request);
        }
    }
}
