/*
 * Stand-in for the JUT sign-in client SDK, which no registry serves: one product (number) of a login
 * token.
 */
package com.linkage.uac.jut.vo;

public class ProductVo {
    private String brand;
    private String provinceID;
    private String areaCode;
    private String cityCode;
    private String userTypeStatus;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getUserTypeStatus() {
        return userTypeStatus;
    }

    public void setUserTypeStatus(String userTypeStatus) {
        this.userTypeStatus = userTypeStatus;
    }
}
