/*
 * Gates Spring MVC controller methods that carry an Auth annotation before they run. preHandle
 * reads the annotation and lets the subclass decide whether it applies. If it does, preHandle runs
 * the subclass login check and user lookup, writes extra cookies through AuthUtil, then applies
 * the access limit. Every rejection goes through returnError, which writes a JSON BaseResult or
 * redirects to a login or error URL supplied by the subclass.
 */
package com.n3.ecs.auth.interceptor;

import com.n3.ecs.auth.AuthUtil;
import com.n3.ecs.auth.annotation.Auth;
import com.n3.ecs.auth.annotation.AuthErrorType;
import com.n3.ecs.auth.annotation.AuthLimit;
import com.n3.ecs.auth.bean.AuthBean;
import com.n3.ecs.auth.bean.BaseResult;
import com.n3.ecs.auth.component.SupportServiceCode;
import com.n3.ecs.auth.exception.AuthException;
import com.n3.ecs.cache.WhiteListCache;
import com.n3.ecs.common.ErrorCode;
import com.n3.ecs.common.ServiceConstants;
import com.n3.ecs.utils.HttpUtil;

import java.io.IOException;
import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public abstract class AuthInterceptor implements HandlerInterceptor{
	private static final Logger logger = LoggerFactory.getLogger(AuthInterceptor.class);
	@Resource
	AuthUtil authUtil;

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		// Null for non-controller handlers and for methods without the annotation; isNeedAuth must
		// return false for null, because returnError reads auth without a null check.
		Auth auth = getAuthAnnotation(handler);
		try {
			if (!isNeedAuth(auth)) {
				return true;
			}
			if (auth(request, response)) {
				AuthBean authBean = getAuth(request, response);
				authUtil.setOtherCookies(response, authBean);
				// Cookies are written before the limit check, so a user that checkLimit rejects
				// still receives them.
				checkLimit(auth, authBean);
				return true;
			}
		} catch (AuthException e) {
			returnError(auth, e, request, response);
			return false;
		}
		// A false login check reaches here with no exception, which gives the not-logged-in JSON
		// code or the login redirect.
		returnError(auth, null, request, response);
		return false;
	}

	// 判断是否有权限访问单个URL
	private void checkLimit(Auth auth, AuthBean authBean) throws AuthException {
		if (AuthLimit.none.equals(auth.limit())) return;
		try {
			// isSupport runs only when the whitelist check has passed.
			if (!WhiteListCache.checkWhiteList(authBean.getUserId())||!SupportServiceCode.isSupport(authBean)) {
				throw new AuthException(ServiceConstants.LOGIN_LIMIT,"敬请期待");
			}
			return;
		} catch (Exception e) {
			logger.error(e.getMessage());
			AuthException ex;
//			重新抛出原异常
			if (e instanceof AuthException) {
				ex = (AuthException) e;
			} else{
				ex = new AuthException(ServiceConstants.LOGIN_LIMIT,"敬请期待");
			}
			throw ex;
		}
	}

	//从注解中获取信息
	private Auth getAuthAnnotation(Object handler) {
		if (!(handler instanceof HandlerMethod)) {
			return null;
		}
		HandlerMethod handlerMethod = (HandlerMethod) handler;
		// Only the method's own annotation is read; one placed on the controller class is not seen
		// here.
		return handlerMethod.getMethod().getAnnotation(Auth.class);
	}

	protected abstract boolean isNeedAuth(Auth auth);

	protected abstract boolean auth(HttpServletRequest request, HttpServletResponse response);

	protected abstract AuthBean getAuth(HttpServletRequest request, HttpServletResponse response);

	protected void returnError(Auth auth, AuthException e, HttpServletRequest request, HttpServletResponse response) throws IOException {
		if (Objects.equals(AuthErrorType.JSON, auth.errorType())) {
			BaseResult baseResult = new BaseResult();
			// Example: a JSON-type method with a failed login gets resultcode 1001 and desc 未登录,
			// and an exception with an empty code gets the same result.
			if (null == e||StringUtils.isEmpty(e.getCode())) {
				baseResult.setResultcode(ErrorCode.NOT_LOGIN);
				baseResult.setResultdesc("未登录");
			}else {
				baseResult.setResultcode(e.getCode());
				baseResult.setResultdesc(e.getMessage());
			}
			HttpUtil.returnJsonValue(response, baseResult);
			return;
		}
		// For page requests only the limit code goes to the error URL; any other failure,
		// including a null exception, goes to the login redirect.
		if (null != e && StringUtils.equals(ServiceConstants.LOGIN_LIMIT,e.getCode()))
			response.sendRedirect(getErrorUrl());
		else {
			String url = getRedirect(request);
			logger.info("登录回调 url : "+url);
			response.sendRedirect(url);
		}
	}

	protected abstract String getRedirect(HttpServletRequest request);

	protected  abstract String getErrorUrl();

	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {

	}

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {

	}


}
