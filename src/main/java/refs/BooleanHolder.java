/*
 * Wraps one mutable boolean, false by default, so a lambda can change it.
 */
package refs;

/**
 * A mutable boolean captured by a callback (Kotlin's Ref.BooleanRef).
 */
public class BooleanHolder {
    public boolean value;
}
