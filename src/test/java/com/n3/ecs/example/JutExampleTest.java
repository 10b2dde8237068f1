/*
 * Drives the JUT endpoints through MockMvc against the shared example context, sending cookies
 * made by jutCookie. It checks the JSON body, the redirect target and the cookies set on the
 * response. Results depend on the config values ExampleSupport loads, such as white-listed
 * numbers, supported service codes per province, and the login and failure pages. The context and
 * mock server are shared by every test, so the one test that changes a value restores it in
 * finally.
 */
package com.n3.ecs.example;

import com.alibaba.fastjson.JSON;
import com.n3.ecs.auth.bean.AuthBean;
import com.n3.ecs.auth.component.impl.JUTAuth;
import com.n3.ecs.common.ErrorCode;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.n3r.diamond.client.impl.MockDiamondServer;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;

import static com.n3.ecs.example.ExampleSupport.jutCookie;
import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

class JutExampleTest {
    /**
     * These are compared as exact strings, so field order and text must match the interceptor's
     * output.
     */
    private static final String NOT_LOGGED_IN = "{\"resultcode\":\"1001\",\"resultdesc\":\"未登录\"}";
    private static final String LIMITED = "{\"resultcode\":\"1002\",\"resultdesc\":\"敬请期待\"}";
    private static final long HOUR = 3600_000L;
    private static MockMvc mvc;

    @BeforeAll
    static void startExample() throws Exception {
        mvc = ExampleSupport.mockMvc();
    }

    /**
     * With a null value no cookie is sent at all, which is the missing-cookie case.
     */
    private static MockHttpServletResponse call(String path, String jut) throws Exception {
        return jut == null ? mvc.perform(get(path)).andReturn().getResponse()
                : mvc.perform(get(path).cookie(new Cookie("JUT", jut))).andReturn().getResponse();
    }

    @Test
    void validCookieRunsTheHandlerAndSetsTheUserCookies() throws Exception {
        // Brand 4G00 gives net type 99 and status 1000 gives pay type 1, so login type 01 yields
        // service code 2001.
        MockHttpServletResponse response = call("/jut/user", jutCookie("01", "18600000001", "1000", HOUR));
        AuthBean user = JSON.parseObject(response.getContentAsString(), AuthBean.class);
        assertEquals("18600000001", user.getUserId());
        assertEquals("01", user.getOrigin());
        assertEquals("110", user.getCityCode());
        assertEquals("010", user.getTelAreaCode());
        // The token carries province 011 and city 110, and jfcity holds 11 and 110 joined by a
        // bar.
        assertEquals("11|110", response.getCookie("jfcity").getValue());
        // jfuser joins login type, service code and net type: 01, 2001 and 99.
        assertEquals("01|2001|99", response.getCookie("jfuser").getValue());
        assertEquals("cust18600000001", response.getCookie("jfuser_id").getValue());
    }

    @Test
    void missingExpiredUnreadableAnd05CookiesAreNotLoggedIn() throws Exception {
        // No cookie, an expired token, text that does not decode, and login type 05 all give
        // resultcode 1001.
        assertEquals(NOT_LOGGED_IN, call("/jut/user", null).getContentAsString());
        assertEquals(NOT_LOGGED_IN, call("/jut/user", jutCookie("01", "18600000001", "1000", -HOUR)).getContentAsString());
        assertEquals(NOT_LOGGED_IN, call("/jut/user", "not-a-token").getContentAsString());
        MockHttpServletResponse response = call("/jut/user", jutCookie("05", "18600000001", "1000", HOUR));
        assertEquals(NOT_LOGGED_IN, response.getContentAsString());
        // A refused login sets no jfuser cookie.
        assertNull(response.getCookie("jfuser"));
    }

    @Test
    void redirectHandlerSendsToTheLoginTemplateWithWebdomainAndUri() throws Exception {
        // With no cookie, the REDIRECT handler sends the browser to the configured login template,
        // with the requested URL as the redirect parameter.
        assertEquals("http://localhost:18090/jut/login?redirect=http://localhost:8080/jut/page",
                call("/jut/page", null).getRedirectedUrl());
    }

    @Test
    void whiteListedUserWithASupportedCodePassesOthersAreLimited() throws Exception {
        // 18600000001 is white-listed with code 2001 and gets its user body. 18600000002,
        // otherwise identical, is refused with 1002.
        assertTrue(call("/jut/limited", jutCookie("01", "18600000001", "1000", HOUR)).getContentAsString().contains("18600000001"));
        assertEquals(LIMITED, call("/jut/limited", jutCookie("01", "18600000002", "1000", HOUR)).getContentAsString());
        // white-listed, but 4G after-pay (2002) is not supported in province 11
        assertEquals(LIMITED, call("/jut/limited", jutCookie("01", "18600000003", "0000", HOUR)).getContentAsString());
        // On the page variant the same refusal redirects to WebFailed instead of writing 1002.
        assertEquals("http://localhost:8080/jf-order/WebFailed",
                call("/jut/limited-page", jutCookie("01", "18600000002", "1000", HOUR)).getRedirectedUrl());
    }

    @Test
    void whiteListCheckCanBeTurnedOff() throws Exception {
        // Overwrites the whitelistcheck dataId in the shared mock server. With it false,
        // 18600000002 passes the limit.
        MockDiamondServer.setConfigInfo("whitelistcheck", "false");
        try {
            assertTrue(call("/jut/limited", jutCookie("01", "18600000002", "1000", HOUR)).getContentAsString().contains("18600000002"));
        } finally {
            // Restoring in finally keeps a failed assertion from leaving the check off for later
            // tests.
            MockDiamondServer.setConfigInfo("whitelistcheck", "true");
        }
    }

    @Test
    void userInfoFromACookieValue() throws Exception {
        // Taken from the shared context, so its fields are injected, unlike the JUTAuth built with
        // new in ServiceCodeRulesTest.
        JUTAuth jutAuth = ExampleSupport.context().getBean(JUTAuth.class);
        // The user comes from the cookie value alone, on a request with no cookies. Status 1000
        // gives pay type 1.
        AuthBean user = jutAuth.getUserInfo(new MockHttpServletRequest(), jutCookie("02", "01012345678", "1000", HOUR));
        assertEquals("01012345678", user.getUserId());
        assertEquals("1", user.getPayType());
        // A value that does not decode gives null, not an exception.
        assertNull(jutAuth.getUserInfo(new MockHttpServletRequest(), "garbage"));
    }

    @Test
    void resultCodesTellFailuresApart() throws Exception {
        // Every public field of ErrorCode is read as a static. add returns false on a repeated
        // value, and the field name becomes the failure message.
        Set<Object> codes = new HashSet<>();
        for (Field field : ErrorCode.class.getFields()) {
            assertTrue(codes.add(field.get(null)), field.getName());
        }
    }
}
