/*
 * Stateless, so the single INSTANCE is shared. apply ignores its input, including null, and always
 * returns null.
 */
package app.handler;

import androidx.arch.core.util.Function;

/**
 * Maps any value to null: only completion is passed on.
 */
public final class VoidMapper implements Function<Object, Void> {
    public static final VoidMapper INSTANCE = new VoidMapper();

    private VoidMapper() {
    }

    @Override
    public Void apply(Object input) {
        return null;
    }
}
