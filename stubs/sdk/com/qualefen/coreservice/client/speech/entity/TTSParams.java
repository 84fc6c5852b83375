/*
 * Stand-in for the robot SDK (no registry serves it): marks a String as a text-to-speech
 * parameter type of the speech service.
 */
package com.qualefen.coreservice.client.speech.entity;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotated String names a text-to-speech parameter (voice, volume, speed and the like) of the
 * speech service. Only documentation: it is not kept in the class files.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.METHOD})
public @interface TTSParams {
}
