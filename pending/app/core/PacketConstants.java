/*
 * Extends BaseConstants with a default packet type value of zero.
 */
package app.core;

public final class PacketConstants extends BaseConstants {

    public static final int DEFAULT_TYPE = 0x00;
}
