package com.eltetec.offerwall.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable holder for one offer's display and reward fields, so offers can travel in Intents and
 * Bundles. Most fields have a plain setter and getter with no checks, so any value, null included,
 * is stored as given.
 */
public class Offer implements Parcelable {
    private String appKey;
    private int position;
    private int type;
    private String label;
    private String packageName;
    private String extra;
    private String title;
    private int rewardType;
    private String description;
    private String ctaText;
    private int coinAmount;
    private String coinText;
    private String appName;
    private boolean visible;
    /**
     * rank is neither written to nor read from a Parcel, so an Offer rebuilt from one always has
     * rank 0.
     */
    private int rank;
    private int status;
    private int priority;
    private boolean tagged;
    private String token;
    private int maxCount;
    private String imageUrl;
    private String guide;
    private List<String> tags;
    private String adFlag;
    private String adCategory;
    private String iconUrl;
    private String clickUrl;
    private boolean premium;
    private boolean cps;
    private int menuCategory1;
    private int menuCategory2;
    private String eventCoin;
    private int eventCoinInt;
    private int successCnt;
    private List<String> trackingUrls;
    private boolean ended;
    private boolean eventItem;

    /**
     * Leaves every field at its Java default (null, 0 or false) until the setters run, so getters
     * can return null or 0 for anything left unset.
     */
    public Offer() {
    }

    /**
     * 참여 보상 값을 설정
     *
     * @param rewardAmount 참여 보상 값
     */
    public void setCoinAmount(int rewardAmount) {
        this.coinAmount = rewardAmount;
    }

    /**
     * 참여 보상 텍스트를 반환
     *
     * @return 보상 텍스트
     */
    public String getCoinText() {
        return coinText;
    }

    /**
     * 설명 값을 설정
     *
     * @param description 설명 값
     */
    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * 유형 값을 설정
     *
     * @param type 유형 값
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 정렬 값을 설정
     *
     * @param position 정렬 값
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 제목 값을 반환
     *
     * @return 제목 값
     */
    public String getTitle() {
        return title;
    }

    /**
     * 토큰 값을 설정
     *
     * @param token 토큰 값
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 앱 키 값을 설정
     *
     * @param appKey 앱 키 값
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * 보상 유형을 반환
     *
     * @return 보상 유형
     */
    public int getRewardType() {
        return rewardType;
    }

    /**
     * 앱 키 값을 반환
     *
     * @return 앱 키 값
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * 라벨 값을 설정
     *
     * @param label 라벨 값
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 이미지 경로 값을 설정
     *
     * @param imagePath 이미지 경로 값
     */
    public void setImageUrl(String imagePath) {
        this.imageUrl = imagePath;
    }

    /**
     * 해쉬태그를 설정
     *
     * @param tags 해쉬태그
     */
    public void setTags(List<String> tags) {
        // Keeps the caller's list reference as is, and getTags returns that same reference, so
        // later changes made through either side show up here.
        this.tags = tags;
    }

    /**
     * 해쉬태그를 반환
     *
     * @return 해쉬태그
     */
    public List<String> getTags() {
        return this.tags;
    }

    /**
     * 광고 유형을 반환
     *
     * @return 광고 유형
     */
    public int getType() {
        return type;
    }

    /**
     * 정렬 값을 반환
     *
     * @return 정렬 값
     */
    public int getPosition() {
        return position;
    }

    /**
     * 순위 값을 반환
     *
     * @return 순위 값
     */
    public int getRank() {
        return rank;
    }

    /**
     * 패키지 명을 반환
     *
     * @return 패키지 명
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 라벨 값을 반환
     *
     * @return 라벨 값
     */
    public String getLabel() {
        return label;
    }

    /**
     * 우선 순위 값을 반환
     *
     * @return 우선 순위 값
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 이미지 경로 값을 반환
     *
     * @return 이미지 경로 값
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 진행 최대 수 값을 반환
     *
     * @return 진행 최대 수 값
     */
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * 노출 여부를 반환
     *
     * @return 노출 여부
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * 태그 노출 여부를 반환
     *
     * @return 태그 노출 여부
     */
    public boolean isTagged() {
        return tagged;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. Offer(Parcel) must read the same types in
        // exactly this order, so add, drop or move a field in both places together, or every later
        // field is misread.
        dest.writeInt(type);
        dest.writeInt(position);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(coinText);
        dest.writeInt(coinAmount);
        dest.writeString(ctaText);
        dest.writeString(imageUrl);
        dest.writeString(appKey);
        dest.writeString(appName);
        dest.writeString(packageName);
        // Parcel writes a boolean as one byte here: 1 for true, 0 for false.
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeInt(maxCount);
        dest.writeString(token);
        dest.writeInt(rewardType);
        dest.writeInt(priority);
        dest.writeByte((byte) (tagged ? 1 : 0));
        dest.writeString(label);
        dest.writeString(guide);
        // A null list is written as a null marker, and createStringArrayList reads it back as
        // null, so a missing tag list stays null rather than becoming empty.
        dest.writeStringList(tags);
        dest.writeString(extra);
        dest.writeInt(status);
        dest.writeString(adFlag);
        dest.writeString(adCategory);
        dest.writeString(iconUrl);
        dest.writeString(clickUrl);
        dest.writeByte((byte) (premium ? 1 : 0));
        dest.writeByte((byte) (cps ? 1 : 0));
        dest.writeInt(menuCategory1);
        dest.writeInt(menuCategory2);
        dest.writeString(eventCoin);
        dest.writeInt(eventCoinInt);
        dest.writeInt(successCnt);
        dest.writeStringList(trackingUrls);
        dest.writeByte((byte) (ended ? 1 : 0));
        dest.writeByte((byte) (eventItem ? 1 : 0));
    }

    /**
     * Mirrors writeToParcel field for field and type for type. Only data written by that method
     * can be read back correctly.
     */
    public Offer(Parcel in) {
        type = in.readInt();
        position = in.readInt();
        title = in.readString();
        description = in.readString();
        coinText = in.readString();
        coinAmount = in.readInt();
        ctaText = in.readString();
        imageUrl = in.readString();
        appKey = in.readString();
        appName = in.readString();
        packageName = in.readString();
        // Any nonzero byte counts as true.
        visible = in.readByte() != 0;
        maxCount = in.readInt();
        token = in.readString();
        rewardType = in.readInt();
        priority = in.readInt();
        tagged = in.readByte() != 0;
        label = in.readString();
        guide = in.readString();
        // Rebuilds a new ArrayList from the parcel, so the result is a separate list from the
        // sender's.
        tags = in.createStringArrayList();
        extra = in.readString();
        status = in.readInt();
        adFlag = in.readString();
        adCategory = in.readString();
        iconUrl = in.readString();
        clickUrl = in.readString();
        premium = in.readByte() != 0;
        cps = in.readByte() != 0;
        menuCategory1 = in.readInt();
        menuCategory2 = in.readInt();
        eventCoin = in.readString();
        eventCoinInt = in.readInt();
        successCnt = in.readInt();
        trackingUrls = in.createStringArrayList();
        ended = in.readByte() != 0;
        eventItem = in.readByte() != 0;
    }

    /**
     * Parcelable needs this public static field named CREATOR to build instances and typed arrays
     * from a Parcel.
     */
    public static final Creator<Offer> CREATOR = new Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel in) {
            return new Offer(in);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };

    /**
     * 앱 명을 반환
     *
     * @return 앱 명
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 참여 보상 텍스트를 설정
     *
     * @param coinText 참여 보상 텍스트
     */
    public void setCoinText(String coinText) {
        this.coinText = coinText;
    }

    /**
     * 참여 보상 값을 반환
     *
     * @return 참여 보상 값
     */
    public int getCoinAmount() {
        return coinAmount;
    }

    /**
     * 설명 값을 반환
     *
     * @return 설명 값
     */
    public String getDescription() {
        return description;
    }

    /**
     * 제목 값을 설정
     *
     * @param title 제목 값
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 순위 값을 설정
     *
     * @param rank 순위 값
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * 우선 순위 값을 설정
     *
     * @param priority 우선 순위 값
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * 진행 최대 수 값을 설정
     *
     * @param maxCount 진행 최대 수 값
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Extra 값을 설정
     *
     * @param extra Extra 값
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * 패키지 명을 설정
     *
     * @param packageName 패키지 명
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Extra 값을 반환
     *
     * @return Extra 값
     */
    public String getExtra() {
        return extra;
    }

    /**
     * 상태값을 반환
     *
     * @return 상태값
     */
    public int getStatus() {
        return status;
    }


    /**
     * 앱 명을 설정
     *
     * @param appName 앱 명
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 보상 유형을 설정
     *
     * @param rewardType 보상 유형
     */
    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    /**
     * 상태값을 설정
     *
     * @param status 상태값
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * CTA 텍스트를 설정
     *
     * @param ctaText CTA 텍스트
     */
    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    /**
     * CTA 텍스트를 반환
     *
     * @return CTA 텍스트
     */
    public String getCtaText() {
        return ctaText;
    }

    /**
     * 가이드 값을 설정
     *
     * @param guide 가이드 값
     */
    public void setGuide(String guide) {
        this.guide = guide;
    }

    /**
     * 가이드 값을 반환
     *
     * @return 가이드 값
     */
    public String getGuide() {
        return guide;
    }

    /**
     * 토큰 값을 반환
     *
     * @return 토큰 값
     */
    public String getToken() {
        return token;
    }

    /**
     * 표시 여부 값을 설정
     *
     * @param visible 표시 여부 값
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 태그 사용 유무을 설정
     *
     * @param tagged 태그 사용 유무
     */
    public void setTagged(boolean tagged) {
        this.tagged = tagged;
    }

    /**
     * 광고 플래그("CPI", "CPE", "CPA", "CPC")를 설정
     *
     * @param adFlag 광고 플래그
     */
    public void setAdFlag(String adFlag) {
        this.adFlag = adFlag;
    }

    /**
     * 광고 플래그를 반환
     *
     * @return 광고 플래그
     */
    public String getAdFlag() {
        return adFlag;
    }

    /**
     * 광고 카테고리 명을 설정
     *
     * @param adCategory 광고 카테고리 명
     */
    public void setAdCategory(String adCategory) {
        this.adCategory = adCategory;
    }

    /**
     * 광고 카테고리 명을 반환
     *
     * @return 광고 카테고리 명
     */
    public String getAdCategory() {
        return adCategory;
    }

    /**
     * 아이콘 경로를 설정
     *
     * @param iconUrl 아이콘 경로
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * 아이콘 경로를 반환
     *
     * @return 아이콘 경로
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * 클릭 URL(CPC)을 설정
     *
     * @param clickUrl 클릭 URL
     */
    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * 클릭 URL(CPC)을 반환
     *
     * @return 클릭 URL
     */
    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * 프리미엄(배너) 여부를 설정
     *
     * @param premium 프리미엄 여부
     */
    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    /**
     * 프리미엄(배너) 여부를 반환
     *
     * @return 프리미엄 여부
     */
    public boolean isPremium() {
        return premium;
    }

    /**
     * CPS 여부를 설정
     *
     * @param cps CPS 여부
     */
    public void setCps(boolean cps) {
        this.cps = cps;
    }

    /**
     * CPS 여부를 반환
     *
     * @return CPS 여부
     */
    public boolean isCps() {
        return cps;
    }

    /**
     * 메뉴 카테고리 1을 설정
     *
     * @param menuCategory1 메뉴 카테고리 1
     */
    public void setMenuCategory1(int menuCategory1) {
        this.menuCategory1 = menuCategory1;
    }

    /**
     * 메뉴 카테고리 2를 설정
     *
     * @param menuCategory2 메뉴 카테고리 2
     */
    public void setMenuCategory2(int menuCategory2) {
        this.menuCategory2 = menuCategory2;
    }

    /**
     * 이벤트 보상 텍스트를 설정
     *
     * @param eventCoin 이벤트 보상 텍스트
     */
    public void setEventCoin(String eventCoin) {
        this.eventCoin = eventCoin;
    }

    /**
     * 이벤트 보상 값을 설정
     *
     * @param eventCoinInt 이벤트 보상 값
     */
    public void setEventCoinInt(int eventCoinInt) {
        this.eventCoinInt = eventCoinInt;
    }

    /**
     * 이벤트 보상 값을 반환
     *
     * @return 이벤트 보상 값
     */
    public int getEventCoinInt() {
        return eventCoinInt;
    }

    /**
     * 참여 성공 수를 설정
     *
     * @param successCnt 참여 성공 수
     */
    public void setSuccessCnt(int successCnt) {
        this.successCnt = successCnt;
    }

    /**
     * 노출 트래킹 URL 목록을 설정
     *
     * @param trackingUrls 노출 트래킹 URL 목록
     */
    public void setTrackingUrls(List<String> trackingUrls) {
        this.trackingUrls = trackingUrls;
    }

    /**
     * 노출 트래킹 URL 목록을 반환
     *
     * @return 노출 트래킹 URL 목록
     */
    public List<String> getTrackingUrls() {
        return trackingUrls;
    }

    /**
     * 종료(완료) 여부를 반환
     *
     * @return 종료 여부
     */
    public boolean isEnded() {
        return ended;
    }

    /**
     * 이벤트 오퍼 여부를 반환
     *
     * @return 이벤트 오퍼 여부
     */
    public boolean isEventItem() {
        return eventItem;
    }
}
