/*
 * Checks a value against a whitelist that the Eql query selectWhiteList fetches and a Guava cache
 * holds, refreshed after a minute. The loader ignores its key, so the whole list lives in one
 * entry. A setting can switch the check off, and any error makes the check fail.
 */
package com.n3.ecs.cache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.n3.ecs.base.utils.PropertiesUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.n3r.eql.Eql;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WhiteListCache {
    private static final Logger logger = LoggerFactory.getLogger(WhiteListCache.class);
    private static LoadingCache<String, List<String>> whiteListBuilder = CacheBuilder.newBuilder()
            .refreshAfterWrite(1, TimeUnit.MINUTES)
            .build(new CacheLoader<String, List<String>>() {
                @Override
                public List<String> load(String key) throws Exception {
                    logger.info("=========load whitelist==========");
                    return getWhiteList();
                }
            });

    private static List<String> getWhiteList() {
        return new Eql().select("selectWhiteList").returnType(String.class).execute();

    }

    public static boolean checkWhiteList(String number) {
        try {
            // Read on every call; Boolean.parseBoolean is true only for "true" in any letter case,
            // so any other value turns the check off and admits every number.
            boolean needCheck = Boolean.parseBoolean(PropertiesUtil.getMiner("", "whitelistcheck", "true"));
            if (!needCheck) {
                logger.info("needn't check whitelist  whitelistcheck配置:" + needCheck + "  手机号: " + number);
                return true;
            }
            // A loader failure surfaces here as an exception and is caught below, so a failing
            // query rejects every number instead of letting it through.
            List<String> whitelist = whiteListBuilder.get("");
            return whitelist.contains(number);
        } catch (Exception e) {
            logger.error("whiteList error " + e.getMessage());
            return false;
        }
    }
}
