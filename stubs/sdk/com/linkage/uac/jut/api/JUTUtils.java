/*
 * Stand-in for the JUT sign-in client SDK, which no registry serves. The real SDK decrypts the
 * login cookie with a secret key; this one reads a plain format instead: the cookie value is the
 * URL-safe Base64 of a JSON UserTokenVo, for example
 * {"loginType":"01","currentID":"18600000001","loginCustid":"c1","nickName":"n","expireTime":<ms>,
 * "products":[{"brand":"4G00","provinceID":"011","areaCode":"110","cityCode":"010","userTypeStatus":"0000"}]}.
 */
package com.linkage.uac.jut.api;

import com.alibaba.fastjson.JSON;
import com.linkage.uac.jut.vo.ProductVo;
import com.linkage.uac.jut.vo.UserTokenVo;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

public class JUTUtils {

    /**
     * The token in the cookie value, or null when the value can't be read. The stand-in needs no
     * key, so the name of the key's property is not used.
     */
    public static UserTokenVo parseLoginCookie(String cookieValue, String propertiesName) {
        try {
            String json = new String(Base64.getUrlDecoder().decode(cookieValue.trim()), StandardCharsets.UTF_8);
            return JSON.parseObject(json, UserTokenVo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Logged in until the token's expiry time.
     */
    public static boolean isLogin(UserTokenVo token) {
        return token != null && token.getExpireTime() > System.currentTimeMillis();
    }

    /**
     * The first of the token's products, or null when it has none.
     */
    public static ProductVo getDefaultProduct(UserTokenVo token) {
        List<ProductVo> products = token.getProducts();
        return products == null || products.isEmpty() ? null : products.get(0);
    }
}
