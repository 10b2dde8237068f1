package com.n3.ecs.example;

import com.n3.ecs.auth.AuthUtil;
import com.n3.ecs.auth.component.impl.JUTAuth;
import com.n3.ecs.auth.component.impl.UOPAuth;
import com.n3.ecs.auth.interceptor.JUTAuthInterceptor;
import com.n3.ecs.auth.interceptor.UOPAuthInterceptor;
import com.n3.ecs.utils.CookieUtil;
import com.n3.ecs.utils.uop.UopCallUtil;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.DefaultUriBuilderFactory;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * The host's part: creates the library's classes under the names of their @Resource fields and
 * registers both interceptors. Redis is the local one on 127.0.0.1:6379.
 */
@Configuration
@EnableWebMvc
public class ExampleConfig implements WebMvcConfigurer {

    @Bean
    public CookieUtil cookieUtil() {
        return new CookieUtil();
    }

    @Bean
    public AuthUtil authUtil() {
        return new AuthUtil();
    }

    @Bean
    public JUTAuth jutAuth() {
        return new JUTAuth();
    }

    @Bean
    public UOPAuth uopAuth() {
        return new UOPAuth();
    }

    @Bean
    public UopCallUtil uopCallUtil() {
        return new UopCallUtil();
    }

    @Bean
    public RestTemplate restTemplate() {
        // UopCallUtil hands over URLs whose query is encoded already.
        DefaultUriBuilderFactory uriFactory = new DefaultUriBuilderFactory();
        // NONE makes the template send the URL string as given. Under the default mode, an already
        // encoded query would have its percent signs encoded again, so %2F would go out as %252F.
        uriFactory.setEncodingMode(DefaultUriBuilderFactory.EncodingMode.NONE);
        RestTemplate restTemplate = new RestTemplate();
        restTemplate.setUriTemplateHandler(uriFactory);
        return restTemplate;
    }

    @Bean
    public JedisConnectionFactory redisConnectionFactory() {
        // Only host and port are set, so the RedisStandaloneConfiguration defaults apply for
        // password and database (index 0).
        return new JedisConnectionFactory(new RedisStandaloneConfiguration("127.0.0.1", 6379));
    }

    @Bean
    public RedisTemplate<String, Object> authRedisTemplate(JedisConnectionFactory redisConnectionFactory) {
        RedisTemplate<String, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(redisConnectionFactory);
        // The default serializer applies to keys, values and hash entries alike, so everything
        // goes to Redis as plain strings.
        template.setDefaultSerializer(new StringRedisSerializer());
        return template;
    }

    @Bean
    public JUTAuthInterceptor jutAuthInterceptor() {
        return new JUTAuthInterceptor();
    }

    @Bean
    public UOPAuthInterceptor uopAuthInterceptor() {
        return new UOPAuthInterceptor();
    }

    @Bean
    public ExampleController exampleController() {
        return new ExampleController();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Calls to @Bean methods inside a @Configuration class return the container's singletons,
        // so the registered interceptors are the injected beans, not fresh objects. No path
        // pattern is given, so both run on every mapped request, JUT first.
        registry.addInterceptor(jutAuthInterceptor());
        registry.addInterceptor(uopAuthInterceptor());
    }
}
