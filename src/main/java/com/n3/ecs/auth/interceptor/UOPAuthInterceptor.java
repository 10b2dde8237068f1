/*
 * Follows the same flow as the JUT interceptor but for AuthType.UOP methods, passing the checks to
 * UOPAuth; its login callback is built on mobdomain while its error page uses webdomain.
 */
package com.n3.ecs.auth.interceptor;

import com.n3.ecs.auth.annotation.Auth;
import com.n3.ecs.auth.annotation.AuthType;
import com.n3.ecs.auth.bean.AuthBean;
import com.n3.ecs.auth.component.impl.UOPAuth;
import com.n3.ecs.base.utils.PropertiesUtil;

import java.text.MessageFormat;
import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UOPAuthInterceptor extends AuthInterceptor {
	@Resource
	private UOPAuth uopAuth;

	/**
	 * Read once per instance, with no third argument unlike the JUT login URL; getRedirect uses it
	 * as the MessageFormat pattern.
	 */
	String redirect = PropertiesUtil.getMiner("auth", "UOPAuth.loginUrl");

	@Override
	protected boolean isNeedAuth(Auth auth) {
		return Objects.nonNull(auth) && Objects.equals(auth.value(), AuthType.UOP);
	}

	@Override
	protected boolean auth(HttpServletRequest request, HttpServletResponse response) {
		return uopAuth.isLogin(request,response);
	}
	@Override
	protected AuthBean getAuth(HttpServletRequest request, HttpServletResponse response) {
		return uopAuth.getUserInfo(request,response);
	}

	@Override
	protected String getRedirect(HttpServletRequest request) {
		String callbackUrl = PropertiesUtil.getMiner("jfPath", "mobdomain") + request.getRequestURI();
		// Example: a mobdomain value D and request path /a/b give the callback D/a/b, placed
		// wherever the pattern has {0}.
		return MessageFormat.format(redirect, callbackUrl);
	}

	@Override
	protected String getErrorUrl() {
		return PropertiesUtil.getMiner("jfPath", "webdomain") + "/jf-order/MobFailed";
	}
}
