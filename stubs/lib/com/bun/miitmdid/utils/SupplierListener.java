/*
 * Stand-in for the MSA OAID SDK's com.bun.miitmdid.utils.SupplierListener (told when ids are
 * ready); nothing in the tree calls or implements its methods.
 */
package com.bun.miitmdid.utils;

public interface SupplierListener {
}
