/*
 * Holds one ad as a plain mutable bean: a default constructor and a getter and setter per field,
 * with no checks, so any field may be null until it is set. Every value except the network and the
 * auto flag is kept as a String, prices and reward amounts included, so callers parse numbers
 * themselves. Nothing is validated or derived here; each getter returns exactly what its setter
 * stored.
 */
package com.velnelin.cashmong.service.advertise;

/**
 * One offer-wall ad in a form shared by all offer walls, as AdvertiseDb and JoinDb store it.
 */
public class UniteAdvertise {

    /**
     * Lower-case enum of the offer-wall networks; an ad carries one of them in company, and name()
     * gives the constant's text.
     */
    public enum adCompany {
        INNOCLICK, NAS, FLEX, ISCREEN, OHC, FOCUSM, PINCRUX, GPA
    }

    /**
     * Null until setAdCompany is called; getAdCompany returns it as is.
     */
    private adCompany company;
    private String adKey;
    private String adPackageName;
    private String adTitle;
    private String adIconUrl;
    private String adType;
    private String adMisstionText;
    private String adIntroText;
    private String adDescription;
    /**
     * Kept as the text given; nothing here parses it, so an empty or non-numeric value passes
     * through untouched, as does adRewardPrice.
     */
    private String adPrice;
    private String adRewardPrice;
    private String adMarketUrl;
    private String adRewardUnit;
    /** Whether the ad is joined by auto install ("isAuto" column). */
    private boolean installAuto;

    /**
     * Leaves every field at its default: all references null and installAuto false.
     */
    public UniteAdvertise() {
    }

    public adCompany getAdCompany() {
        return company;
    }

    public void setAdCompany(adCompany company) {
        this.company = company;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public String getAdPackageName() {
        return adPackageName;
    }

    public void setAdPackageName(String adPackageName) {
        this.adPackageName = adPackageName;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdIconUrl() {
        return adIconUrl;
    }

    public void setAdIconUrl(String adIconUrl) {
        this.adIconUrl = adIconUrl;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdMisstionText() {
        return adMisstionText;
    }

    public void setAdMisstionText(String adMisstionText) {
        this.adMisstionText = adMisstionText;
    }

    public String getAdIntroText() {
        return adIntroText;
    }

    public void setAdIntroText(String adIntroText) {
        this.adIntroText = adIntroText;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public String getAdPrice() {
        return adPrice;
    }

    public void setAdPrice(String adPrice) {
        this.adPrice = adPrice;
    }

    public String getAdRewardPrice() {
        return adRewardPrice;
    }

    public void setAdRewardPrice(String adRewardPrice) {
        this.adRewardPrice = adRewardPrice;
    }

    public String getAdMarketUrl() {
        return adMarketUrl;
    }

    public void setAdMarketUrl(String adMarketUrl) {
        this.adMarketUrl = adMarketUrl;
    }

    public String getAdRewardUnit() {
        return adRewardUnit;
    }

    public void setAdRewardUnit(String adRewardUnit) {
        this.adRewardUnit = adRewardUnit;
    }

    /**
     * Named isAdAuto while the setter is setInstallAuto; both use the installAuto field, which is
     * false until set.
     */
    public boolean isAdAuto() {
        return installAuto;
    }

    public void setInstallAuto(boolean installAuto) {
        this.installAuto = installAuto;
    }
}
