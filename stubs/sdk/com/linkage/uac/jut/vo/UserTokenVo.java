/*
 * Stand-in for the JUT sign-in client SDK, which no registry serves: the login token that JUTUtils
 * reads from the cookie.
 */
package com.linkage.uac.jut.vo;

import java.util.List;

public class UserTokenVo {
    private String loginType;
    private String currentID;
    private String loginCustid;
    private String nickName;
    private long expireTime;
    private List<ProductVo> products;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getCurrentID() {
        return currentID;
    }

    public void setCurrentID(String currentID) {
        this.currentID = currentID;
    }

    public String getLoginCustid() {
        return loginCustid;
    }

    public void setLoginCustid(String loginCustid) {
        this.loginCustid = loginCustid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public List<ProductVo> getProducts() {
        return products;
    }

    public void setProducts(List<ProductVo> products) {
        this.products = products;
    }
}
