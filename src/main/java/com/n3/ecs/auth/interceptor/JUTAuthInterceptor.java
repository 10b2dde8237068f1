/*
 * Handles methods annotated with AuthType.JUT by passing the login check and user lookup to the
 * injected JUTAuth bean, and builds redirect and error URLs on the webdomain setting.
 */
package com.n3.ecs.auth.interceptor;

import com.n3.ecs.auth.annotation.Auth;
import com.n3.ecs.auth.annotation.AuthType;
import com.n3.ecs.auth.bean.AuthBean;
import com.n3.ecs.auth.component.impl.JUTAuth;
import com.n3.ecs.base.utils.PropertiesUtil;

import java.text.MessageFormat;
import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JUTAuthInterceptor extends AuthInterceptor {
	@Resource
	private JUTAuth jutAuth;

	/**
	 * Read once when the instance is created and used as a MessageFormat pattern whose {0}
	 * receives the callback URL.
	 */
	String redirect = PropertiesUtil.getMiner("auth","JUTAuth.loginUrl","http://login.example");

	@Override
	protected boolean isNeedAuth(Auth auth) {
		return Objects.nonNull(auth) && Objects.equals(auth.value(), AuthType.JUT);
	}

	@Override
	protected boolean auth(HttpServletRequest request, HttpServletResponse response) {
		return jutAuth.isLogin(request,response);
	}

	@Override
	protected AuthBean getAuth(HttpServletRequest request, HttpServletResponse response) {
		return jutAuth.getUserInfo(request,response);
	}


	@Override
	protected String getRedirect(HttpServletRequest request) {
		String callbackUrl = PropertiesUtil.getMiner("jfPath", "webdomain") + request.getRequestURI();
		// The callback is webdomain plus the request path without its query string, inserted
		// without URL encoding; a single quote in the pattern would be taken as MessageFormat
		// quoting.
		return MessageFormat.format(redirect, callbackUrl);
	}

	@Override
	protected String getErrorUrl() {
		return PropertiesUtil.getMiner("jfPath", "webdomain") + "/jf-order/WebFailed";
	}
}
