/*
 * Declares a list-to-list transform over ValueSource items with an identifier. DEFAULT_IDENTIFIER
 * wraps a fresh Object created when the interface initializes.
 */
package app.handler;

import androidx.camera.core.impl.Identifier;

import java.util.List;

public interface Processor {
    Identifier DEFAULT_IDENTIFIER = createDefaultIdentifier();

    static Identifier createDefaultIdentifier() {
        Object id = new Object();
        return Identifier.create(id);
    }

    Identifier getIdentifier();

    List<ValueSource> process(List<ValueSource> list);
}
