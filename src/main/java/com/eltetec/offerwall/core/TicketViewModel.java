/*
 * Every public request method follows one path: it posts loading true (except requestCouponBox),
 * builds a request with form params from the caller's OfferwallParams, and adds it to the shared
 * queue. On a response, a private handler posts loading false and passes the body to a parser,
 * which writes exactly one LiveData or the error LiveData. A network failure goes to a second
 * handler that posts loading false and a network error. All requests share one loading flag and
 * one error stream, so the error alone does not say which call failed. Only requestOfferwall
 * writes outside this object, into the caller's OfferwallConfig.
 */
package com.eltetec.offerwall.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.eltetec.offerwall.ResourceIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds each screen's state as LiveData and fills it from POST-style form requests. Every
 * request's outcome is one of three error codes or a data post. 1001 means the network call
 * failed. 1002 means the body was not JSON, or lacked "code" (or "msg" when code is non-zero).
 * 1008 carries the server's own "msg" for a non-zero code.
 */
public class TicketViewModel extends BaseViewModel {
    /**
     * Logger receives each raw body under this tag before parsing, so a body that later fails to
     * parse has still been logged.
     */
    private static final String TAG = TicketViewModel.class.getSimpleName();
    /**
     * Only parsePointHistory posts here. The main screen's total travels inside OfferListData
     * instead, so requestOfferwall never updates this value.
     */
    private final MutableLiveData<Integer> totalPoint = new MutableLiveData<>();
    /**
     * Filled by requestOfferwall. Categories, banners, the big banner and the total arrive
     * together in one post.
     */
    private final MutableLiveData<OfferListData> offerwallData = new MutableLiveData<>();
    /**
     * Filled by requestProductList. These entries carry no description, unlike the single product
     * below.
     */
    private final MutableLiveData<List<OfferwallTicketCoupon>> products = new MutableLiveData<>();
    private final MutableLiveData<OfferwallTicketCoupon> product = new MutableLiveData<>();
    private final MutableLiveData<HistoryResponse> pointHistory = new MutableLiveData<>();
    /**
     * smsSendResult and smsAuthResult only ever receive true. A rejection arrives on error
     * instead.
     */
    private final MutableLiveData<Boolean> smsSendResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> smsAuthResult = new MutableLiveData<>();
    /**
     * Filled by requestCouponBox through parseCouponBox. Entries here also carry the KT shop text
     * and url.
     */
    private final MutableLiveData<List<CouponBoxItem>> ktPins = new MutableLiveData<>();
    /**
     * Both the KT exchange and the product purchase write here. An observer gets whichever
     * finished last and cannot tell the two apart by the value alone.
     */
    private final MutableLiveData<CouponBoxItem> pin = new MutableLiveData<>();
    /**
     * One flag for every request: the first request to finish posts false even while others are
     * still running.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * One stream for all failures. A new error replaces the old one, and because LiveData keeps
     * its last value, a newly attached observer receives the latest error again.
     */
    private final MutableLiveData<OfferwallError> error = new MutableLiveData<>();
    /**
     * Every request built by this class is added here. onCleared cancels all requests on this
     * queue.
     */
    private final RequestQueue requestQueue;

    public TicketViewModel(Context context) {
        // The context is used only to obtain the queue and is not stored in a field. Each
        // request's lambdas keep the context passed to that request.
        this.requestQueue = VolleyQueueProvider.getRequestQueue(context);
    }

    public LiveData<List<CouponBoxItem>> getKtPins() {
        return ktPins;
    }

    /**
     * Pending requests are cancelled with the ViewModel, so no handler posts into it after it is
     * cleared.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        requestQueue.cancelAll();
    }

    /**
     * Single product detail; posts to product only when code is 0. A missing field in the item
     * falls through to 1002, so no half-built item is ever posted.
     */
    private void parseProduct(Context context, String productJson) {
        try {
            Logger.log(TAG, productJson);
            JSONObject jsonObject = new JSONObject(productJson);
            // getInt throws when "code" is missing or not numeric, which lands in the outer catch
            // and becomes the JSON error.
            int code = jsonObject.getInt("code");
            if (code == 0) {
                OfferwallTicketCoupon item = new OfferwallTicketCoupon();
                // Unlike the list parsers, this item also needs p_desc. Any missing key throws
                // before postValue, so product keeps its previous value.
                item.setIndex(jsonObject.getInt("cp_no"));
                item.setStatus(jsonObject.getInt("prod_type"));
                item.setBrand(jsonObject.getString("p_brand"));
                item.setName(jsonObject.getString("p_name"));
                item.setImage(jsonObject.getString("p_img"));
                item.setPoint(jsonObject.getInt("minus_point"));
                item.setDescription(jsonObject.getString("p_desc"));
                product.postValue(item);
            } else {
                String message = jsonObject.getString("msg");
                error.postValue(new OfferwallError(OfferwallError.CODE_1008, message));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            error.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }

    /**
     * Unlike the single-item parsers, a missing field here does not raise an error. The inner
     * catch keeps whatever was read and still posts both values.
     */
    private void parsePointHistory(Context context, String pointHistoryJson) {
        try {
            Logger.log(TAG, pointHistoryJson);
            JSONObject jsonObject = new JSONObject(pointHistoryJson);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                // The response exists before any field is read, so even a parse that stops at
                // "start_date" posts a non-null object with no dates and no items.
                HistoryResponse response = new HistoryResponse();
                List<TicketHistoryItem> items = new ArrayList<>();
                // This stays 0 unless "total_point" parses. With start and end dates present but
                // no total, history is posted with dates and the total is posted as 0.
                int total = 0;
                // Fields are read in this order, so a failure stops at that point. For example, a
                // missing "total_point" leaves total at 0 and items unset. A bad third entry in
                // item_list leaves setItems uncalled, since it follows the loop.
                try {
                    response.setStartDate(jsonObject.getString("start_date"));
                    response.setEndDate(jsonObject.getString("end_date"));
                    total = jsonObject.getInt("total_point");
                    JSONArray jsonArray = jsonObject.getJSONArray("item_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject pointObject = jsonArray.getJSONObject(i);
                        TicketHistoryItem historyItem = new TicketHistoryItem();
                        historyItem.setPointType(pointObject.getInt("point_type"));
                        historyItem.setPeriodType(pointObject.getInt("period_type"));
                        historyItem.setRegDate(pointObject.getString("reg_date"));
                        historyItem.setExpireDate(pointObject.getString("expire_date"));
                        historyItem.setTitle(pointObject.getString("title"));
                        historyItem.setStatus(pointObject.getString("status"));
                        historyItem.setPoint(pointObject.getInt("point"));
                        items.add(historyItem);
                    }
                    // Items are set only after the whole loop succeeds. Entries read before a
                    // failure are built but never reach the response.
                    response.setItems(items);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // History is posted before the total; both are posted even after a partial parse.
                pointHistory.postValue(response);
                totalPoint.postValue(total);
            } else {
                // On a non-zero code, getString throws when "msg" is missing. That case goes to
                // the outer catch, so the client reports the JSON error instead of 1008.
                String message = jsonObject.getString("msg");
                error.postValue(new OfferwallError(OfferwallError.CODE_1008, message));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            error.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }

    /**
     * Posts only true. A rejected code goes to error as 1008, so observers never see false from
     * this path.
     */
    private void parseSmsAuth(Context context, String smsAuthJson) {
        try {
            Logger.log(TAG, smsAuthJson);
            JSONObject jsonObject = new JSONObject(smsAuthJson);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                // No payload fields are read on success; a body holding only code 0 is enough to
                // post true.
                smsAuthResult.postValue(true);
            } else {
                String message = jsonObject.getString("msg");
                error.postValue(new OfferwallError(OfferwallError.CODE_1008, message));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            error.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }

    /**
     * Same contract as parseSmsAuth: true on code 0, otherwise an error post, never false.
     */
    private void parseSmsSend(Context context, String smsSendJson) {
        try {
            Logger.log(TAG, smsSendJson);
            JSONObject jsonObject = new JSONObject(smsSendJson);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                // As with the auth reply, only "code" is read on success.
                smsSendResult.postValue(true);
            } else {
                String message = jsonObject.getString("msg");
                error.postValue(new OfferwallError(OfferwallError.CODE_1008, message));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            error.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<OfferwallError> getError() {
        return error;
    }

    public LiveData<CouponBoxItem> getPin() {
        return pin;
    }

    public LiveData<OfferwallTicketCoupon> getProduct() {
        return product;
    }

    public LiveData<List<OfferwallTicketCoupon>> getProducts() {
        return products;
    }

    public LiveData<OfferListData> getOfferwallData() {
        return offerwallData;
    }

    public LiveData<HistoryResponse> getPointHistory() {
        return pointHistory;
    }

    public LiveData<Integer> getTotalPoint() {
        return totalPoint;
    }

    public LiveData<Boolean> getSmsAuthResult() {
        return smsAuthResult;
    }

    public LiveData<Boolean> getSmsSendResult() {
        return smsSendResult;
    }

    /**
     * Shared by the KT exchange and the product purchase responses, which return the same pin
     * shape.
     */
    private void parsePin(Context context, String pinJson) {
        try {
            Logger.log(TAG, pinJson);
            JSONObject jsonObject = new JSONObject(pinJson);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                // Pins read no kt_shop_text or kt_shop_url, so those fields stay unset, unlike
                // coupon box entries.
                CouponBoxItem item = new CouponBoxItem();
                item.setPinNo(jsonObject.getString("pin_no"));
                item.setPayDate(jsonObject.getString("pay_date"));
                item.setExpireDate(jsonObject.getString("expire_date"));
                item.setBrand(jsonObject.getString("p_brand"));
                item.setName(jsonObject.getString("p_name"));
                item.setImage(jsonObject.getString("p_img"));
                item.setPoint(jsonObject.getInt("minus_point"));
                item.setDescription(jsonObject.getString("p_desc"));
                // Reached only when all eight keys parse. One missing key leaves pin unchanged and
                // posts the JSON error instead.
                pin.postValue(item);
            } else {
                String message = jsonObject.getString("msg");
                error.postValue(new OfferwallError(OfferwallError.CODE_1008, message));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            error.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }

    /**
     * A bad entry ends the loop but keeps the items before it. With five entries where the third
     * lacks "cp_no", a list of two is posted. A missing item_list posts an empty list.
     */
    private void parseProductList(Context context, String productListJson) {
        try {
            Logger.log(TAG, productListJson);
            JSONObject jsonObject = new JSONObject(productListJson);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                // This local shadows the products field, which is why the post below goes through
                // this.products.
                List<OfferwallTicketCoupon> products = new ArrayList<>();
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("item_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject productJson = jsonArray.getJSONObject(i);
                        OfferwallTicketCoupon item = new OfferwallTicketCoupon();
                        item.setIndex(productJson.getInt("cp_no"));
                        item.setStatus(productJson.getInt("prod_type"));
                        item.setBrand(productJson.getString("p_brand"));
                        item.setName(productJson.getString("p_name"));
                        item.setImage(productJson.getString("p_img"));
                        item.setPoint(productJson.getInt("minus_point"));
                        // List entries skip p_desc, so their description stays unset. Opening the
                        // product view is what fills it.
                        products.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.products.postValue(products);
            } else {
                String message = jsonObject.getString("msg");
                error.postValue(new OfferwallError(OfferwallError.CODE_1008, message));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            error.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }

    /**
     * Same partial-parse rule as the product list. Each entry must also carry kt_shop_text and
     * kt_shop_url, or the loop stops there.
     */
    private void parseCouponBox(Context context, String couponBoxJson) {
        try {
            Logger.log(TAG, couponBoxJson);
            JSONObject jsonObject = new JSONObject(couponBoxJson);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                // Built fresh on every response, so each post fully replaces the previous coupon
                // list rather than adding to it.
                List<CouponBoxItem> couponItems = new ArrayList<>();
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("item_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject couponJson = jsonArray.getJSONObject(i);
                        CouponBoxItem item = new CouponBoxItem();
                        item.setPinNo(couponJson.getString("pin_no"));
                        item.setPayDate(couponJson.getString("pay_date"));
                        item.setExpireDate(couponJson.getString("expire_date"));
                        item.setBrand(couponJson.getString("p_brand"));
                        item.setName(couponJson.getString("p_name"));
                        item.setImage(couponJson.getString("p_img"));
                        item.setPoint(couponJson.getInt("minus_point"));
                        item.setKtShopText(couponJson.getString("kt_shop_text"));
                        item.setKtShopUrl(couponJson.getString("kt_shop_url"));
                        couponItems.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Posted after code 0 even when item_list was missing or broke part way, so an
                // empty list can mean either no coupons or an unreadable list.
                ktPins.postValue(couponItems);
            } else {
                String message = jsonObject.getString("msg");
                error.postValue(new OfferwallError(OfferwallError.CODE_1008, message));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            error.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }

    /**
     * Builds the main screen. It also writes title, color flag and point unit into the caller's
     * config, so the same OfferwallParams sees those values after this returns.
     */
    private void parseOfferwall(Context context, String offerwallJson, OfferwallParams data, OfferwallTicketCoupon extraCoupon) {
        try {
            Logger.log(TAG, offerwallJson);
            JSONObject jsonObject = new JSONObject(offerwallJson);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                OfferListData result = new OfferListData();
                // Categories is never null on the posted result, even when the first key in the
                // inner try fails.
                result.setCategories(new ArrayList<>());
                // The extra coupon always sits at index 0, ahead of every server item.
                if (extraCoupon != null) {
                    result.getCategories().add(extraCoupon);
                }
                // This stays 0 if anything before "total_point" fails; the result is posted either
                // way.
                int totalCount = 0;
                // One failure in this block skips everything after it. A missing "top_title" while
                // the title is empty leaves categories holding only the extra coupon and a total
                // of 0.
                try {
                    // Changes to the config are not rolled back. If "point_unit" is missing, the
                    // title and color flag written just before it stay in the config while the
                    // rest is skipped.
                    OfferwallConfig config = data.getConfig();
                    // Fall back to the server title, then to the default title, when none is configured
                    if (TextUtils.isEmpty(config.getTitle())) {
                        // TextUtils.isEmpty treats null and "" alike. A present but empty
                        // "top_title" falls back to the resource title, while a missing key throws
                        // here and skips the whole block.
                        if (TextUtils.isEmpty(jsonObject.getString("top_title"))) {
                            config.setTitle(context.getString(ResourceIds.string.eltetec_offerwall_title));
                        } else {
                            config.setTitle(jsonObject.getString("top_title"));
                        }
                    }
                    // The server color flag is applied only for type 0 and the alternate type;
                    // other types keep their configured flag.
                    if (config.getColor() == 0 || config.getColor() == Constants.DEFAULT_COLOR) {
                        config.setColorFlag(jsonObject.getString("color_flag"));
                    }
                    // The unit is always overwritten, with no check for a configured value, so the
                    // server's unit wins over the caller's.
                    config.setUnit(jsonObject.getString("point_unit"));
                    totalCount = jsonObject.getInt("total_point");
                    JSONArray jsonArray = jsonObject.getJSONArray("item_list");
                    // Server items follow the extra coupon. With an extra coupon and three server
                    // items, they sit at indices 1 to 3.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject productJson = jsonArray.getJSONObject(i);
                        OfferwallTicketCoupon item = new OfferwallTicketCoupon();
                        item.setIndex(productJson.getInt("cp_no"));
                        item.setStatus(productJson.getInt("prod_type"));
                        item.setBrand(productJson.getString("p_brand"));
                        item.setName(productJson.getString("p_name"));
                        item.setImage(productJson.getString("p_img"));
                        item.setPoint(productJson.getInt("minus_point"));
                        result.getCategories().add(item);
                    }
                    // Banners get their own try so a bad banner list does not drop the categories.
                    try {
                        // The list is assigned before the array is read, so a banner_item_list
                        // with zero entries posts an empty list, not null.
                        result.setOffers(new ArrayList<>());
                        JSONArray bannerJsonArray = jsonObject.getJSONArray("banner_item_list");
                        for (int i = 0; i < bannerJsonArray.length(); i++) {
                            JSONObject bannerJsonObject = bannerJsonArray.getJSONObject(i);
                            ImageBanner item = new ImageBanner();
                            item.setAppKey(bannerJsonObject.getString("appkey"));
                            item.setLandingUrl(bannerJsonObject.getString("landing_url"));
                            item.setImageUrl(bannerJsonObject.getString("banner_img"));
                            // Only exactly 1 marks an out link; 0, 2 or any other number gives
                            // false. A missing key throws and empties the offers through the catch
                            // below.
                            item.setOutLink(bannerJsonObject.getInt("is_out_link") == 1);
                            result.getOffers().add(item);
                        }
                    } catch (JSONException e) {
                        // On failure the offers become null, not empty, and banners already parsed
                        // are discarded. An empty list therefore means the server sent none, and
                        // null means the list could not be read.
                        result.setOffers(null);
                        e.printStackTrace();
                    }
                    // The big banner is optional. If only "bigbanner_url" is missing, the name is
                    // still set and the url stays unset.
                    try {
                        result.setName(jsonObject.getString("bigbanner_img"));
                        result.setUrl(jsonObject.getString("bigbanner_url"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This is set outside the try so it is posted even when parsing stopped early.
                result.setTotalCount(totalCount);
                // Posted even when the inner try failed early, so observers must handle a result
                // that has categories but no offers or big banner.
                offerwallData.postValue(result);
            } else {
                String message = jsonObject.getString("msg");
                // Only the server message is kept; config is not touched on this path.
                error.postValue(new OfferwallError(OfferwallError.CODE_1008, message));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            error.postValue(new OfferwallError(context, OfferwallError.JSON_ERROR));
        }
    }

    /**
     * The pin returned here goes through parsePin, so it reaches the same pin LiveData as
     * requestProductBuy.
     */
    public void requestKtExchange(Context context, OfferwallParams data, int index) {
        // Loading is posted before the request is queued, so observers see true first; the
        // matching false comes from whichever handler runs.
        loading.postValue(true);
        // Every request in this class uses method code 1, with form fields supplied through the
        // getParams override.
        StringRequest stringRequest = new StringRequest(
                1,
                "https://api.offerwall.example/new/api/product/kt_exchange.pin",
                response -> handleKtExchange(context, response),
                error -> handleKtExchangeError(context, error)
        ) {
            @Override
            public Map<String, String> getParams() {
                // Keyed by the item index. The same OfferwallParams call serves the product view,
                // SMS steps and purchase.
                return data.getParams(index);
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * This entry is built locally, not from the server. It fits as extraCoupon for
     * requestOfferwall, which lists it first. Index and point are -1 and the image is empty, so it
     * has no product number to request.
     */
    public OfferwallTicketCoupon createCouponItem(Context context) {
        OfferwallTicketCoupon couponItem = new OfferwallTicketCoupon();
        // -1 for both index and point separates this local entry from server items, whose values
        // come from "cp_no" and "minus_point".
        couponItem.setIndex(-1);
        couponItem.setBrand(context.getString(ResourceIds.string.eltetec_offerwall_title));
        couponItem.setName(context.getString(ResourceIds.string.eltetec_offerwall_ticket_coupon_item_title));
        // Status and description are never set here, so they keep their default values.
        couponItem.setImage("");
        couponItem.setPoint(-1);
        return couponItem;
    }

    public void requestProductList(Context context, OfferwallParams data) {
        // Only the common params are sent; no index or state is added for the list.
        loading.postValue(true);
        StringRequest stringRequest = new StringRequest(
                1,
                "https://api.offerwall.example/new/api/product/prod_list.pin",
                response -> handleProductList(context, response),
                error -> handleProductListError(context, error)
        ) {
            @Override
            public Map<String, String> getParams() {
                return data.getCommonParams();
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Loading is cleared before parsing. Observers therefore see loading false before the pin or
     * the error.
     */
    private void handleKtExchange(Context context, String exchangeKtJson) {
        // Both handlers run for a queued request only once, so loading false is posted exactly
        // once per finished request.
        loading.postValue(false);
        parsePin(context, exchangeKtJson);
    }

    /**
     * The NetworkError parameter shadows the error field, hence this.error. Its details are not
     * used, and every network failure maps to the same error code.
     */
    private void handleKtExchangeError(Context context, NetworkError error) {
        loading.postValue(false);
        this.error.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    private void handleProductList(Context context, String productListJson) {
        loading.postValue(false);
        // On code 0 the product list is posted even when only part of it parsed, so loading false
        // is always followed by a list or an error post.
        parseProductList(context, productListJson);
    }

    private void handleProductListError(Context context, NetworkError error) {
        loading.postValue(false);
        // Same mapping as the other network handlers; the screen cannot tell from the error which
        // request failed.
        this.error.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    /**
     * The single product result arrives on product with its description, which the list entries
     * lack.
     */
    public void requestProductView(Context context, OfferwallParams data, int index) {
        this.loading.postValue(true);
        StringRequest stringRequest = new StringRequest(
                1,
                "https://api.offerwall.example/new/api/product/prod_view.pin",
                response -> handleProductView(context, response),
                error -> handleProductViewError(context, error)
        ) {
            @Override
            public Map<String, String> getParams() {
                return data.getParams(index);
            }
        };
        requestQueue.add(stringRequest);
    }

    private void handleProductView(Context context, String productJson) {
        this.loading.postValue(false);
        // A missing key in the detail leaves product unchanged, so an observer keeps showing the
        // previous item alongside the error.
        parseProduct(context, productJson);
    }

    private void handleProductViewError(Context context, NetworkError error) {
        loading.postValue(false);
        // Identical to the other network failure handlers apart from the request it belongs to.
        this.error.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    /**
     * The period and point types are sent as decimal strings alongside the common params.
     */
    public void requestOfferHistory(Context context, OfferwallParams data, int periodType, int pointType) {
        loading.postValue(true);
        StringRequest stringRequest = new StringRequest(
                1,
                "https://api.offerwall.example/new/offer_history.pin",
                response -> handlePointHistory(context, response),
                error -> handlePointHistoryError(context, error)
        ) {
            // These params are built when the request asks for them, using the periodType and
            // pointType captured at call time.
            @Override
            public Map<String, String> getParams() {
                // The two type keys are added to the common map with put, so they overwrite any
                // entries of the same name already there.
                Map<String, String> params = data.getCommonParams();
                params.put("point_type", String.valueOf(pointType));
                params.put("period_type", String.valueOf(periodType));
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    private void handlePointHistory(Context context, String pointHistoryJson) {
        loading.postValue(false);
        // Both pointHistory and totalPoint are posted from this path on code 0, in that order.
        parsePointHistory(context, pointHistoryJson);
    }

    private void handlePointHistoryError(Context context, NetworkError error) {
        loading.postValue(false);
        // On failure neither pointHistory nor totalPoint changes, so observers keep their previous
        // values.
        this.error.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    /**
     * A successful send posts true on smsSendResult. requestSmsAuth then sends the same index and
     * phone together with exno.
     */
    public void requestSmsSend(Context context, OfferwallParams data, int index, String phone) {
        loading.postValue(true);
        StringRequest stringRequest = new StringRequest(
                1,
                "https://api.offerwall.example/new/api/product/sms_send.pin",
                response -> handleSmsSend(context, response),
                error -> handleSmsSendError(context, error)
        ) {
            // The phone is added to the per-item params under "phno".
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = data.getParams(index);
                // The phone is sent as given, with no format check or trimming here.
                params.put("phno", phone);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    private void handleSmsSend(Context context, String smsSendJson) {
        loading.postValue(false);
        // Code 0 posts true; any other code posts the server message as 1008.
        parseSmsSend(context, smsSendJson);
    }

    private void handleSmsSendError(Context context, NetworkError error) {
        loading.postValue(false);
        this.error.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    /**
     * Success posts true on smsAuthResult, which is kept apart from the send result so a screen
     * can follow each step separately.
     */
    public void requestSmsAuth(Context context, OfferwallParams data, int index, String phone, String exno) {
        loading.postValue(true);
        StringRequest stringRequest = new StringRequest(
                1,
                "https://api.offerwall.example/new/api/product/sms_auth.pin",
                response -> handleSmsAuth(context, response),
                error -> handleSmsAuthError(context, error)
        ) {
            @Override
            public Map<String, String> getParams() {
                // Same params as requestSmsSend plus "exno". Pass the same index and phone used
                // for the send.
                Map<String, String> params = data.getParams(index);
                params.put("phno", phone);
                params.put("exno", exno);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Unlike the other requests, this one never posts loading true, yet both of its handlers post
     * false.
     */
    public void requestCouponBox(Context context, OfferwallParams data, String cpState) {
        // Loading is not raised here, so a screen showing a spinner for this call will not get one
        // from this object.
        StringRequest stringRequest = new StringRequest(
                1,
                "https://api.offerwall.example/new/api/product/coupon_box.pin",
                response -> handleCouponBox(context, response),
                error -> handleCouponBoxError(context, error)
        ) {
            @Override
            public Map<String, String> getParams() {
                // The params are keyed by the cpState string rather than an item index.
                return data.getParams(cpState);
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * The coupon list lands in ktPins, read through getKtPins.
     */
    private void handleCouponBox(Context context, String couponBoxJson) {
        loading.postValue(false);
        // Results go to ktPins, not pin, even though both hold CouponBoxItem values.
        parseCouponBox(context, couponBoxJson);
    }

    private void handleCouponBoxError(Context context, NetworkError error) {
        loading.postValue(false);
        // On failure ktPins keeps its previous list.
        this.error.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    private void handleSmsAuth(Context context, String smsAuthJson) {
        loading.postValue(false);
        // The auth reply is read only for its code; no value from the body is stored.
        parseSmsAuth(context, smsAuthJson);
    }

    private void handleSmsAuthError(Context context, NetworkError error) {
        loading.postValue(false);
        // Any error posted here replaces an earlier error from another request, which may be lost
        // before an observer reads it.
        this.error.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    /**
     * Note the argument order: phone comes before index here, but after it in the SMS requests.
     */
    public void requestProductBuy(Context context, OfferwallParams data, String phone, int index) {
        // A successful purchase posts to pin through parsePin, the same LiveData the KT exchange
        // uses.
        loading.postValue(true);
        StringRequest stringRequest = new StringRequest(
                1,
                "https://api.offerwall.example/new/api/product/prod_buy.pin",
                response -> handleProductBuy(context, response),
                error -> handleProductBuyError(context, error)
        ) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = data.getParams(index);
                // put replaces any "phno" already present in the per-item params.
                params.put("phno", phone);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    private void handleProductBuy(Context context, String exchangePinJson) {
        loading.postValue(false);
        // The purchase reply needs the same eight keys as the KT exchange reply, or the JSON error
        // is posted.
        parsePin(context, exchangePinJson);
    }

    private void handleProductBuyError(Context context, NetworkError error) {
        loading.postValue(false);
        // A failed purchase leaves pin unchanged, so an earlier pin is still the current value.
        this.error.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }

    /**
     * The extraCoupon may be null; when present it is placed ahead of the server items in the
     * categories.
     */
    public void requestOfferwall(Context context, OfferwallParams data, OfferwallTicketCoupon extraCoupon) {
        // Use createCouponItem for the extra entry to put the local ticket coupon first; pass null
        // to list only server items.
        loading.postValue(true);
        StringRequest stringRequest = new StringRequest(
                1,
                "https://api.offerwall.example/new/api/product/offer_total_point_prod_list.pin",
                response -> handleOfferwall(context, data, extraCoupon, response),
                error -> handleOfferwallError(context, error)
        ) {
            @Override
            public Map<String, String> getParams() {
                return data.getCommonParams();
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * The same data and extraCoupon given to the request are passed on, so the config they change
     * is the caller's.
     */
    private void handleOfferwall(Context context, OfferwallParams data, OfferwallTicketCoupon extraCoupon, String offerwallJson) {
        loading.postValue(false);
        // Loading false is posted before the config is updated inside parseOfferwall.
        parseOfferwall(context, offerwallJson, data, extraCoupon);
    }

    private void handleOfferwallError(Context context, NetworkError error) {
        loading.postValue(false);
        // On failure the caller's config is left as it was, since only the parser writes to it.
        this.error.postValue(new OfferwallError(context, OfferwallError.NETWORK_ERROR));
    }
}
