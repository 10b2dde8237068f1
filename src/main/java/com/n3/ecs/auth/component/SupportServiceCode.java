/*
 * Classifies a user into one service code from login type, net type and pay type, and checks that
 * code against the list SupportCache holds for the user's province. getUserServiceCode sends
 * mobile login types to getMobileServiceCode, which splits by network generation, and maps net
 * card, fixed-line and the remaining listed login types directly. A pay type of "1" selects the
 * prepaid variant of each pair.
 */
package com.n3.ecs.auth.component;

import com.n3.ecs.auth.bean.AuthBean;
import com.n3.ecs.cache.SupportCache;
import com.n3.ecs.common.ServiceConstants;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SupportServiceCode {
    private static final Logger logger = LoggerFactory.getLogger(SupportServiceCode.class);
    private static final String MOB_4G_PRE = "2001";
    private static final String MOB_4G_AFTER = "2002";
    private static final String MOB_3G_PRE = "2003";
    private static final String MOB_3G_AFTER = "2004";
    private static final String MOB_2G_PRE = "2005";
    private static final String MOB_2G_AFTER = "2006";
    private static final String NETCARD_PRE = "2007";
    private static final String NETCARD_AFTER = "2008";
    private static final String FIX_PRE = "2009";
    private static final String FIX_AFTER = "2010";
    private static final String XIAOLINGTONG = "2011";
    private static final String ADSL = "2012";
    private static final String LAN = "2013";
    /**
     * The province key is the last two characters of the province code. Any exception, such as one
     * caused by a null bean or a null list, is logged and yields false.
     */
    public static boolean isSupport(AuthBean authBean){
        String supportCode;
        try {
            String province = StringUtils.right(authBean.getProvinceCode(),2);
            supportCode = getUserServiceCode(authBean.getLoginType(),authBean.getNetType(),authBean.getPayType());
            List<String> supportList = SupportCache.supportBuilder.get(province);
            logger.info("supportList  "+supportList+"  usernumber "+authBean.getUserId()+ "  userServiceCode "+supportCode);
            return supportList.contains(supportCode);
        }catch (Exception e){
            logger.error("isSupport error "+e.getMessage());
            return false;
        }
    }

    public static String getUserServiceCode(String loginType,String netType,String payType){
        // An empty net or pay type gives null whatever the login type is, and so does a login type
        // that is not listed. Example: loginType "01", netType "02", payType "2" is mobile, not
        // prepaid, 3G, so the result is MOB_3G_AFTER "2004".
        if(StringUtils.isEmpty(netType) || StringUtils.isEmpty(payType)){
            return null;
        }
        if(isMobile(loginType)){
            return getMobileServiceCode(netType,payType);
        }
        if(isNetCard(loginType)){
            // Net card login types "11" and "16" ignore the net type and split only on pay type.
            return isPre(payType)?NETCARD_PRE:NETCARD_AFTER;
        }
        if(StringUtils.equals(loginType, "02")){
            return isPre(payType)?FIX_PRE:FIX_AFTER;
        }
        if(StringUtils.equals(loginType, "08")){
            return XIAOLINGTONG;
        }
        if(StringUtils.equals(loginType, "03")){
            return ADSL;
        }
        if(StringUtils.equals(loginType, "04")){
            return LAN;
        }
        return null;
    }

    /**
     * Compares against NETCODE_4G first, then "01" and "02". For example, netType "01" with
     * payType "1" gives MOB_2G_PRE "2005"; any other net type gives null.
     */
    public static String getMobileServiceCode(String netType,String payType){
        if(StringUtils.equals(ServiceConstants.NETCODE_4G,netType)){
            return isPre(payType)?MOB_4G_PRE:MOB_4G_AFTER;
        }
        if(StringUtils.equals("01",netType)){
            return isPre(payType)?MOB_2G_PRE:MOB_2G_AFTER;
        }
        if(StringUtils.equals("02",netType)){
            return isPre(payType)?MOB_3G_PRE:MOB_3G_AFTER;
        }
        return null;
    }

    /**
     * 是否是移动电话
     */
    public static boolean isMobile(String loginType){
        return StringUtils.equals(loginType,"01") || StringUtils.equals(loginType,"06");
    }
    /**
     * 是否是上网卡
     */
    public static boolean isNetCard(String loginType){
        return StringUtils.equals(loginType,"11")|| StringUtils.equals(loginType,"16");
    }

    /**
     * Only "1" counts as prepaid; "2", "" or any other value selects the postpaid code.
     */
    private static boolean isPre(String payType){
        return "1".equals(payType);
    }
}
