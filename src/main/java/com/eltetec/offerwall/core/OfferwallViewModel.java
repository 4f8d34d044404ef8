/*
 * Sends the offerwall's HTTP requests through a shared RequestQueue and turns the JSON replies
 * into values posted on LiveData fields that the UI observes. Each requestX method builds a
 * StringRequest whose body comes from OfferwallParams when the queue asks for it, and tags the
 * request with this ViewModel. Success callbacks hand the reply to a parseX method, and errors
 * post a network OfferwallError or an empty result. The set, attp, comp and sdk-key calls report
 * through loadingState and errorState, and the init, agree, banner and list calls report through
 * loadingData and errorData. Parsing also changes the shared OfferwallConfig and records app keys
 * in OfferwallPrefs.
 */
package com.eltetec.offerwall.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.eltetec.offerwall.R;
import com.eltetec.offerwall.ResourceIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferwallViewModel extends BaseViewModel {
    /**
     * Holds the sdk_key from requestSdkKey. An empty string stands for every failure: a network
     * error, a nonzero code or a bad body.
     */
    private final MutableLiveData<String> sdkKeyResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<OfferwallError> errorState = new MutableLiveData<>();
    /**
     * Filled by requestInit on code 0. Its failures go to errorData.
     */
    private final MutableLiveData<ListState> initData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> agreeData = new MutableLiveData<>();
    /**
     * The offer list from requestOfferList, with the simple-tab data attached as its pagination.
     */
    private final MutableLiveData<OfferDataBundle> listData = new MutableLiveData<>();
    /**
     * CPC offers from requestBanner. Null is posted when the status is not "S", no entry survives
     * filtering, or parsing fails.
     */
    private final MutableLiveData<List<Offer>> cpcData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    private final MutableLiveData<OfferwallError> errorData = new MutableLiveData<>();
    private final RequestQueue requestQueue;
    /**
     * Set to true once parseSet has written the server's title, color and unit into the config.
     */
    private final MutableLiveData<Boolean> setResult;
    private final MutableLiveData<AttpResult> attpResult;
    /**
     * Posted by parseComp with an empty target, the app key and the server's optional message.
     */
    private final MutableLiveData<AttpResult> compResult;
    /**
     * Carries the app key after a successful suc call, and an empty string on any failure.
     */
    private final MutableLiveData<String> sucResult;

    public OfferwallViewModel(Context context) {
        sucResult = new MutableLiveData<>();
        setResult = new MutableLiveData<>();
        attpResult = new MutableLiveData<>();
        compResult = new MutableLiveData<>();
        requestQueue = VolleyQueueProvider.getRequestQueue(context);
    }

    /**
     * Has no body, so requestUrl discards both the response and the error.
     */
    private static void logError(NetworkError error) {

    }

    private static void logMessage(String response) {

    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The queue is shared, so only the requests this ViewModel sent are cancelled.
        requestQueue.cancelAll(this);
    }

    public LiveData<AttpResult> getAttpResult() {
        return attpResult;
    }

    public LiveData<OfferwallError> getErrorState() {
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
     * Called after onAttpSuccess has already cleared loadingState. On code 0 the app key is stored
     * as the current attp key and custom_url is posted as the target. A nonzero code posts the
     * server's msg with the app key. A missing key or an unparsable body posts JSON_ERROR.
     */
    private void parseAttp(Context context, String response, String appKey) {
        try {
            Logger.log("parseAttp", response);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                OfferwallPrefs.getInstance().setAttpAppkey(context, appKey);
                String target = jsonObject.getString("custom_url");
                attpResult.postValue(new AttpResult(target, appKey));
            } else {
                String message = jsonObject.getString("msg");
                errorState.postValue(new OfferwallError(code, message, appKey));
            }
        } catch (JSONException e) {
            errorState.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }

    /**
     * On code 0 the app key is stored both as the current attp key and in the completed list kept
     * in prefs. That list is one of the sources parseOfferList reads to leave offers out of later
     * lists.
     */
    private void parseComp(Context context, String response, String appKey) {
        try {
            Logger.log("parseComp", response);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                // "msg" is optional on success
                String message = "";
                // A success reply without msg keeps the empty message instead of failing the whole
                // reply.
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
                errorState.postValue(new OfferwallError(code, message, appKey));
            }
        } catch (JSONException e) {
            errorState.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }

    /**
     * The stored attp key is cleared before the reply is parsed, so it is reset whatever the
     * outcome, including a malformed body. Only code 0 adds the key to the completed list and
     * posts it; every other case posts "".
     */
    private void parseSuc(Context context, String response, String appKey) {
        OfferwallPrefs.getInstance().setAttpAppkey(context, "");
        try {
            Logger.log("parseSuc", response);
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

    public void requestAttp(Context context, OfferwallParams parameters, String appKey) {
        loadingState.postValue(true);
        // getParams is called by the queue, so buildAppParams runs with the context and app key
        // captured here at that time.
        StringRequest request = new StringRequest(1, "https://api.offerwall.example/new/attp.pin", response -> onAttpSuccess(context, appKey, response), error -> onAttpError(context, error)) {
            @Override
            public Map<String, String> getParams() {
                return parameters.buildAppParams(context, appKey);
            }
        };
        requestQueue.add(request).setTag(this);
    }

    public LiveData<AttpResult> getCompResult() {
        return compResult;
    }

    public void requestSuc(Context context, OfferwallParams parameters, String appKey) {
        // Unlike attp and comp, this call never touches loadingState. Its error path only posts ""
        // to sucResult.
        StringRequest request = new StringRequest(1, "https://api.offerwall.example/new/suc.pin", response -> onSucSuccess(context, appKey, response), error -> onSucError(error)) {
            @Override
            public Map<String, String> getParams() {
                return parameters.buildAppParams(context, appKey);
            }
        };
        requestQueue.add(request).setTag(this);
    }

    public void requestComp(Context context, OfferwallParams parameters, String appKey) {
        loadingState.postValue(true);
        StringRequest request = new StringRequest(1, "https://api.offerwall.example/new/comp.pin", response -> onCompSuccess(context, appKey, response), error -> onCompError(context, error)) {
            @Override
            public Map<String, String> getParams() {
                return parameters.buildAppParams(context, appKey);
            }
        };
        requestQueue.add(request).setTag(this);
    }

    private void onSucSuccess(Context context, String appKey, String response) {
        parseSuc(context, response, appKey);
    }

    private void onAttpSuccess(Context context, String appKey, String response) {
        loadingState.postValue(false);
        parseAttp(context, response, appKey);
    }

    private void onSucError(NetworkError error) {
        sucResult.postValue("");
    }

    private void onCompSuccess(Context context, String appKey, String response) {
        loadingState.postValue(false);
        parseComp(context, response, appKey);
    }

    private void onSetError(Context context, NetworkError error) {
        loadingState.postValue(false);
        errorState.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    private void onAttpError(Context context, NetworkError error) {
        loadingState.postValue(false);
        errorState.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    private void onCompError(Context context, NetworkError error) {
        loadingState.postValue(false);
        errorState.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    /**
     * Any nonzero code or missing sdk_key ends with an empty string, the same value the error
     * callback posts.
     */
    private void parseSdkKey(Context context, String response) {
        try {
            Logger.log("parseSdkKey", response);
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
        // The body is the common parameter set, and the success path needs the same parameters
        // object because parseSet writes into its config.
        StringRequest request = new StringRequest(1, "https://api.offerwall.example/new/set.pin", response -> onSetSuccess(context, parameters, response), error -> onSetError(context, error)) {
            @Override
            public Map<String, String> getParams() {
                return parameters.getCommonParams();
            }
        };
        requestQueue.add(request).setTag(this);
    }

    private void onSdkKeySuccess(Context context, String response) {
        loadingState.postValue(false);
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
     * Fills the title, color and unit of the config held by parameters. For the title, a title
     * already configured wins, then a non-empty top_title, then the string resource. For example,
     * with an empty configured title and an empty top_title, the resource title is used. top_title
     * is read only when the configured title is empty.
     */
    private void parseSet(Context context, String response, OfferwallParams parameters) {
        try {
            Logger.log("parseSet", response);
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
                // point_unit is always overwritten and is required. If it is missing, JSON_ERROR
                // is posted even though the title and color may already have been changed.
                config.setUnit(jsonObject.getString("point_unit"));
                setResult.postValue(true);
            } else {
                String message = jsonObject.getString("msg");
                errorState.postValue(new OfferwallError(code, message));
            }
        } catch (JSONException e) {
            errorState.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }

    /**
     * The only request whose body is built here: a single "pubkey" entry, with no OfferwallParams
     * involved.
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
        requestQueue.add(request).setTag(this);
    }

    /**
     * A null target sends nothing. Unlike the other requests this one uses method 0 with no body,
     * and it is still tagged so onCleared cancels it.
     */
    public void requestUrl(String target) {
        if (target != null) {
            StringRequest request = new StringRequest(0, target, response -> logMessage(response), error -> logError(error)) {
            };
            requestQueue.add(request).setTag(this);
        }
    }

    public LiveData<Boolean> getAgreeData() {
        return agreeData;
    }

    public void requestAgree(Context context, OfferwallParams parameters) {
        loadingData.postValue(true);
        StringRequest request = new StringRequest(1,
                "https://sdkapi.offerwall.example/new/agree.pin",
                response -> onAgreeResponse(context, response),
                error -> onAgreeError(context, error)) {
            // The body params are built from parameters when the queue asks for them, not when
            // the request is constructed.
            @Override
            public Map<String, String> getParams() {
                return parameters.getCommonParams();
            }
        };
        requestQueue.add(request).setTag(this);
    }

    public LiveData<List<Offer>> getCpcData() {
        return cpcData;
    }

    public LiveData<OfferwallError> getErrorData() {
        return errorData;
    }

    public LiveData<ListState> getInitData() {
        return initData;
    }

    public LiveData<OfferDataBundle> getListData() {
        return listData;
    }

    public LiveData<Boolean> getLoadingData() {
        return loadingData;
    }

    /**
     * Posts true for every reply that reaches it. The body is only logged, never checked.
     */
    private void parseAgree(Context context, String response) {
        Logger.log("parseAgree", response);
        agreeData.postValue(true);
    }

    /**
     * Maps each item_list entry to an Offer with fixed CPC values: menu categories 2 and 2, type
     * 999, status 0, not CPS, and ad flag "CPC". Any JSON error, including a non-numeric reward,
     * turns the whole result into null. This parser never posts to loadingData.
     */
    private void parseCpcList(Context context, String response) {
        try {
            Logger.log("parseCPCList", response);
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            List<Offer> items = new ArrayList<>();
            if (status.equals("S")) {
                JSONArray itemListArray = json.getJSONArray("item_list");
                for (int i = 0; i < itemListArray.length(); i++) {
                    JSONObject bannerItem = itemListArray.getJSONObject(i);
                    // An entry is premium exactly when image_url is non-empty. Premium entries
                    // then show call_to_action as their description and carry the image.
                    boolean premiumFlag = !TextUtils.isEmpty(bannerItem.getString("image_url"));

                    Offer lineItem = new Offer();
                    lineItem.setAppKey(bannerItem.getString("id"));
                    lineItem.setTitle(bannerItem.getString("title"));
                    lineItem.setClickUrl(bannerItem.getString("click_url"));
                    lineItem.setDescription(bannerItem.getString("description"));
                    lineItem.setIconUrl(bannerItem.getString("icon_url"));
                    lineItem.setCtaText(bannerItem.getString("call_to_action"));
                    // reward is read both as an int and as text. A value getInt cannot convert
                    // throws and fails the whole list.
                    lineItem.setCoinAmount(bannerItem.getInt("reward"));
                    lineItem.setCoinText(bannerItem.getString("reward"));
                    lineItem.setMenuCategory1(2);
                    lineItem.setMenuCategory2(2);

                    JSONArray impressionUrls = bannerItem.getJSONArray("impression_urls");
                    List<String> urlList = new ArrayList<>();
                    for (int u = 0; u < impressionUrls.length(); u++) {
                        urlList.add(impressionUrls.getString(u));
                    }
                    lineItem.setTrackingUrls(urlList);

                    lineItem.setAdFlag("CPC");
                    lineItem.setAdCategory(context.getString(R.string.eltetec_offerwall_cpc_category));
                    lineItem.setType(999);
                    lineItem.setCps(false);
                    lineItem.setStatus(0);
                    lineItem.setPremium(premiumFlag);
                    if (premiumFlag) {
                        lineItem.setDescription(bannerItem.getString("call_to_action"));
                        lineItem.setImageUrl(bannerItem.getString("image_url"));
                    }
                    // The skip check runs only after every field has been read. A completed entry
                    // that lacks a field therefore still aborts the parse.
                    boolean completed = bannerItem.getString("complete_flag").equals("Y");
                    if (TextUtils.isEmpty(lineItem.getCoinText()) || completed) continue;
                    items.add(lineItem);
                }

                // An empty result is posted as null, the same value as a failure, so observers
                // cannot tell "no offers" from an error.
                if (items.size() > 0) {
                    cpcData.postValue(items);
                } else {
                    cpcData.postValue(null);
                }
            } else {
                cpcData.postValue(null);
            }
        } catch (JSONException e) {
            cpcData.postValue(null);
        }
    }

    /**
     * On code 0 the header fields become a ListState, and the agree page is marked shown only when
     * agree_page_view_flag is exactly "Y". A nonzero code posts msg to errorData with an empty app
     * key.
     */
    private void parseInit(Context context, String response) {
        try {
            Logger.log("parseInit", response);
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            if (code == 0) {
                ListState listState = new ListState();
                listState.setColorFlag(json.getString("color_flag"));
                listState.setTitle(json.getString("top_title"));
                listState.setUnit(json.getString("point_unit"));
                listState.setAgreePageShown(json.getString("agree_page_view_flag").equals("Y"));
                listState.setAgreeContext(json.getString("agree_context"));
                initData.postValue(listState);
            } else {
                String errorMessage = json.getString("msg");
                errorData.postValue(new OfferwallError(code, errorMessage, ""));
            }
        } catch (JSONException e) {
            errorData.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }

    public void requestBanner(Context context, OfferwallParams parameters) {
        loadingData.postValue(true);
        StringRequest request = new StringRequest(1,
                "https://sdkapi.offerwall.example/new/partner/Banner.pin",
                response -> onBannerResponse(context, response),
                error -> onBannerError(context, error)) {
            @Override
            public Map<String, String> getParams() {
                return parameters.getCommonParams();
            }
        };
        requestQueue.add(request).setTag(this);
    }

    public void requestInit(Context context, OfferwallParams parameters) {
        loadingData.postValue(true);
        StringRequest request = new StringRequest(1,
                "https://sdkapi.offerwall.example/new/init.pin",
                response -> onInitResponse(context, response),
                error -> onInitError(context, error)) {
            @Override
            public Map<String, String> getParams() {
                return parameters.getCommonParams();
            }
        };
        requestQueue.add(request).setTag(this);
    }

    private void onAgreeResponse(Context context, String response) {
        loadingData.postValue(false);
        parseAgree(context, response);
    }

    private void onListError(Context context, NetworkError error) {
        loadingData.postValue(false);
        errorData.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    /**
     * Unlike the other success callbacks, this one does not post false to loadingData before
     * parsing.
     */
    private void onBannerResponse(Context context, String response) {
        parseCpcList(context, response);
    }

    private void onInitResponse(Context context, String response) {
        loadingData.postValue(false);
        parseInit(context, response);
    }

    private void onAgreeError(Context context, NetworkError error) {
        loadingData.postValue(false);
        errorData.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    private void onBannerError(Context context, NetworkError error) {
        loadingData.postValue(false);
        errorData.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    private void onInitError(Context context, NetworkError error) {
        loadingData.postValue(false);
        errorData.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    /**
     * payInfo and simpleData may be null. They are passed through to parseOfferList, which fills
     * them or makes new ones.
     */
    public void requestOfferList(Context context, OfferwallParams parameters, PaymentInfo payInfo, SimpleOfferData simpleData) {
        loadingData.postValue(true);
        StringRequest request = new StringRequest(1,
                "https://sdkapi.offerwall.example/new/offerSDKSimple.pin",
                response -> onOfferListResponse(context, parameters, payInfo, simpleData, response),
                error -> onListError(context, error)) {
            @Override
            public Map<String, String> getParams() {
                return parameters.getCommonParams();
            }
        };
        requestQueue.add(request).setTag(this);
    }

    /**
     * loadingData is not cleared on this path. In parseOfferList only the non-"S" status and the
     * outer JSON failure post false.
     */
    private void onOfferListResponse(Context context, OfferwallParams parameters, PaymentInfo payInfo,
                                     SimpleOfferData simpleData, String response) {
        parseOfferList(context, response, parameters, payInfo, simpleData);
    }

    /**
     * Works in this order: check that the status is "S", copy header fields into the config,
     * gather the app keys to leave out, and parse item_list. Then fill SimpleOfferData (the
     * default case) or PaymentInfo (KB Pay). Simple offers are put in front when the simple tab is
     * used alongside the full list. Premium offers are moved first for premium layouts, and the
     * bundle is posted to listData.
     */
    private void parseOfferList(Context context, String response, OfferwallParams parameters,
                                PaymentInfo paymentInfo, SimpleOfferData simpleOfferData) {
        try {
            Logger.log("parseList", response);
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            // Any status other than "S" posts CODE_1008 with the server's msg, and nothing else is
            // parsed.
            if (!status.equals("S")) {
                String message = json.getString("msg");
                loadingData.postValue(false);
                errorData.postValue(new OfferwallError(OfferwallError.CODE_1008, message));
                return;
            }

            OfferwallConfig config = parameters.getConfig();

            // This reply's title key is pub_title, not the top_title used by parseSet.
            if (TextUtils.isEmpty(config.getTitle())) {
                config.setTitle(json.getString("pub_title"));
            }
            if (config.getColor() == 0 || config.getColor() == Constants.DEFAULT_COLOR) {
                config.setColorFlag(json.getString("color_flag"));
            }

            config.setBottomText(json.getString("bottom_txt"));
            // bottom_url is read, and so required, only outside KT ticket.
            if (!OfferwallPolicy.isKtTicket(context)) {
                config.setBottomUrl(json.getString("bottom_url"));
            }

            config.setUnit(json.getString("point_unit"));
            config.setTotalPoint(json.getInt("total_point"));

            // event_flag is optional: if it is missing, event reward is false. It is read only
            // under FanPlus, and any nonzero value counts as true.
            if (OfferwallPolicy.isFanPlus(context)) {
                try {
                    config.setEventReward(json.getInt("event_flag") != 0);
                } catch (JSONException e) {
                    config.setEventReward(false);
                }
            }

            config.setUseSimpleTab(json.getString("is_use_simple_tab").equals("Y"));
            Logger.info(OfferwallViewModel.class.getSimpleName(), "is_use_simple_tab=" + config.isUseSimpleTab());

            // Writes back the same config object that was changed above.
            parameters.setConfig(config);

            // The union of completed and daily app keys. parseItems uses it only through contains,
            // so a key that appears in both lists does no harm.
            ArrayList<String> allApps = new ArrayList<>();
            ArrayList<String> completedApps = OfferwallPrefs.getInstance().getAdCompletedAppkeys(context);
            if (completedApps != null && completedApps.size() > 0) {
                allApps.addAll(completedApps);
            }
            ArrayList<String> dailyApps = OfferwallPrefs.getInstance().getAdDailyAppkeys(context);
            if (dailyApps != null && dailyApps.size() > 0) {
                allApps.addAll(dailyApps);
            }

            // Runs after the daily keys have been copied into allApps, so whatever it resets does
            // not change the filtering of this reply.
            OfferwallPrefs.getInstance().resetAdDailyIfNeeded(context);

            ArrayList<Offer> offerItems = new ArrayList<>();
            // A missing or malformed item_list leaves offerItems empty instead of failing the
            // whole reply.
            try {
                JSONArray itemListArray = json.getJSONArray("item_list");
                offerItems = parseItems(context, itemListArray, parameters, allApps, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ArrayList<ImageBanner> imageBanners;
            ArrayList<Offer> simpleItems;
            CheckInResult eventResult;
            PaymentInfo currentPayInfo;

            // Outside KB Pay, banner_item_list, image_banner_item_list, simple_item_list and
            // check_in are all required. Any of them missing jumps to the outer catch and reports
            // 1002.
            if (!OfferwallPolicy.isKbPay(context)) {
                // When the caller passed a SimpleOfferData it is changed in place; otherwise a new
                // one is made. Either way it ends up in simpleOfferData for the merge and the
                // bundle below.
                SimpleOfferData simpleData = simpleOfferData == null ? new SimpleOfferData() : simpleOfferData;
                ArrayList<SerializableTextItem> bannerItems = parseBanners(json.getJSONArray("banner_item_list"));
                simpleData.setBannerTextItems(bannerItems);
                imageBanners = new ArrayList<>();
                JSONArray imageBannerArray = json.getJSONArray("image_banner_item_list");
                for (int i = 0; i < imageBannerArray.length(); i++) {
                    JSONObject bannerEntry = imageBannerArray.getJSONObject(i);
                    ImageBanner entry = new ImageBanner();
                    entry.setAppKey(bannerEntry.getString("appkey"));
                    entry.setLandingUrl(bannerEntry.getString("landing_url"));
                    entry.setOutLink(bannerEntry.getInt("is_out_link") == 1);
                    entry.setImageUrl(bannerEntry.getString("banner_img"));
                    imageBanners.add(entry);
                }
                simpleData.setImageBanners(imageBanners);
                JSONArray simpleArray = json.getJSONArray("simple_item_list");
                simpleItems = parseItems(context, simpleArray, parameters, allApps, true);
                simpleData.setOffers(simpleItems);
                eventResult = parseCheckIn(json.getJSONObject("check_in"));
                simpleData.setCheckIn(eventResult);
                simpleOfferData = simpleData;
            } else {
                // In the KB Pay case the banner list and check_in are each optional, and a missing
                // one is only logged. A PaymentInfo passed in is changed in place.
                currentPayInfo = paymentInfo == null ? new PaymentInfo() : paymentInfo;
                try {
                    ArrayList<SerializableTextItem> bannerItems = parseBanners(json.getJSONArray("banner_item_list"));
                    try {
                        // The shuffle happens before the padding, so the copies added below repeat
                        // the shuffled order.
                        Collections.shuffle(bannerItems);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Pad the banner list up to four entries
                    if (bannerItems.size() == 3) {
                        // Worked cases: [A,B,C] becomes [A,B,C,A], [A,B] becomes [A,B,A,B], and
                        // [A] becomes [A,A,A,A]. An empty list, or one with four or more entries,
                        // is left as it is.
                        bannerItems.add(bannerItems.get(0));
                    } else if (bannerItems.size() == 2) {
                        bannerItems.add(bannerItems.get(0));
                        bannerItems.add(bannerItems.get(1));
                    } else if (bannerItems.size() == 1) {
                        bannerItems.add(bannerItems.get(0));
                        bannerItems.add(bannerItems.get(0));
                        bannerItems.add(bannerItems.get(0));
                    }
                    currentPayInfo.setItems(bannerItems);
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                try {
                    eventResult = parseCheckIn(json.getJSONObject("check_in"));
                    currentPayInfo.setEventInfo(eventResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // In the KB Pay case simpleOfferData is still whatever the caller passed, possibly
            // null, and then no merge happens. Merged simple offers go in front of the regular
            // ones.
            if (config.isUseSimpleTab() && !config.isSimpleOnly() && simpleOfferData != null &&
                    !simpleOfferData.getOffers().isEmpty()) {
                offerItems.addAll(0, simpleOfferData.getOffers());
            }

            // A stable split: order is kept within each group. For example, [P1,N1,P2] becomes
            // [P1,P2,N1].
            if (OfferwallUtils.isPremiumType(parameters)) {
                ArrayList<Offer> premiumItems = new ArrayList<>();
                ArrayList<Offer> otherItems = new ArrayList<>();

                for (Offer offer : offerItems) {
                    if (offer.isPremium()) {
                        premiumItems.add(offer);
                    } else {
                        otherItems.add(offer);
                    }
                }

                offerItems.clear();
                offerItems.addAll(premiumItems);
                offerItems.addAll(otherItems);
            }

            OfferDataBundle bundle = new OfferDataBundle();
            bundle.setItems(offerItems);
            // In the KB Pay case with no SimpleOfferData passed in, the pagination is null.
            bundle.setPagination(simpleOfferData);
            listData.postValue(bundle);

        } catch (JSONException e) {
            // Reached when a required field is missing, such as bottom_txt, point_unit,
            // total_point, is_use_simple_tab, or outside KB Pay any of the list blocks.
            e.printStackTrace();
            loadingData.postValue(false);
            errorData.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }

    /**
     * Turns one item array into Offers. Keys found in completed are skipped, and the filters below
     * drop further entries. On a JSON error it posts JSON_ERROR and still returns the entries
     * parsed so far, so parseOfferList carries on and may also post listData.
     */
    private ArrayList<Offer> parseItems(Context context, JSONArray itemsArray, OfferwallParams parameters, ArrayList<String> completed, boolean isSimpleList) {
        ArrayList<Offer> result = new ArrayList<>();
        try {
            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject itemObj = itemsArray.getJSONObject(i);

                // The exclusion check comes first, so an excluded entry only needs appkey.
                if (completed.contains(itemObj.getString("appkey"))) continue;

                Offer offer = new Offer();
                offer.setMenuCategory1(itemObj.getInt("menu_category1"));
                offer.setMenuCategory2(itemObj.getInt("menu_category2"));
                offer.setAppKey(itemObj.getString("appkey"));
                offer.setAdFlag(itemObj.getString("ad_flag"));
                offer.setAdCategory(itemObj.getString("ad_category"));
                offer.setType(itemObj.getInt("ad_category_int"));
                offer.setIconUrl(itemObj.getString("app_icon"));
                offer.setTitle(itemObj.getString("app_nm"));
                offer.setCtaText(itemObj.getString("action_plan"));
                offer.setDescription(itemObj.getString("context"));
                offer.setPackageName(itemObj.getString("package_nm"));
                offer.setCps(itemObj.getString("cps_flag").equals("Y"));
                offer.setStatus(itemObj.getInt("try_flag"));
                offer.setCoinText(itemObj.getString("coin"));
                offer.setCoinAmount(itemObj.getInt("coinInt"));
                offer.setPriority(itemObj.getInt("ordby"));

                // The extra fields are optional and read only for these two policies. A missing
                // one leaves the Offer's default value.
                if (OfferwallPolicy.isFanPlus(context)) {
                    try {
                        offer.setEventCoin(itemObj.getString("event_coin"));
                        offer.setEventCoinInt(itemObj.getInt("event_coinInt"));
                    } catch (JSONException e) {

                    }
                } else if (OfferwallPolicy.isLpoint(context)) {
                    try {
                        offer.setSuccessCnt(itemObj.getInt("success_cnt"));
                    } catch (JSONException e) {
                    }
                }

                boolean premiumFlag = itemObj.getInt("premium_flag") == 1;
                offer.setPremium(premiumFlag);

                // Premium entries take list_title. Outside the bar and bar-premium layouts they
                // also replace the description and set list_img_a as the image.
                if (premiumFlag) {
                    offer.setTitle(itemObj.getString("list_title"));

                    if (!OfferwallUtils.isBarType(parameters) && !OfferwallUtils.isBarPremiumType(parameters)) {
                        offer.setDescription(itemObj.getString("list_sub_text"));
                        offer.setImageUrl(itemObj.getString("list_img_a"));
                    }
                }
                // Event items are dropped only when a config exists, it is group-only, and this is
                // the main list. The simple list keeps them.
                if (!OfferwallUtils.hasConfig(parameters) || !parameters.getConfig().isGroupOnly()
                        || isSimpleList || !offer.isEventItem()) {
                    // A CPI offer with status 1 is always kept, and every non-CPI offer is kept. A
                    // CPI offer with any other status is kept only while its package is not
                    // installed.
                    if (offer.getStatus() == 1 || !TextUtils.equals(offer.getAdFlag(), "CPI")) {
                        result.add(offer);
                    } else if (shouldShowCpi(context, offer.getAdFlag(), offer.getPackageName())) {
                        result.add(offer);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loadingData.postValue(false);
            errorData.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
        return result;
    }

    /**
     * Reads entries in order and stops at the first malformed one, returning the banners read
     * before it. It never throws.
     */
    private ArrayList<SerializableTextItem> parseBanners(JSONArray textArray) {
        ArrayList<SerializableTextItem> banners = new ArrayList<>();

        try {
            for (int i = 0; i < textArray.length(); i++) {
                JSONObject entry = textArray.getJSONObject(i);
                SerializableTextItem item = new SerializableTextItem();

                item.setAppkey(entry.getString("appkey"));
                item.setLandingUrl(entry.getString("landing_url"));
                item.setText(entry.getString("text_phrases"));
                item.setOutLink(entry.getInt("is_out_link") == 1);

                banners.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return banners;
    }

    /**
     * Fields are set in order until the first missing key. That field and the ones after it keep
     * their defaults, and no error is raised.
     */
    private CheckInResult parseCheckIn(JSONObject checkInObj) {
        CheckInResult result = new CheckInResult();

        try {
            result.setEventBannerText(checkInObj.getString("event_banner_text"));
            result.setEventIconText(checkInObj.getString("event_icon_text"));
            result.setEventStatus(checkInObj.getInt("event_status"));
            result.setEventCode(checkInObj.getString("event_code"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    private boolean shouldShowCpi(Context context, String adFlag, String packageName) {
        return TextUtils.equals(adFlag, "CPI") &&
                !OfferwallUtils.isPackageInstalled(context, packageName);
    }
}
