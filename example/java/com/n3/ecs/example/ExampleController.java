/*
 * Exposes eight endpoints, four per login scheme, that differ only in their @Auth settings: plain,
 * REDIRECT error type, white-list limit, or both. Every variant delegates to jutUser or uopUser. A
 * request that reaches a handler therefore gets the same user JSON, and only the interceptor's
 * reaction to a refused request changes between paths.
 */
package com.n3.ecs.example;

import com.n3.ecs.auth.annotation.Auth;
import com.n3.ecs.auth.annotation.AuthErrorType;
import com.n3.ecs.auth.annotation.AuthLimit;
import com.n3.ecs.auth.annotation.AuthType;
import com.n3.ecs.auth.component.impl.JUTAuth;
import com.n3.ecs.auth.component.impl.UOPAuth;
import com.n3.ecs.utils.HttpUtil;

import java.io.IOException;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Each handler answers the current user's AuthBean as JSON.
 */
@Controller
public class ExampleController {
    @Resource
    private JUTAuth jutAuth;

    @Resource
    private UOPAuth uopAuth;

    @Auth(AuthType.JUT)
    @RequestMapping("/jut/user")
    public void jutUser(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // getUserInfo takes the response as well as the request. Whatever it returns is serialized
        // by fastjson as the body.
        HttpUtil.returnJsonValue(response, jutAuth.getUserInfo(request, response));
    }

    @Auth(value = AuthType.JUT, errorType = AuthErrorType.REDIRECT)
    @RequestMapping("/jut/page")
    public void jutPage(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The body is the same as /jut/user. With REDIRECT, JutExampleTest sees a redirect to the
        // login template instead of the JSON refusal.
        jutUser(request, response);
    }

    /**
     * The white limit adds the access check. In JutExampleTest a logged-in number outside the
     * white list gets resultcode 1002 here.
     */
    @Auth(value = AuthType.JUT, limit = AuthLimit.white)
    @RequestMapping("/jut/limited")
    public void jutLimited(HttpServletRequest request, HttpServletResponse response) throws IOException {
        jutUser(request, response);
    }

    @Auth(value = AuthType.JUT, errorType = AuthErrorType.REDIRECT, limit = AuthLimit.white)
    @RequestMapping("/jut/limited-page")
    public void jutLimitedPage(HttpServletRequest request, HttpServletResponse response) throws IOException {
        jutUser(request, response);
    }

    @Auth(AuthType.UOP)
    @RequestMapping("/uop/user")
    public void uopUser(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // In UopExampleTest the user is found from a _uop_id session cookie on first login, or
        // from a _jf_id cookie afterwards.
        HttpUtil.returnJsonValue(response, uopAuth.getUserInfo(request, response));
    }

    @Auth(value = AuthType.UOP, errorType = AuthErrorType.REDIRECT)
    @RequestMapping("/uop/page")
    public void uopPage(HttpServletRequest request, HttpServletResponse response) throws IOException {
        uopUser(request, response);
    }

    @Auth(value = AuthType.UOP, limit = AuthLimit.white)
    @RequestMapping("/uop/limited")
    public void uopLimited(HttpServletRequest request, HttpServletResponse response) throws IOException {
        uopUser(request, response);
    }

    /**
     * A user refused by the limit is redirected, to the MobFailed page in UopExampleTest, where
     * the JUT variant uses WebFailed.
     */
    @Auth(value = AuthType.UOP, errorType = AuthErrorType.REDIRECT, limit = AuthLimit.white)
    @RequestMapping("/uop/limited-page")
    public void uopLimitedPage(HttpServletRequest request, HttpServletResponse response) throws IOException {
        uopUser(request, response);
    }
}
