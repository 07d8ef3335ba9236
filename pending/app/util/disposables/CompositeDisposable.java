/*
 * Keeps a group of Disposable objects so they can be disposed together, behind a one-way disposed
 * flag. Every public method branches on kind, and both branches follow the same steps over
 * different storage. add creates the storage on first use and, once the container is disposed,
 * disposes the incoming item instead of keeping it. remove detaches an item without disposing it,
 * removeAndDispose chains the two, and dispose sets the flag, detaches the whole storage and
 * disposes each item it held. The storage field is only touched while holding this object's
 * monitor, and the volatile flag allows unlocked early exits.
 */
package app.util.disposables;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import toast.ToastUtils;
import exceptions.CompositeException;
import util.ExceptionFactory;
import util.OpenHashSet;

/**
 * A disposable container that can hold onto multiple other disposables.
 * Kind 0 keeps them in an {@link OpenHashSet}, any other kind in a {@link LinkedList}.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Null until the first add and again after dispose; the casts below rely on kind never
     * changing, since kind decides which collection is stored here.
     */
    public Object resources;
    /**
     * Set to true once, inside the lock, and never reset; volatile so the unlocked checks see a
     * dispose made on another thread.
     */
    public volatile boolean disposed;

    public final int kind;

    public CompositeDisposable(int kind) {
        this.kind = kind;
    }

    @Override
    public void dispose() {
        switch (kind) {
            case 0: {
                // Unlocked fast path, so a repeated dispose returns without taking the lock. The
                // check is repeated inside the lock because another thread may have disposed in
                // between, which keeps the items from being disposed twice.
                if (!disposed) {
                    OpenHashSet<Disposable> set;
                    synchronized (this) {
                        if (disposed) {
                            return;
                        }
                        disposed = true;
                        set = (OpenHashSet<Disposable>)resources;
                        // Detaching the storage under the lock means later add calls see disposed
                        // and dispose their item directly, while the items taken here are disposed
                        // after the lock is released.
                        resources = null;
                    }
                    if (set != null) {
                        List<Throwable> errors = null;
                        // The key array is walked directly; empty slots hold null, which the
                        // instanceof check skips.
                        Object[] array = set.keys;
                        for (Object o : array) {
                            if (o instanceof Disposable) {
                                try {
                                    ((Disposable)o).dispose();
                                } catch (Throwable t) {
                                    ToastUtils.showError(t);
                                    // A failing item does not stop the loop: with three items
                                    // where the second throws, the first and third are still
                                    // disposed and the one error is rethrown afterwards.
                                    if (errors == null) {
                                        errors = new ArrayList<>();
                                    }
                                    errors.add(t);
                                }
                            }
                        }
                        if (errors != null) {
                            // A single error goes out through ExceptionFactory.wrap; two or more
                            // are bundled into one CompositeException in the order they occurred.
                            if (errors.size() == 1) {
                                throw ExceptionFactory.wrap(errors.get(0));
                            }
                            throw new CompositeException(errors);
                        }
                    }
                }
                break;
            }
            default: {
                if (!disposed) {
                    List<Disposable> set;
                    synchronized (this) {
                        if (disposed) {
                            return;
                        }
                        disposed = true;
                        set = (List<Disposable>) resources;
                        resources = null;
                    }
                    if (set != null) {
                        List<Throwable> errors = null;
                        // Items are disposed in insertion order, and since a LinkedList keeps
                        // duplicates, an item added twice is disposed twice.
                        for (Disposable o : set) {
                            try {
                                o.dispose();
                            } catch (Throwable e) {
                                ToastUtils.showError(e);

                                if (errors == null) {
                                    errors = new ArrayList<>();
                                }
                                errors.add(e);
                            }
                        }
                        if (errors != null) {
                            if (errors.size() == 1) {
                                throw ExceptionFactory.wrap(errors.get(0));
                            }
                            throw new CompositeException(errors);
                        }
                    }
                }
            }
        }
    }

    /**
     * Attempts to remove the disposable from this container without disposing it.
     * @param disposable the disposable to remove, not null
     * @return true if the disposable was successfully removed from this container
     */
    @Override
    public boolean remove(Disposable disposable) {
        switch (kind) {
            case 0: {
                // The null check comes before the disposed check, so a null argument throws even
                // on a disposed container.
                Objects.requireNonNull(disposable, "disposable is null");
                if (!disposed) {
                    synchronized (this) {
                        if (disposed) {
                            return false;
                        }

                        OpenHashSet<Disposable> set = (OpenHashSet<Disposable>)resources;
                        if (set != null) {
                            Object[] keys = set.keys;
                            int mask = set.mask;
                            // The start slot is the mixed hash masked by set.mask: a mixed hash of
                            // 13 with a mask of 7 starts at slot 5, and the steps below wrap from
                            // slot 7 back to 0.
                            int pos = OpenHashSet.mix(disposable.hashCode()) & mask;
                            Object current = keys[pos];
                            // linear probing until the entry or an empty slot is found
                            while (current != null) {
                                if (current.equals(disposable)) {
                                    set.removeEntry(pos, keys, mask);
                                    return true;
                                }
                                pos = (pos + 1) & mask;
                                current = keys[pos];
                            }
                        }
                    }
                }
                return false;
            }
            default: {
                Objects.requireNonNull(disposable, "Disposable item is null");
                if (!disposed) {
                    synchronized (this) {
                        if (disposed) {
                            return false;
                        }

                        List<Disposable> set = (List<Disposable>) resources;
                        // List.remove drops only the first equal element, so an item added twice
                        // needs two calls before it is gone.
                        if (set != null && set.remove(disposable)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
    }

    /**
     * Adds a disposable to this container or disposes
     * it if the container has been disposed.
     * @param disposable the disposable to add
     * @return true if successful, false if this container has been disposed
     */
    public boolean add(Disposable disposable) {
        switch (kind) {
            case 0: {
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            OpenHashSet<Disposable> set = (OpenHashSet<Disposable>)resources;
                            // The storage is created only on the first add, so a container that
                            // never receives an item allocates none.
                            if (set == null) {
                                set = new OpenHashSet<>();
                                resources = set;
                            }
                            set.add(disposable);
                            return true;
                        }
                    }
                }
                // Reached when the container is already disposed: the item is disposed on the spot
                // rather than left undisposed, and false tells the caller it was not kept.
                disposable.dispose();
                return false;
            }
            default: {
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            List<Disposable> set = (List<Disposable>) resources;
                            if (set == null) {
                                set = new LinkedList<>();
                                resources = set;
                            }
                            set.add(disposable);
                            return true;
                        }
                    }
                }
                disposable.dispose();
                return false;
            }
        }
    }

    /**
     * Returns true if this container has been disposed.
     * @return true if this container has been disposed
     */
    public boolean isDisposed() {
        // Both branches return the same volatile flag.
        switch (kind) {
            default: {
                return disposed;
            }
            case 0: {
                return disposed;
            }
        }
    }

    /**
     * Removes the given disposable from this container and then disposes it.
     * @param disposable the disposable to remove and dispose, not null
     * @return true if the operation was successful
     */
    public boolean removeAndDispose(Disposable disposable) {
        switch (kind) {
            default: {
                // dispose runs only when remove returned true, so an item this container did not
                // hold, or any item once the container is disposed, is left as it is.
                if (this.remove(disposable)) {
                    disposable.dispose();
                    return true;
                }
                return false;
            }
            case 0: {
                if (this.remove(disposable)) {
                    disposable.dispose();
                    return true;
                }
                return false;
            }
        }
    }
}
