/*
 * Stand-in for the robot SDK (no registry serves it): marks a String as the name of a sound
 * resource of the speech service.
 */
package com.qualefen.coreservice.client;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotated String names one of the sound resources that the speech service can play. Only
 * documentation: it is not kept in the class files.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.METHOD})
public @interface SoundResourcesDef {
}
