/*
 * Login checker backed by the _jf_id and _uop_id cookies and a Redis store. getAccessToken
 * resolves a token from Redis under accesstoken_ plus _jf_id, or else by a remote call with
 * _uop_id, and then caches the token and sets _jf_id. getUserInfo loads user info the same way
 * under user_info_ plus the access token, and both entries live for 7200 seconds. parseToAuthBean
 * merges token and user info into an AuthBean. getWXTicketByToken separately fetches a WeChat
 * ticket from the wx cookies, refreshing the access token once if needed.
 */
package com.n3.ecs.auth.component.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.n3.ecs.auth.bean.AuthBean;
import com.n3.ecs.auth.component.AuthInterface;
import com.n3.ecs.common.ServiceConstants;
import com.n3.ecs.utils.CookieUtil;
import com.n3.ecs.utils.uop.UopCallUtil;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;

public class UOPAuth extends AuthInterface {
    private static final Logger logger = LoggerFactory.getLogger(UOPAuth.class);

    /**
     * Lifetime of both cached entries, passed with TimeUnit.SECONDS.
     */
    private static final int redistime = 7200;

    private static final String PREFIX_USERINFO = "user_info_";

    private static final String PREFIX_ACCESSTOKEN = "accesstoken_";

    /**
     * The value of this cookie picks the bean's origin channel in parseToAuthBean.
     */
    private static final String VERSION_COOKIE = "MUT_V";
    private static final String VERSION_WEIXIN = "wx";
    private static final String VERSION_JFSC_WEIXIN = "jfscwx";
    private static final String VERSION_WXKF = "wxkf";

    //登录后设置到cookie的微信token信息及用户信息
    private static final String WXACCESSTOKEN_COOKIE = "wxaccesstoken";
    private static final String WXREFRESHTOKEN_COOKIE = "wxrefreshtoken";
    private static final String WXUSER_CUSTID = "wxusercustid";

    @Resource
    private RedisTemplate<String,Object> authRedisTemplate;

    @Resource
    private UopCallUtil uopCallUtil;

    @Resource
    private CookieUtil cookieUtil;

    /**
     * Unlike JUTAuth, login is judged by a full user-info lookup, so each call may hit Redis and
     * the remote service and may delete the _jf_id cookie.
     */
    @Override
    public boolean isLogin(HttpServletRequest request, HttpServletResponse response) {
        AuthBean authBean = getUserInfo(request,response);
        if(Objects.isNull(authBean) || "05".equals(authBean.getLoginType())){
            return false;
        }
        return true;
    }

    /**
     * Removes the _jf_id cookie whenever it cannot return a bean: no token, no user info, or any
     * exception, including one thrown by parseToAuthBean.
     */
    @Override
    public AuthBean getUserInfo(HttpServletRequest request, HttpServletResponse response) {
        JSONObject token = getAccessToken(request,response);
        logger.info("===============================token:" + (Objects.isNull(token) ? "null" : "present"));
        if(Objects.isNull(token)){
            // With _jf_id gone, the next request has to resolve its token from _uop_id alone.
            cookieUtil.delCookie(response, Constants.JFAUTH_COOKIE);
            return null;
        }
        // The key is the token's access_token: the value the token is cached under and set as
        // _jf_id, also on a first login that sent only _uop_id.
        String jf_id = token.getString("access_token");
        try{
            Object value = authRedisTemplate.opsForValue()
                    .get(PREFIX_USERINFO + jf_id);
            JSONObject userinfo;
            // A null user info is stored by JSON.toJSONString as the text "null", so that cached
            // value is treated as a miss and fetched again.
            if(Objects.isNull(value) || Objects.equals("null",value)){
                userinfo = uopCallUtil.getUserInfoByAccessToken(token,request);
                authRedisTemplate.opsForValue()
                                 .set(PREFIX_USERINFO + jf_id,JSON.toJSONString(userinfo),redistime, TimeUnit.SECONDS);
            }else{
                userinfo = JSON.parseObject(String.valueOf(value));
            }

            if(Objects.isNull(userinfo)){
                cookieUtil.delCookie(response, Constants.JFAUTH_COOKIE);
                return null;
            }
            return parseToAuthBean(request,token,userinfo);
        }catch (Exception e){
            logger.error(e.getMessage());
            cookieUtil.delCookie(response, Constants.JFAUTH_COOKIE);
            return null;
        }
    }

    /**
     * Reads both cache entries keyed by the given access token value and never calls the remote
     * service or touches cookies. A miss on either entry, or any exception, returns null.
     */
    @Override
    public AuthBean getUserInfo(HttpServletRequest request, String cookieValue) {
        try{
            Object jf_val = authRedisTemplate.opsForValue()
                    .get(PREFIX_ACCESSTOKEN + cookieValue);
            if(Objects.isNull(jf_val)){
                return null;
            }
            JSONObject token = JSON.parseObject(String.valueOf(jf_val));
            Object value = authRedisTemplate.opsForValue()
                    .get(PREFIX_USERINFO + cookieValue);
            if(Objects.isNull(value)){
                return null;
            }
            JSONObject userinfo = JSON.parseObject(String.valueOf(value));
            return parseToAuthBean(request,token,userinfo);
        }catch (Exception e){
            logger.error(e.getMessage());
            return null;
        }
    }

    /**
     * The login type must be final before payTypeCheck reads it back from the bean.
     */
    public AuthBean parseToAuthBean(HttpServletRequest request,JSONObject token,JSONObject userinfo){
        AuthBean authBean = new AuthBean();
        authBean.setCustomID(token.getString("user_custid"));
        authBean.setUserId(token.getString("user_id"));
        authBean.setUserNick(token.getString("user_nick"));
        authBean.setBrand(userinfo.getString("brand"));
        authBean.setLoginType(token.getString("login_type"));
        // For example, brand "4G01" with login_type "01" becomes "11" and gets netType NETCODE_4G
        // from the 4G table, so getUserServiceCode later yields a net card code.
        if(Constants.NETBRAND.contains(authBean.getBrand())){
            // 登录类型为01时为 11   其他为 16
            authBean.setLoginType("01".equals(authBean.getLoginType())?"11":"16");
        }
        authBean.setProvinceCode(userinfo.getString("province_code"));
        authBean.setCityCode(userinfo.getString("city_code"));
        authBean.setTelAreaCode(userinfo.getString("tel_area_code"));
        // Leaves the head image unset when the field is absent or empty.
        if(StringUtils.isNotEmpty(userinfo.getString("user_head_img"))){
            authBean.setUserHeadImg(userinfo.getString("user_head_img"));
        }
        authBean.setNetType(netTypeCheck(userinfo.getString("brand")));
        authBean.setPayType(payTypeCheck(authBean.getUserId(),userinfo.getString("user_type_status"),authBean.getLoginType()));
        logger.info("uop decode -- userid:{},user_type_status:{}",token.getString("user_id"),userinfo.getString("user_type_status"));
        // A missing MUT_V cookie, or any value other than the three listed, gives the mobile
        // channel.
        String version = cookieUtil.getCookieValue(request,VERSION_COOKIE);
        if (Objects.equals(VERSION_WEIXIN,version)){
            authBean.setOrigin(ServiceConstants.CHANNEL_WEIXIN);
        }else if (Objects.equals(VERSION_JFSC_WEIXIN,version)){
            authBean.setOrigin(ServiceConstants.CHANNEL_JFSC_WEIXIN);
        }else if (Objects.equals(VERSION_WXKF,version)){
            authBean.setOrigin(ServiceConstants.CHANNEL_WXKF);
        }else {
            authBean.setOrigin(ServiceConstants.CHANNEL_MOB);
        }
        return authBean;
    }

    /**
     * Returns null unless at least one of _jf_id and _uop_id is present.
     */
    public JSONObject getAccessToken(HttpServletRequest request, HttpServletResponse response){
        String jf_id = cookieUtil.getCookieValue(request,Constants.JFAUTH_COOKIE);
        String uop_id = cookieUtil.getCookieValue(request,"_uop_id");
        if(Objects.isNull(jf_id) && Objects.isNull(uop_id)){
            return null;
        }
        try{
            Object jf_val;
            //看有没有JF_ID 的缓存
            if(Objects.nonNull(jf_id)){
                jf_val = authRedisTemplate.opsForValue()
                        .get(PREFIX_ACCESSTOKEN + jf_id);
                if(Objects.nonNull(jf_val)){
                    return JSON.parseObject(String.valueOf(jf_val));
                }
            }
            //获取 jftoken
            JSONObject token = uopCallUtil.getAccessTokenByCookie(uop_id,request);
            if(Objects.isNull(token)) return null;
            jf_id = (String) token.get("access_token");

            // Storing the token under its own access_token and writing that value to _jf_id lets
            // the next request take the cache path above.
            authRedisTemplate.opsForValue()
                    .set(PREFIX_ACCESSTOKEN + jf_id,JSON.toJSONString(token),redistime, TimeUnit.SECONDS);
            cookieUtil.setCookie(response,Constants.JFAUTH_COOKIE,jf_id);
            return token;
        }catch (Exception e){
            logger.error(e.getMessage());
            return null;
        }

    }

    /**
     * *@Description: 获取微信ticket
     *
     **/
    public String getWXTicketByToken(HttpServletRequest request, HttpServletResponse response)throws Exception{
        // Token values are masked in the log; only the custid is written as it is. Exceptions from
        // the remote calls are not caught here and reach the caller.
        String access_token = cookieUtil.getCookieValue(request, WXACCESSTOKEN_COOKIE);
        String refresh_token = cookieUtil.getCookieValue(request, WXREFRESHTOKEN_COOKIE);
        String user_custid = cookieUtil.getCookieValue(request, WXUSER_CUSTID);
        logger.info("getWXTicketByToken access_token:{},refresh_token:{},user_custid:{}",
                Objects.isNull(access_token) ? null : "***", Objects.isNull(refresh_token) ? null : "***", user_custid);
        if(Objects.isNull(access_token) && Objects.isNull(refresh_token) && Objects.isNull(user_custid)){
            return null;
        }
        //accesstoken有值先直接调用接口获取
        if(!Objects.isNull(access_token)){
            String ticket = getTicketByToken(access_token,request);
            if(StringUtils.isNotEmpty(ticket)){
                return ticket;
            }
        }else {
            return null;
        }
        //如果access_token调用接口出错，刷新token再进行调用
        if(!Objects.isNull(refresh_token)){
            JSONObject refreshTokenJson = uopCallUtil.wxRefreshToken(refresh_token,user_custid,request);
            if(Objects.isNull(refreshTokenJson)) return null;
            if("0000".equals(refreshTokenJson.getString("rsp_code"))){
                //有新的access_token刷新cookie
                cookieUtil.setCookie(response,WXACCESSTOKEN_COOKIE, refreshTokenJson.getString("access_token"),86400*180);
                return getTicketByToken(refreshTokenJson.getString("access_token"),request);
            }
        }
        return null;
    }

    /**
     * *@Description: 根据token获取ticket
     *
     **/
    private String getTicketByToken(String token,HttpServletRequest request)throws Exception{
        // A null reply gives null; otherwise the result is the ticket field, which may itself be
        // absent.
        JSONObject ticketJson = uopCallUtil.getWXTicketByToken(token,request);
        if(Objects.isNull(ticketJson)) return null;
        return ticketJson.getString("ticket");
    }

}
