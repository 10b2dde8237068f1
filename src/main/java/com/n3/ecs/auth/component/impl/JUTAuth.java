/*
 * Login checker that reads the user from the "JUT" cookie, which JUTUtils parses using the
 * "secretKey" property name. Both getUserInfo variants parse a token, take its default product and
 * copy token and product fields into an AuthBean. They use the inherited helpers to set the net
 * type and pay type. The bean's origin is always the web channel.
 */
package com.n3.ecs.auth.component.impl;

import com.linkage.uac.jut.api.JUTUtils;
import com.linkage.uac.jut.vo.ProductVo;
import com.linkage.uac.jut.vo.UserTokenVo;
import com.n3.ecs.auth.bean.AuthBean;
import com.n3.ecs.auth.component.AuthInterface;
import com.n3.ecs.common.ServiceConstants;
import com.n3.ecs.utils.CookieUtil;

import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JUTAuth extends AuthInterface {
    private static final Logger logger = LoggerFactory.getLogger(JUTAuth.class);

    private static final String USERTOKEN = "JUT";
    private static final String propertiesName = "secretKey";

    @Resource
    private CookieUtil cookieUtil;

    /**
     * A null token, or one with login type "05", counts as logged out without consulting JUTUtils.
     */
    @Override
    public boolean isLogin(HttpServletRequest request, HttpServletResponse response) {
        UserTokenVo userTokenVo = getUserTokenVo(request);
        if(Objects.isNull(userTokenVo) || "05".equals(userTokenVo.getLoginType())) {
            return false;
        }
        return JUTUtils.isLogin(userTokenVo);
    }

    @Override
    public AuthBean getUserInfo(HttpServletRequest request, HttpServletResponse response) {
        UserTokenVo userTokenVo = getUserTokenVo(request);
        if(Objects.isNull(userTokenVo)){
            return null;
        }
        ProductVo productVo = JUTUtils.getDefaultProduct(userTokenVo);
        return parseToAuthBean(request,userTokenVo,productVo);
    }

    /**
     * Parses the given cookie value directly instead of reading the JUT cookie from the request.
     */
    @Override
    public AuthBean getUserInfo(HttpServletRequest request, String cookieValue) {
        UserTokenVo userTokenVo = getUserTokenVo(cookieValue);
        if(Objects.isNull(userTokenVo)){
            return null;
        }
        ProductVo productVo = JUTUtils.getDefaultProduct(userTokenVo);
        return parseToAuthBean(request,userTokenVo,productVo);
    }

    /**
     * Login type and user id must be set before payTypeCheck, which reads both back from the bean.
     * The product's area code goes to cityCode and its city code goes to telAreaCode.
     */
    private AuthBean parseToAuthBean(HttpServletRequest request, UserTokenVo userTokenVo,ProductVo productVo ){
        AuthBean authBean = new AuthBean();
        authBean.setCustomID(userTokenVo.getLoginCustid());
        authBean.setUserId(userTokenVo.getCurrentID());
        authBean.setUserNick(userTokenVo.getNickName());
        authBean.setLoginType(userTokenVo.getLoginType());
        authBean.setBrand(productVo.getBrand());
        authBean.setProvinceCode(productVo.getProvinceID());
        authBean.setCityCode(productVo.getAreaCode());
        authBean.setTelAreaCode(productVo.getCityCode());
        authBean.setNetType(netTypeCheck(productVo.getBrand()));
        authBean.setPayType(payTypeCheck(authBean.getUserId(),productVo.getUserTypeStatus(),authBean.getLoginType()));
        logger.info("jut decode -- userid:{},user_type_status:{}",userTokenVo.getCurrentID(),productVo.getUserTypeStatus());
        authBean.setOrigin(ServiceConstants.CHANNEL_WEB);
        return authBean;
    }

    /**
     * Without a JUT cookie there is no token, so getUserInfo returns null and isLogin returns
     * false.
     */
    private UserTokenVo getUserTokenVo(HttpServletRequest request){
        String cookieValue = cookieUtil.getCookieValue(request,USERTOKEN);
        if(Objects.isNull(cookieValue)){
            return null;
        }
        return JUTUtils.parseLoginCookie(cookieValue,propertiesName);
    }

    private UserTokenVo getUserTokenVo(String cookieValue){
        return JUTUtils.parseLoginCookie(cookieValue,propertiesName);
    }
}
