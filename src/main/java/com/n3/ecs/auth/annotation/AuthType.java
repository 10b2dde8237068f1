package com.n3.ecs.auth.annotation;

public enum AuthType {
    JUT,    //--JUT老认证
    UOP,    //--UOP新认证
}
