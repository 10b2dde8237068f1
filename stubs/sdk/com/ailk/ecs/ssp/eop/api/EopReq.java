/*
 * Stand-in for the EOP client SDK, which no registry serves: the values of one request. The real
 * SDK encrypts the values put with putSecuret4KeyValue; this one keeps them as they are.
 */
package com.ailk.ecs.ssp.eop.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class EopReq {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public EopReq(String busiCode) {
        values.put("busicode", busiCode);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void putSecuret4KeyValue(String key, Map<String, String> value) {
        values.put(key, value);
    }

    Map<String, Object> getValues() {
        return values;
    }
}
