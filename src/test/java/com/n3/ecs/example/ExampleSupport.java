/*
 * Builds one Spring web context from ExampleConfig and shares it across all test classes. Before
 * that, every file under example/diamond/DEFAULT_GROUP is loaded into the diamond client's mock
 * server, so the beans read the example values. loadSettings can be called again to restore values
 * a test overwrote. jutCookie produces the JUT cookie values the tests send.
 */
package com.n3.ecs.example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;

import org.n3r.diamond.client.impl.MockDiamondServer;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;

/**
 * The example's configuration as Spring joins it, with the example's config center values served
 * by the client's mock server.
 */
public final class ExampleSupport {
    /**
     * Created lazily and kept for the JVM, so both example test classes share one context and one
     * Redis connection factory.
     */
    private static AnnotationConfigWebApplicationContext context;

    public static synchronized AnnotationConfigWebApplicationContext context() throws Exception {
        if (context == null) {
            // The mock values are in place before any bean is created.
            loadSettings();
            context = new AnnotationConfigWebApplicationContext();
            context.register(ExampleConfig.class);
            // A web context needs a ServletContext before refresh. The mock one lets it start
            // without a server, as webAppContextSetup expects.
            context.setServletContext(new MockServletContext());
            context.refresh();
        }
        return context;
    }

    public static MockMvc mockMvc() throws Exception {
        return MockMvcBuilders.webAppContextSetup(context()).build();
    }

    public static void loadSettings() throws Exception {
        MockDiamondServer.setUpMockServer();
        // listFiles returns null when the directory is missing, and the loop would then throw
        // NullPointerException. The working directory must be the project root.
        for (File file : new File("example/diamond/DEFAULT_GROUP").listFiles()) {
            String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // The dataId is the file name without .diamond, so packet.diamond is served as packet,
            // the dataId UopExampleTest overrides.
            MockDiamondServer.setConfigInfo(file.getName().replace(".diamond", ""), content);
        }
    }

    /** A JUT cookie value for a token of one product that expires in expiresInMillis. */
    public static String jutCookie(String loginType, String number, String status, long expiresInMillis) {
        // One product with brand 4G00, province 011, areaCode 110 and cityCode 010. Only
        // userTypeStatus varies.
        JSONObject product = new JSONObject();
        product.put("brand", "4G00");
        product.put("provinceID", "011");
        product.put("areaCode", "110");
        product.put("cityCode", "010");
        product.put("userTypeStatus", status);
        JSONObject token = new JSONObject();
        token.put("loginType", loginType);
        token.put("currentID", number);
        token.put("loginCustid", "cust" + number);
        token.put("nickName", "user" + number);
        token.put("expireTime", System.currentTimeMillis() + expiresInMillis);
        token.put("products", Collections.singletonList(product));
        // URL-safe Base64 without padding needs no escaping inside a cookie. expireTime is
        // absolute epoch milliseconds, so a negative expiresInMillis yields an already expired
        // token.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(JSON.toJSONBytes(token));
    }
}
