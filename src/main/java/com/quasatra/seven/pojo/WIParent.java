/*
 * Empty base type that video items extend.
 */
package com.quasatra.seven.pojo;

public class WIParent {
}
