/*
 * Stand-in for the EOP client SDK, which no registry serves: the answer of one request.
 */
package com.ailk.ecs.ssp.eop.api;

import java.util.Map;

public class EopRsp {
    private final Map<String, Object> result;

    EopRsp(Map<String, Object> result) {
        this.result = result;
    }

    public Map<String, Object> getResult() {
        return result;
    }
}
