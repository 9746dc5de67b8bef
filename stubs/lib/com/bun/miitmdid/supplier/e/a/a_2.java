/*
 * Stand-in for an MSA OAID SDK (obfuscated) class com.bun.miitmdid.supplier.e.a.a, named a_2 in
 * the tree; the native supplier b_2 only holds a reference to one.
 */
package com.bun.miitmdid.supplier.e.a;

public class a_2 {
}
