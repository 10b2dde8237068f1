/*
 * Calls a UOP auth service over HTTP to trade tickets, login cookies and access tokens for one
 * another and for user info, with variants that present WeChat credentials instead. Each public
 * method builds a parameter map, fills the shared app code, secret and grant type through
 * fillNormalParams or fillWXNormalParams, and then adds its own fields. It then POSTs with a null
 * body to the URL that HttpUtil.buildQuery makes from the endpoint and map, and parses the reply
 * as JSON. All methods but wxOfficialBind pass the reply through checkResult and return null
 * unless rsp_code is the string 0000. Endpoints and credentials are read from Miner configuration
 * each time an instance is constructed.
 */
package com.n3.ecs.utils.uop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.n3.ecs.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.n3r.diamond.client.Miner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.client.RestTemplate;

/**
 * 
 * UOP调用工具类
 */
public class UopCallUtil {

	private static final Logger logger = LoggerFactory.getLogger(UopCallUtil.class);

	@Resource
	private RestTemplate restTemplate;

	/**
	 * Each initialiser performs its own Miner lookup once per instance; the auth group holds the
	 * standard endpoints and the app code and secret sent by fillNormalParams.
	 */
	private String sessionUrl = new Miner().getMiner("auth").getString("uop.sessiontoken");

	private String userInfoUrl = new Miner().getMiner("auth").getString("uop.userinfo");

	private String newtokenurl = new Miner().getMiner("auth").getString("uop.newtoken");

	private String ticketurl = new Miner().getMiner("auth").getString("uop.ticket");

	private String appcode = new Miner().getMiner("auth").getString("uop.appcode");

	private String appsecret = new Miner().getMiner("auth").getString("uop.appsecret");

	/**
	 * The WechatLogin group supplies the separate app code and secret sent by fillWXNormalParams,
	 * plus the refresh and official-bind endpoints.
	 */
	private String wxappcode = new Miner().getMiner("WechatLogin").getString("wxappcode");
	
	private String wxappsecret = new Miner().getMiner("WechatLogin").getString("wxappsecret");
	
	private String refreshTokenUrl = new Miner().getMiner("WechatLogin").getString("wxRefreshToken");
	
	private String wxofficialBindurl = new Miner().getMiner("WechatLogin").getString("wxOfficialBind");

	private String wxOfficialSign = new Miner().getMiner("WechatLogin").getString("wxOfficialSign");

	/**
	 * Description: 获取accesstoken
	 * 
	 * @param ticket
	 * @return
	 * @throws Exception
	 */
	public JSONObject getAccessTokenByTicket(String ticket, HttpServletRequest request) throws Exception {
		logger.info("new token begin ticket:" + ticket);
		Map<String, String> tokenParameters = new HashMap<String, String>();
		fillNormalParams(tokenParameters, request, "token");
		tokenParameters.put("ticket", ticket);
		// RestTemplate returns the response body as a String and, with its default error handling,
		// throws on 4xx and 5xx statuses, so those propagate out of this method.
		String tokenResult = restTemplate.postForObject(HttpUtil.buildQuery(newtokenurl, tokenParameters, "utf-8"), null, String.class);
		logger.info("new token end result:" + tokenResult);
		JSONObject accessToken = JSON.parseObject(tokenResult);
		// A reply with any rsp_code other than "0000" becomes null, so the caller cannot see the
		// error code or message.
		return checkResult(accessToken) ? accessToken : null;
	}
	
	/**
	 * 
	 * Description: 获取微信accesstoken
	 * @param ticket
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public JSONObject getWXAccessTokenByTicket(String ticket, HttpServletRequest request) throws Exception {
		logger.info("new WXtoken begin ticket:" + ticket);
		Map<String, String> tokenParameters = new HashMap<String, String>();
		// Same exchange and same endpoint as getAccessTokenByTicket; only the WeChat app code and
		// secret are sent, and no real_ip.
		fillWXNormalParams(tokenParameters, request, "token");
		tokenParameters.put("ticket", ticket);
		String tokenResult = restTemplate.postForObject(HttpUtil.buildQuery(newtokenurl, tokenParameters, "utf-8"), null, String.class);
		logger.info("new WXtoken end result:" + tokenResult);
		JSONObject accessToken = JSON.parseObject(tokenResult);
		return checkResult(accessToken) ? accessToken : null;
	}

	/**
	 * 
	 * Description: 通过access_token获取票据
	 * @param token
	 * @return
	 * @throws Exception 
	 */
	public JSONObject getTicketByToken(String token, HttpServletRequest request) throws Exception {
		logger.info("get ticket begin token:" + token);
		Map<String, String> tokenParameters = new HashMap<String, String>();
		// grant_type ticket with an access_token asks ticketurl for a ticket, the reverse of
		// getAccessTokenByTicket.
		fillNormalParams(tokenParameters, request, "ticket");
		tokenParameters.put("access_token", token);
		String tokenResult = restTemplate.postForObject(HttpUtil.buildQuery(ticketurl, tokenParameters, "utf-8"), null, String.class);
		logger.info("get ticket end result:" + tokenResult);
		JSONObject ticket = JSON.parseObject(tokenResult);
		return checkResult(ticket) ? ticket : null;
	}

	/**
	 * 
	 * Description: 通过access_token获取微信票据
	 * @param token
	 * @param request
	 * @return
	 * @throws Exception 
	 */
	public JSONObject getWXTicketByToken(String token, HttpServletRequest request) throws Exception {
		logger.info("get WXticket begin token:" + token);
		Map<String, String> tokenParameters = new HashMap<String, String>();
		// Same ticket request as getTicketByToken, but under the WeChat app credentials and
		// without real_ip.
		fillWXNormalParams(tokenParameters, request, "ticket");
		tokenParameters.put("access_token", token);
		String tokenResult = restTemplate.postForObject(HttpUtil.buildQuery(ticketurl, tokenParameters, "utf-8"), null, String.class);
		logger.info("get WXticket end result:" + tokenResult);
		JSONObject ticket = JSON.parseObject(tokenResult);
		return checkResult(ticket) ? ticket : null;
	}
	
	/**
	 * Description: 微信绑定
	 * @param token
	 * @param request
	 * @return
	 * @throws Exception 
	 */
	public JSONObject wxOfficialBind(final String token, String user_custid, String state, final HttpServletRequest request) throws Exception {
		logger.info("wechat bind begin :" + token);
		Map<String, String> tokenParameters = new HashMap<String, String>();
		// The caller's state value is sent as official_account, next to the user's access token
		// and customer id.
		fillWXNormalParams(tokenParameters, request, "official_bind");
		tokenParameters.put("access_token", token);
		tokenParameters.put("user_custid", user_custid);
		tokenParameters.put("official_account", state);
		String wxBindResult = restTemplate.postForObject(HttpUtil.buildQuery(wxofficialBindurl, tokenParameters, "utf-8"), null, String.class);
		logger.info("get wechat bind end result:" + wxBindResult);
		// Unlike the other methods, the parsed reply is returned without checkResult, so the
		// caller must inspect rsp_code itself.
		return JSON.parseObject(wxBindResult);
	}
	
	/**
	 * Description: 微信刷新token
	 * @param refresh_token
	 * @param request
	 * @return
	 * @throws Exception 
	 */
	public JSONObject wxRefreshToken(final String refresh_token, String user_custid, final HttpServletRequest request) throws Exception {
		logger.info("wechat refresh token:{}", refresh_token);
		Map<String, String> tokenParameters = new HashMap<String, String>();
		// grant_type refresh_token posts to the WeChat refresh endpoint; a successful reply is
		// expected to carry the new token fields.
		fillWXNormalParams(tokenParameters, request, "refresh_token");
		tokenParameters.put("refresh_token", refresh_token);
		tokenParameters.put("user_custid", user_custid);
		String wxTokenResult = restTemplate.postForObject(HttpUtil.buildQuery(refreshTokenUrl, tokenParameters, "utf-8"), null, String.class);
		logger.info("get wechat bind end result:" + wxTokenResult);
		JSONObject tokenResult = JSON.parseObject(wxTokenResult);
		return checkResult(tokenResult) ? tokenResult : null;
	}

	/**
	 * 
	 * Description: 通过cookie获取accesstoken
	 * @param loginCookie
	 * @return
	 */
	public JSONObject getAccessTokenByCookie(String loginCookie, HttpServletRequest request) {
		logger.info("session token begin cookie:" + loginCookie);
		Map<String, String> tokenParameters = new HashMap<String, String>();
		fillNormalParams(tokenParameters, request, "session");
		tokenParameters.put("session", loginCookie);
		// The logged copy drops app_secret, so the secret stays out of the log while the real
		// request still carries it.
		Map<String, String> logParameters = new HashMap<String, String>(tokenParameters);
		logParameters.remove("app_secret");
		logger.info(JSON.toJSONString(logParameters));
		String tokenResult = restTemplate.postForObject(HttpUtil.buildQuery(sessionUrl, tokenParameters, "utf-8"), null, String.class);
		logger.info("session token end result:" + tokenResult);
		JSONObject accessToken = JSON.parseObject(tokenResult);
		return checkResult(accessToken) ? accessToken : null;
	}

	/**
	 * 
	 * Description: 获取用户信息
	 * @param accessToken
	 * @param request
	 * @return
	 */
	public JSONObject getUserInfoByAccessToken(Map accessToken, HttpServletRequest request) {
		logger.info("user info begin accesstoken:");
		Map<String, String> tokenParameters = new HashMap<String, String>();
		fillNormalParams(tokenParameters, request, "userinfo");
		// accessToken is expected to be a token reply such as getAccessTokenByTicket returns; a
		// non-String value under either key throws ClassCastException, and a missing key sends
		// null.
		tokenParameters.put("access_token", (String) accessToken.get("access_token"));
		tokenParameters.put("user_custid", (String) accessToken.get("user_custid"));
		Map<String, String> logParameters = new HashMap<String, String>(tokenParameters);
		logParameters.remove("app_secret");
		logger.info(JSON.toJSONString(logParameters));
		String tokenResult = restTemplate.postForObject(HttpUtil.buildQuery(userInfoUrl, tokenParameters, "utf-8"), null, String.class);
		logger.info("user info begin accesstoken:" + tokenResult);
		JSONObject userinfo = JSON.parseObject(tokenResult);
		return checkResult(userinfo) ? userinfo : null;
	}

	/**
	 * Example: {"rsp_code":"0000",...} passes, while {"rsp_code":"1001"}, {} and null fail; equals
	 * compares against a String, so a numeric rsp_code also fails.
	 */
	private static boolean checkResult(JSONObject token) {
		if (null == token || token.isEmpty()) {
			return false;
		} else if ("0000".equals(token.get("rsp_code"))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * channel_code is always sent empty, and real_ip is the remote address the servlet container
	 * sees, which is the nearest proxy's address if one sits in front.
	 */
	private void fillNormalParams(Map<String, String> tokenParameters, HttpServletRequest request, String grantType) {
		tokenParameters.put("app_code", appcode);
		tokenParameters.put("app_secret", appsecret);
		tokenParameters.put("grant_type", grantType);
		tokenParameters.put("channel_code", "");
		tokenParameters.put("real_ip", request.getRemoteAddr());
	}
	
	/**
	 * Unlike fillNormalParams, this adds no real_ip and never reads request, so the WeChat methods
	 * use request only by passing it here.
	 */
	private void fillWXNormalParams(Map<String, String> tokenParameters, HttpServletRequest request, String grantType) {
		tokenParameters.put("app_code", wxappcode);
		tokenParameters.put("app_secret", wxappsecret);
		tokenParameters.put("grant_type", grantType);
		tokenParameters.put("channel_code", "");
	}
}
