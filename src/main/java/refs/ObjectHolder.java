/*
 * Wraps one mutable reference, null by default, so a lambda can reassign it.
 */
package refs;

/**
 * A mutable reference captured by a callback (Kotlin's Ref.ObjectRef).
 */
public final class ObjectHolder<T> {
    public T value;
}
