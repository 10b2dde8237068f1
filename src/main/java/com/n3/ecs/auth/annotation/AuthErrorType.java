package com.n3.ecs.auth.annotation;

/**
 * Chooses how a failed auth check is answered.
 */
public enum AuthErrorType {
    REDIRECT,     //--跳转登录 适合页面
    JSON          //--返回json 适合接口
}
