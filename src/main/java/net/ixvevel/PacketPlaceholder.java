/*
 * Empty class with no fields or methods.
 */
package net.ixvevel;

public class PacketPlaceholder {
}
