/*
 * Declares a name getter and an int lookup that takes an int argument.
 */
package app.handler;

public interface ValueSource {
    String getName();

    int lookup(int default_value);
}
