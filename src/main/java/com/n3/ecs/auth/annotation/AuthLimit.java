/*
 * Extra restriction an Auth annotation can add: none, or the user whitelist.
 */
package com.n3.ecs.auth.annotation;

public enum AuthLimit {
    none,        //--没有限制
    white        //--用户白名单
}
