/*
 * A contract only: implementers decide how open, close and setItems act on the list that getItems
 * returns.
 */
package app.handler;

import androidx.camera.core.UseCase;

import java.util.Collection;
import java.util.List;

/**
 * Holds the use cases bound to a camera and opens or closes them together.
 */
public interface UseCaseHost {
    void open();

    void close();

    List<UseCase> getItems();

    void setItems(Collection<UseCase> items);
}
