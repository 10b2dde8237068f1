package com.n3.ecs.utils;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public class HttpUtil {

    /**
     * Writes the object as the UTF-8 JSON body of the response.
     */
    public static void returnJsonValue(HttpServletResponse response, Object object) throws IOException {
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/json;charset=UTF-8");
        response.getWriter().write(JSON.toJSONString(object));
        response.getWriter().flush();
    }

    /**
     * Appends the parameters to the URL, each name and value URL-encoded in the charset; a null
     * value is left out.
     */
    public static String buildQuery(String url, Map<String, String> params, String charset) {
        StringBuilder query = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() == null) {
                    continue;
                }
                query.append(separator).append(URLEncoder.encode(param.getKey(), charset))
                        .append('=').append(URLEncoder.encode(param.getValue(), charset));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("unknown charset " + charset, e);
        }
        return query.toString();
    }
}
