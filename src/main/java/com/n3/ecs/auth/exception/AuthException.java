package com.n3.ecs.auth.exception;

/**
 * A refused request; the code is sent as resultcode and the message as resultdesc.
 */
public class AuthException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String code;

    public AuthException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
