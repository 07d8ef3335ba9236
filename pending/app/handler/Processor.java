package app.handler;

import camera.Identifier;
import camera.IdentifierImpl;

import java.util.List;

public interface Processor {
    /**
     * Built once when the interface initialises, wrapping a fresh Object.
     */
    Identifier DEFAULT_IDENTIFIER = createDefaultIdentifier();

    static Identifier createDefaultIdentifier() {
        Object id = new Object();
        return new IdentifierImpl(id);
    }

    Identifier getIdentifier();

    List<ValueSource> process(List<ValueSource> list);
}
