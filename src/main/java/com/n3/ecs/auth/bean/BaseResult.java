package com.n3.ecs.auth.bean;

/**
 * The JSON answer of a refused request: a code from ErrorCode or ServiceConstants and its text.
 */
public class BaseResult {
    private String resultcode;
    private String resultdesc;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }
}
