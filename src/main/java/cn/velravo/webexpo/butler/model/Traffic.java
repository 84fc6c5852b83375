/*
 * Declares the Traffic type with no fields or methods.
 */
package cn.velravo.webexpo.butler.model;

public class Traffic {
}
