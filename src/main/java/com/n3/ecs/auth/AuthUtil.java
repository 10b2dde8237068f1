/*
 * Writes three response cookies from a resolved AuthBean: the city cookie, the user-type cookie
 * built around the service code SupportServiceCode derives, and the customer id cookie. A null
 * bean sets no cookies.
 */
package com.n3.ecs.auth;

import com.n3.ecs.auth.bean.AuthBean;
import com.n3.ecs.auth.component.AuthInterface.Constants;
import com.n3.ecs.auth.component.SupportServiceCode;
import com.n3.ecs.utils.CookieUtil;

import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class AuthUtil {
    private static final Logger logger = LoggerFactory.getLogger(AuthUtil.class);

    @Resource
    CookieUtil cookieUtil;

    public void setOtherCookies(HttpServletResponse response, AuthBean authBean) {
        if (Objects.isNull(authBean)) {
            return;
        }
        // Keeps only the last two characters of the province code, so province "0034" with city
        // "110" gives "34|110".
        cookieUtil.setCookie(response,Constants.CITY_COOKIE,StringUtils.right(authBean.getProvinceCode(),2)+"|"+authBean.getCityCode());
        // The format is loginType|serviceCode|netType; a null service code is concatenated as the
        // text "null".
        String jfuser = authBean.getLoginType()+"|"+ SupportServiceCode.getUserServiceCode(
                authBean.getLoginType(),authBean.getNetType(),authBean.getPayType()) +"|"+authBean.getNetType();
        logger.info("user  "+authBean.getUserId()+"  jfuser cookie  "+jfuser);
        cookieUtil.setCookie(response,Constants.JFAUTH_USERTYPE,jfuser);
        cookieUtil.setCookie(response,Constants.JFAUTH_CUSTID,authBean.getCustomID());
    }

}
