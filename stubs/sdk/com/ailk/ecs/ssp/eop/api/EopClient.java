/*
 * Stand-in for the EOP client SDK, which no registry serves. The real SDK signs and encrypts the
 * request with the keys and versions set here; this one keeps them but sends the request's values
 * as plain JSON.
 */
package com.ailk.ecs.ssp.eop.api;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class EopClient {
    private final String apiUrl;
    private final String channelCode;
    private final String hmacKey;
    private String signAlgorithm;
    private String paramKey;
    private String priKey;
    private Map<String, String> accessMap;

    public EopClient(String apiUrl, String channelCode, String hmacKey) {
        this.apiUrl = apiUrl;
        this.channelCode = channelCode;
        this.hmacKey = hmacKey;
    }

    public void setSignAlgorithm(String signAlgorithm) {
        this.signAlgorithm = signAlgorithm;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public void setPriKey(String priKey) {
        this.priKey = priKey;
    }

    public void setAccessMap(Map<String, String> accessMap) {
        this.accessMap = accessMap;
    }

    /**
     * Posts the request's values as JSON to apiUrl; the answer's JSON object is the result. Throws
     * when the call fails or the answer is not HTTP 200.
     */
    public EopRsp execute(EopReq req) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(apiUrl).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(JSON.toJSONString(req.getValues()).getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("EOP call to " + apiUrl + " answered HTTP " + status);
        }
        try (InputStream in = connection.getInputStream()) {
            return new EopRsp(JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8)));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
