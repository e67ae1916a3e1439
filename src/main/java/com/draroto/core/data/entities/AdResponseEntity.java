/*
 * Mirrors an ad network AdResponse as a mutable record that can be stored and later rebuilt.
 * createFromAdResponse copies fields from a live response into a new entity, and getAdResponse
 * feeds the stored fields back through AdResponse.Builder. Some fields are never touched by either
 * method and change only through their setters: id, failoverUrl, impressionTrackingUrl,
 * redirectUrl and scrollable. timestamp is copied in but not handed back to the builder, so a
 * round trip does not carry it.
 */
package com.draroto.core.data.entities;

import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.network.AdResponse;

import java.util.Collections;
import java.util.Map;

public class AdResponseEntity
{
    /**
     * Fallback timeout in milliseconds (2000 ms, two seconds), passed to getAdTimeoutMillis when
     * copying a response.
     */
    private static final int DEFAULT_TIMEOUT = 2000;

    /**
     * Neither conversion method assigns this, so a new entity holds 0 until setId is called.
     */
    private long id;

    @Nullable
    private String adType;
    @Nullable
    private String adUnitId;
    @Nullable
    private String clickTrackingUrl;
    @Nullable
    private String customEventClassName;
    @Nullable
    private String dspCreativeId;
    @Nullable
    private String failoverUrl;
    @Nullable
    private String fullAdType;
    @Nullable
    private String impressionTrackingUrl;
    @Nullable
    private String networkType;
    @Nullable
    private String redirectUrl;
    @Nullable
    private String requestId;
    @Nullable
    private String responseBody;
    @Nullable
    private String rewardedVideoCurrencyName;
    @Nullable
    private String rewardedVideoCurrencyAmount;
    @Nullable
    private Integer refreshTimeMillis;
    @Nullable
    private Integer adTimeoutDelayMillis;
    @Nullable
    private Integer width;
    @Nullable
    private Integer height;
    private boolean scrollable;
    private long timestamp;
    /**
     * Starts as an empty ArrayMap so getExtras and toString have a map on a fresh entity;
     * setExtras replaces this reference instead of copying entries into it.
     */
    @NonNull
    private Map<String, String> extras = new ArrayMap<>();

    /****************************** CONSTRUCTION METHODS ******************************/

    /**
     * Method converts {@link AdResponse} into {@link AdResponseEntity}
     * @param adResponse {@link AdResponse} object.
     * @return {@link AdResponseEntity} object.
     */
    public static AdResponseEntity createFromAdResponse(AdResponse adResponse)
    {
        AdResponseEntity adResponseEntity = new AdResponseEntity();
        adResponseEntity.setAdType(adResponse.getAdType());
        adResponseEntity.setAdUnitId(adResponse.getAdUnitId());
        adResponseEntity.setFullAdType(adResponse.getFullAdType());
        adResponseEntity.setNetworkType(adResponse.getNetworkType());
        adResponseEntity.setRewardedVideoCurrencyName(adResponse.getRewardedAdCurrencyName());
        adResponseEntity.setRewardedVideoCurrencyAmount(adResponse.getRewardedAdCurrencyAmount());
        // Only the first click-tracking URL is kept, so a list [a, b] stores a; with an empty list
        // the field stays null.
        if (!adResponse.getClickTrackingUrls().isEmpty())
        {
            adResponseEntity.setClickTrackingUrl(adResponse.getClickTrackingUrls().get(0));
        }
        adResponseEntity.setRequestId(adResponse.getRequestId());
        adResponseEntity.setWidth(adResponse.getWidth());
        adResponseEntity.setHeight(adResponse.getHeight());
        // DEFAULT_TIMEOUT goes in as the fallback argument, so the stored value is either the
        // response's timeout or 2000.
        adResponseEntity.setAdTimeoutDelayMillis(adResponse.getAdTimeoutMillis(DEFAULT_TIMEOUT));
        adResponseEntity.setRefreshTimeMillis(adResponse.getRefreshTimeMillis());
        adResponseEntity.setDspCreativeId(adResponse.getDspCreativeId());
        adResponseEntity.setResponseBody(adResponse.getStringBody());
        adResponseEntity.setCustomEventClassName(adResponse.getCustomEventClassName());
        // Kept on the entity only; getAdResponse does not pass it to the builder.
        adResponseEntity.setTimestamp(adResponse.getTimestamp());
        // setExtras keeps whatever map getServerExtras returns, without copying it.
        adResponseEntity.setExtras(adResponse.getServerExtras());
        return adResponseEntity;
    }

    /**
     * Method provides {@link AdResponse} from this entity.
     * @return {@link AdResponse} object.
     */
    public AdResponse getAdResponse()
    {
        // Fields the builder does not receive (id, timestamp, failoverUrl, impressionTrackingUrl,
        // redirectUrl, scrollable) are lost in the rebuilt response.
        AdResponse.Builder builder = new AdResponse.Builder()
                .setAdType(adType)
                .setAdUnitId(adUnitId)
                .setFullAdType(fullAdType)
                .setNetworkType(networkType)
                .setRewardedAdCurrencyName(rewardedVideoCurrencyName)
                .setRewardedAdCurrencyAmount(rewardedVideoCurrencyAmount)
                .setRequestId(requestId)
                .setDimensions(width, height)
                .setAdTimeoutDelayMilliseconds(adTimeoutDelayMillis)
                .setRefreshTimeMilliseconds(refreshTimeMillis)
                .setDspCreativeId(dspCreativeId)
                .setResponseBody(responseBody)
                .setBaseAdClassName(customEventClassName)
                .setServerExtras(extras);
        // The builder gets click-tracking URLs only when one was stored, as a one-element
        // immutable list, so an original list [a, b] comes back as [a].
        if (clickTrackingUrl != null)
        {
            builder.setClickTrackingUrls(Collections.singletonList(clickTrackingUrl));
        }
        return builder.build();
    }


    /****************************** PUBLIC API ******************************/

    @Nullable
    public Integer getAdTimeoutDelayMillis() { return adTimeoutDelayMillis; }

    @Nullable
    public String getAdType() { return adType; }

    @Nullable
    public String getAdUnitId() { return adUnitId; }

    @Nullable
    public String getClickTrackingUrl() { return clickTrackingUrl; }

    @Nullable
    public String getCustomEventClassName() { return customEventClassName; }

    @Nullable
    public String getDspCreativeId() { return dspCreativeId; }

    /**
     * Returns the entity's own map, so changes made through it change this entity.
     */
    @NonNull
    public Map<String, String> getExtras() { return extras; }

    @Nullable
    public String getFailoverUrl() { return failoverUrl; }

    @Nullable
    public String getFullAdType() { return fullAdType; }

    @Nullable
    public Integer getHeight() { return height; }

    public long getId() { return id; }

    @Nullable
    public String getImpressionTrackingUrl() { return impressionTrackingUrl; }

    @Nullable
    public String getNetworkType() { return networkType; }

    @Nullable
    public String getRedirectUrl() { return redirectUrl; }

    @Nullable
    public Integer getRefreshTimeMillis() { return refreshTimeMillis; }

    @Nullable
    public String getRequestId() { return requestId; }

    @Nullable
    public String getResponseBody() { return responseBody; }

    @Nullable
    public String getRewardedVideoCurrencyAmount() { return rewardedVideoCurrencyAmount; }

    @Nullable
    public String getRewardedVideoCurrencyName() { return rewardedVideoCurrencyName; }

    public long getTimestamp() { return timestamp; }

    @Nullable
    public Integer getWidth() { return width; }

    public boolean isScrollable() { return scrollable; }

    public void setAdTimeoutDelayMillis(@Nullable Integer adTimeoutDelayMillis) {
        this.adTimeoutDelayMillis = adTimeoutDelayMillis;
    }

    public void setAdType(@Nullable String adType) { this.adType = adType; }

    public void setAdUnitId(@Nullable String adUnitId) { this.adUnitId = adUnitId; }

    public void setClickTrackingUrl(@Nullable String clickTrackingUrl) {
        this.clickTrackingUrl = clickTrackingUrl;
    }

    public void setCustomEventClassName(@Nullable String customEventClassName) {
        this.customEventClassName = customEventClassName;
    }

    public void setDspCreativeId(@Nullable String dspCreativeId) {
        this.dspCreativeId = dspCreativeId;
    }

    /**
     * The field is not checked for null; a null here makes toString throw, because it calls
     * extras.toString().
     */
    public void setExtras(@NonNull Map<String, String> extras) { this.extras = extras; }

    public void setFailoverUrl(@Nullable String failoverUrl) { this.failoverUrl = failoverUrl; }

    public void setFullAdType(@Nullable String fullAdType) { this.fullAdType = fullAdType; }

    public void setHeight(@Nullable Integer height) { this.height = height; }

    public void setId(long id) { this.id = id; }

    public void setImpressionTrackingUrl(@Nullable String impressionTrackingUrl) {
        this.impressionTrackingUrl = impressionTrackingUrl;
    }

    public void setNetworkType(@Nullable String networkType) { this.networkType = networkType; }

    public void setRedirectUrl(@Nullable String redirectUrl) { this.redirectUrl = redirectUrl; }

    public void setRefreshTimeMillis(@Nullable Integer refreshTimeMillis) {
        this.refreshTimeMillis = refreshTimeMillis;
    }

    public void setRequestId(@Nullable String requestId) { this.requestId = requestId; }

    public void setResponseBody(@Nullable String responseBody) { this.responseBody = responseBody; }

    public void setRewardedVideoCurrencyAmount(@Nullable String rewardedVideoCurrencyAmount) {
        this.rewardedVideoCurrencyAmount = rewardedVideoCurrencyAmount;
    }

    public void setRewardedVideoCurrencyName(@Nullable String rewardedVideoCurrencyName) {
        this.rewardedVideoCurrencyName = rewardedVideoCurrencyName;
    }

    public void setScrollable(boolean scrollable) { this.scrollable = scrollable; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public void setWidth(@Nullable Integer width) { this.width = width; }

    @Override
    public String toString() {
        // Only timestamp and extras are printed; the other fields do not appear.
        return "timestamp: " + timestamp + " extras: " + extras.toString();
    }
}
