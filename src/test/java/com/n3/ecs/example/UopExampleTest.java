/*
 * Tests the UOP login path against a local HTTP server on port 18090 fed from
 * stubs/server/users.json. The first request carries a _uop_id session cookie, and the response
 * sets _jf_id. Redis then holds accesstoken_ and user_info_ keys for that id, and later requests
 * with only _jf_id find the same user. Other tests call UopCallUtil, UOPAuth and SSPRealCheckUtil
 * directly. All fields are set once in start, so every test shares the server, the Spring context
 * and the Redis data.
 */
package com.n3.ecs.example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.n3.ecs.auth.bean.AuthBean;
import com.n3.ecs.auth.component.impl.UOPAuth;
import com.n3.ecs.utils.eop.SSPRealCheckUtil;
import com.n3.ecs.utils.eop.bean.RealCheckRsp;
import com.n3.ecs.utils.uop.UopCallUtil;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.n3r.diamond.client.impl.MockDiamondServer;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import standin.UopSspServer;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/** Needs Redis on 127.0.0.1:6379 (example/redis.sh); starts the stand-in UOP/SSP server. */
class UopExampleTest {
    private static HttpServer stub;
    private static MockMvc mvc;
    private static UOPAuth uopAuth;
    private static UopCallUtil uop;
    private static RedisTemplate<String, Object> redis;

    @BeforeAll
    @SuppressWarnings("unchecked")
    static void start() throws Exception {
        // The server must listen before the first request leads the library to call out.
        stub = UopSspServer.start(18090, Paths.get("stubs/server/users.json"));
        mvc = ExampleSupport.mockMvc();
        uopAuth = ExampleSupport.context().getBean(UOPAuth.class);
        uop = ExampleSupport.context().getBean(UopCallUtil.class);
        // Looked up by name because the generic type cannot be requested directly, so the cast is
        // unchecked.
        redis = (RedisTemplate<String, Object>) ExampleSupport.context().getBean("authRedisTemplate");
        // Concatenating a null id gives user_info_null. Deleting that key means no entry under it
        // survives an earlier run into the second-user check.
        redis.delete("user_info_null");
    }

    @AfterAll
    static void stop() {
        // A delay of 0 closes the server at once without waiting for open exchanges.
        stub.stop(0);
    }

    private static MockHttpServletResponse call(String path, Cookie... cookies) throws Exception {
        // With no cookies a bare request is sent.
        return cookies.length == 0 ? mvc.perform(get(path)).andReturn().getResponse()
                : mvc.perform(get(path).cookie(cookies)).andReturn().getResponse();
    }

    private static AuthBean user(MockHttpServletResponse response) throws Exception {
        return JSON.parseObject(response.getContentAsString(), AuthBean.class);
    }

    @Test
    void sessionIsExchangedCachedAndLaterServedFromRedis() throws Exception {
        MockHttpServletResponse first = call("/uop/user", new Cookie("_uop_id", "sess-4g"));
        AuthBean user = user(first);
        assertEquals("18600000004", user.getUserId());
        assertEquals("031", user.getProvinceCode());
        assertEquals("2", user.getPayType());
        assertEquals("02", user.getOrigin());
        // Province 031 appears as 31, as 011 appears as 11 in the JUT test.
        assertEquals("31|310", first.getCookie("jfcity").getValue());
        String jfId = first.getCookie("_jf_id").getValue();
        // Both keys use the _jf_id value just set on the response.
        assertNotNull(redis.opsForValue().get("accesstoken_" + jfId));
        assertNotNull(redis.opsForValue().get("user_info_" + jfId));

        // a second user's first login gets that user's own data
        AuthBean second = user(call("/uop/user", new Cookie("_uop_id", "sess-netcard")));
        // Had the two logins shared one cache entry, this would return 18600000004 and the other
        // user's brand and province.
        assertEquals("18600000005", second.getUserId());
        assertEquals("4G01", second.getBrand());
        assertEquals("011", second.getProvinceCode());

        // Only _jf_id is sent, so the user comes from the entries written by the first login.
        assertEquals("18600000004", user(call("/uop/user", new Cookie("_jf_id", jfId))).getUserId());
        assertEquals("18600000004", uopAuth.getUserInfo(new MockHttpServletRequest(), jfId).getUserId());
        // An id with no entry gives null.
        assertNull(uopAuth.getUserInfo(new MockHttpServletRequest(), "no-such-id"));
    }

    @Test
    void unknownSessionIsNotLoggedInAndClearsJfId() throws Exception {
        // The unknown session gives 1001, and the stale _jf_id is deleted with maxAge 0, as
        // CookieUtil.delCookie writes it.
        MockHttpServletResponse response = call("/uop/user", new Cookie("_uop_id", "nobody"), new Cookie("_jf_id", "stale"));
        assertEquals("{\"resultcode\":\"1001\",\"resultdesc\":\"未登录\"}", response.getContentAsString());
        assertEquals(0, response.getCookie("_jf_id").getMaxAge());
        // The UOP login redirect carries the page URL as callback with host 127.0.0.1. The JUT
        // template instead uses redirect with localhost.
        assertEquals("http://localhost:18090/uop/login?callback=http://127.0.0.1:8080/uop/page",
                call("/uop/page").getRedirectedUrl());
    }

    @Test
    void netBrandLoginTypesAndOriginFromMutV() throws Exception {
        // The net-card session gets login type 11, and MUT_V wx makes the origin 08. Without MUT_V
        // the origin is 02, as the first test shows.
        AuthBean netCard = user(call("/uop/user", new Cookie("_uop_id", "sess-netcard"), new Cookie("MUT_V", "wx")));
        assertEquals("11", netCard.getLoginType());
        assertEquals("08", netCard.getOrigin());
        // sess-netcard-06 yields 16, a login type ServiceCodeRulesTest maps to 2008.
        assertEquals("16", user(call("/uop/user", new Cookie("_uop_id", "sess-netcard-06"))).getLoginType());
        // MUT_V jfscwx gives origin 09 for the same session that gave 02 without it.
        assertEquals("09", user(call("/uop/user", new Cookie("_uop_id", "sess-4g"), new Cookie("MUT_V", "jfscwx"))).getOrigin());
    }

    @Test
    void accessLimitOnUop() throws Exception {
        // 18600000004 passes the limit, while sess-nostatus is refused on the page variant and
        // redirected.
        assertEquals("18600000004", user(call("/uop/limited", new Cookie("_uop_id", "sess-4g"))).getUserId());
        assertEquals("http://localhost:8080/jf-order/MobFailed",
                call("/uop/limited-page", new Cookie("_uop_id", "sess-nostatus")).getRedirectedUrl());
    }

    @Test
    void emptyPayStatusAsksSspAndRealCheckFailsToNull() throws Exception {
        // This session carries an empty pay status, yet pay type still comes out 2.
        assertEquals("2", user(call("/uop/user", new Cookie("_uop_id", "sess-nostatus"))).getPayType());
        // The real-name check for 18600000005 answers province 011, net type 99, pay type 1 and
        // business order B05.
        RealCheckRsp check = SSPRealCheckUtil.realCheck("18600000005");
        assertEquals("011", check.getProvinceCode());
        assertEquals("99", check.getNetType());
        assertEquals("1", check.getPayType());
        assertEquals("B05", check.getBusiOrder());
        // Points packet.api_url at port 9 on loopback, so the call cannot complete. realCheck must
        // then return null rather than throw.
        MockDiamondServer.setConfigInfo("packet", "packet.api_url=http://127.0.0.1:9/ssp\n");
        try {
            assertNull(SSPRealCheckUtil.realCheck("18600000005"));
        } finally {
            // Reloading every file restores the packet dataId for later tests.
            ExampleSupport.loadSettings();
        }
    }

    @Test
    void ticketsAndTokensAndBind() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // The chain runs from session to access token, token to ticket, and ticket back to a token
        // for the same user.
        JSONObject token = uop.getAccessTokenByCookie("sess-4g", request);
        String ticket = uop.getTicketByToken(token.getString("access_token"), request).getString("ticket");
        assertEquals("18600000004", uop.getAccessTokenByTicket(ticket, request).getString("user_id"));
        // A ticket works once, and the second exchange gives null.
        assertNull(uop.getAccessTokenByTicket(ticket, request));
        // Binding answers rsp_code 0000 for a valid token and 1001 for the token bad.
        assertEquals("0000", uop.wxOfficialBind(token.getString("access_token"), "cust04", "gh_1", request).getString("rsp_code"));
        assertEquals("1001", uop.wxOfficialBind("bad", "cust04", "gh_1", request).getString("rsp_code"));
    }

    @Test
    void wechatTicketFromTheTokenOrAfterARefresh() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        JSONObject token = uop.getAccessTokenByCookie("sess-netcard", request);
        // getWXTicketByToken reads the access token from the wxaccesstoken cookie.
        request.setCookies(new Cookie("wxaccesstoken", token.getString("access_token")));
        String ticket = uopAuth.getWXTicketByToken(request, new MockHttpServletResponse());
        assertEquals("18600000005", uop.getWXAccessTokenByTicket(ticket, request).getString("user_id"));

        // With an expired access token plus refresh token and customer id, the call refreshes
        // first and writes a new wxaccesstoken cookie.
        request.setCookies(new Cookie("wxaccesstoken", "expired"), new Cookie("wxrefreshtoken", token.getString("refresh_token")),
                new Cookie("wxusercustid", "cust05"));
        MockHttpServletResponse response = new MockHttpServletResponse();
        ticket = uopAuth.getWXTicketByToken(request, response);
        String renewed = response.getCookie("wxaccesstoken").getValue();
        assertNotEquals("expired", renewed);
        assertEquals("18600000005", uop.getAccessTokenByTicket(ticket, request).getString("user_id"));
        // The renewed token, together with customer id cust05, fetches user info that shows brand
        // 4G01.
        assertEquals("4G01", uop.getUserInfoByAccessToken(new JSONObject().fluentPut("access_token", renewed)
                .fluentPut("user_custid", "cust05"), request).getString("brand"));
    }
}
