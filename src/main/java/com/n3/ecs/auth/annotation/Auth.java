/*
 * Runtime annotation that names the AuthType a handler method requires; errorType defaults to JSON
 * and limit defaults to none.
 */
package com.n3.ecs.auth.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Auth {

    AuthType value();

    AuthErrorType errorType() default AuthErrorType.JSON;

    AuthLimit limit() default AuthLimit.none;
}
