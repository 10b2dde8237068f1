package com.n3.ecs.base.utils;

import org.apache.commons.lang.StringUtils;
import org.n3r.diamond.client.Miner;

/**
 * Values from the config center. A group is a dataId holding properties and the key is looked up
 * in it; an empty group reads the dataId named by the key itself.
 */
public class PropertiesUtil {

    public static String getMiner(String group, String key) {
        return getMiner(group, key, null);
    }

    public static String getMiner(String group, String key, String defaultValue) {
        if (StringUtils.isEmpty(group)) {
            return new Miner().getString(key, defaultValue);
        }
        return new Miner().getMiner(group).getString(key, defaultValue);
    }
}
