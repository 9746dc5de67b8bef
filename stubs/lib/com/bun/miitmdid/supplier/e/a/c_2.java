/*
 * Stand-in for an MSA OAID SDK (obfuscated) class com.bun.miitmdid.supplier.e.a.c, named c_2 in
 * the tree; the native supplier b_2 only holds references to them.
 */
package com.bun.miitmdid.supplier.e.a;

public class c_2 {
}
