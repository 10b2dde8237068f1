/*
 * Keeps a shared cache of support code lists, one per key, each loaded by the Eql query named
 * supportServiceCode with the key as its parameter.
 */
package com.n3.ecs.cache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.n3r.eql.Eql;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SupportCache {
    private static final Logger logger = LoggerFactory.getLogger(SupportCache.class);
    public static LoadingCache<String, List<String>> supportBuilder = CacheBuilder.newBuilder()
            .refreshAfterWrite(1, TimeUnit.MINUTES)
            .build(new CacheLoader<String, List<String>>() {
                @Override
                public List<String> load(String key) throws Exception {
                    logger.info("=========load support code==========");
                    return getSupportCode(key);
                }
            });

    private static List<String> getSupportCode(String key) {
        return new Eql().select("supportServiceCode")
                .params(key).returnType(String.class).execute();
    }
}
