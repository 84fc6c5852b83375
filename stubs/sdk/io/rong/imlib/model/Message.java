/*
 * Stand-in for the RongCloud IMLib message model (no registry serves it).
 */
package io.rong.imlib.model;

public class Message {
}
