package app.util.disposables;

/**
 * Container for Disposables that allows removing a previously contained Disposable.
 */
public interface DisposableContainer {

    /**
     * Removes the disposable without calling dispose on it.
     * @param disposable the Disposable to remove, not null
     * @return true if successful, false if the Disposable was not in the container
     */
    boolean remove(Disposable disposable);

}
