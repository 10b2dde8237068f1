/*
 * Mutable holder of twelve String fields describing the logged-in user, with a getter and setter
 * for each. Nothing is validated, so any field may be null. fastjson writes and reads it through
 * these accessors.
 */
package com.n3.ecs.auth.bean;

/**
 * The logged-in user as JUTAuth and UOPAuth read it; the interceptors set cookies and check limits
 * from it.
 */
public class AuthBean {
    /**
     * Also becomes the jfuser_id cookie value in JutExampleTest.
     */
    private String customID;
    private String userId;
    private String userNick;
    private String loginType;
    private String brand;
    private String provinceCode;
    /**
     * In JutExampleTest the token's areaCode 110 lands here, and its cityCode 010 in telAreaCode.
     */
    private String cityCode;
    private String telAreaCode;
    /**
     * A code as netTypeCheck returns it: 99, 02 or 01.
     */
    private String netType;
    /**
     * 1 or 2 from payTypeCheck, or empty when the status is empty.
     */
    private String payType;
    /**
     * 01 for a JUT login in the tests. UOP logins give 02, 08 or 09 depending on the MUT_V cookie.
     */
    private String origin;
    private String userHeadImg;

    public String getCustomID() {
        return customID;
    }

    public void setCustomID(String customID) {
        this.customID = customID;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getTelAreaCode() {
        return telAreaCode;
    }

    public void setTelAreaCode(String telAreaCode) {
        this.telAreaCode = telAreaCode;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }
}
