/*
 * Marks a plain subclass of base.Base as deprecated, adding no members.
 */
package app.legacy;

@Deprecated
public class DeprecatedBase extends base.Base {
}
