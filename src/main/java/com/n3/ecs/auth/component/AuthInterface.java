/*
 * Base type for the login checkers. Subclasses report login state and build an AuthBean, either
 * from a request or from a raw cookie value. It also holds the cookie names and brand tables they
 * share. It provides two helpers that subclasses call while filling a bean: netTypeCheck maps a
 * brand to a network code, and payTypeCheck turns a user type status into a pay type, falling back
 * to a remote real-name check when the status is empty.
 */
package com.n3.ecs.auth.component;

import com.n3.ecs.auth.bean.AuthBean;
import com.n3.ecs.common.ServiceConstants;
import com.n3.ecs.utils.eop.SSPRealCheckUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AuthInterface {

    /**
     * Cookie names used by AuthUtil and UOPAuth; NETBRAND lists the brands whose login type
     * UOPAuth rewrites to a net card login type.
     */
    public static class Constants {

        public static final String CITY_COOKIE = "jfcity";
        public static final String JFAUTH_COOKIE = "_jf_id";
        public static final String JFAUTH_USERTYPE = "jfuser";
        public static final String JFAUTH_CUSTID = "jfuser_id";
        //需要判断UIM电话卡的品牌
        public static final List<String> NETBRAND = Arrays.asList("8","B","4G01","4G05");
    }

    /**
     * netTypeCheck reads only the keys of this table and the 4G one; the labels are not read in
     * this code.
     */
    public static Map<String, String> G3BrandMap = new HashMap<String, String>() {
        public static final long serialVersionUID = 825567127623079980L;
        {
            put("8", "无线上网卡");
            put("9", "沃");
            put("3G00", "沃3G");
            put("3G01", "无线上网卡");
            put("3G02", "手机看家");
            put("3G03", "OCS(3G)");
        }
    };

    public static Map<String, String> G4BrandMap = new HashMap<String, String>() {
        public static final long serialVersionUID = 825567127623079989L;
        {
            put("A", "4G手机");
            put("B", "4G上网卡");
            put("4G00", "4G");
            put("4G01", "4G后付费无线上网卡");
            put("4G05", "4G预付费无线上网卡");
            put("BOCS", "OCS(上网卡)");
            put("FMLY", "亲情品牌");
            put("GZDH", "公众电话");
            put("GZKD", "公众宽带");
            put("HYYY", "行业应用");
            put("IVPN", "IVPN集团");
            put("JTHL", "集团炫铃");
            put("QYDH", "企业电话");
            put("QYKD", "企业宽带");
            put("VPDN", "VPDN集团");
            put("WV02", "WVPN集团");
            put("WV03", "WVPDN集团");
            put("XVPN", "校园VPN");
        }
    };

    private static Logger logger = LoggerFactory.getLogger(AuthInterface.class);
    /**
     * 是否登录
     */
    public abstract boolean isLogin(HttpServletRequest request, HttpServletResponse response);

    /**
     * 获取用户信息
     */
    public abstract AuthBean getUserInfo(HttpServletRequest request, HttpServletResponse response);

    /**
     * Builds the bean from a cookie value the caller already has, without reading cookies from the
     * request.
     */
    public abstract AuthBean getUserInfo(HttpServletRequest request, String cookieValue);

    /**
     * The 4G table is checked first, so brand "B" gives NETCODE_4G, "3G00" gives "02", and an
     * unknown or null brand gives "01".
     */
    protected String netTypeCheck(String brand){
        if(G4BrandMap.containsKey(brand)){
            return ServiceConstants.NETCODE_4G;
        }
        if(G3BrandMap.containsKey(brand)){
            return "02";
        }
        return "01";
    }

    /**
     * A non-empty status gives "1" unless it is exactly "0000", which gives "2". An empty status
     * triggers the remote lookup only for login types contained in "01,06,11,16"; any other login
     * type gets "".
     */
    protected String payTypeCheck(String userId,String userTypeStatus,String loginType){
        if(StringUtils.isEmpty(userTypeStatus)) {
            //如果payType 为空   再调用一次接口
            if(!StringUtils.contains("01,06,11,16", loginType)){
                return "";
            }
            try {
                logger.info("paytype 为空,再调一次接口:" + userId );
                // Any failure of the remote check is logged and turned into an empty pay type
                // instead of being thrown to the caller.
                AuthBean check =  SSPRealCheckUtil.realCheck(userId);
                return check.getPayType();
            }catch (Exception e){
                logger.error("paytype 为空,再调一次接口失败:"+userId+"  失败信息:"+e.getMessage());
                return "";
            }
        }else if("0000".equals(userTypeStatus)){
            return "2";
        }
        return "1";
    }
}
