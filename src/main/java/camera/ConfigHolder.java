/*
 * Implements UseCaseHost, and its nested KeyList turns a set of cameras into the list of their
 * camera ids, kept in the set's iteration order. KeyList equality and hash depend only on that id
 * list, so two lists with the same ids in the same order are interchangeable.
 */
package camera;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraInternal;

import app.handler.UseCaseHost;

public final class ConfigHolder implements UseCaseHost {
    public static final class KeyList {
        public final List<String> keys = new ArrayList<>();

        /**
         * Ids are added in iteration order, and a LinkedHashSet iterates in insertion order, so
         * the same cameras added in a different order give an unequal key.
         */
        public KeyList(LinkedHashSet<CameraInternal> useCases) {
            super();
            for(CameraInternal useCase : useCases) {
                keys.add(useCase.getCameraInfoInternal().getCameraId());
            }
        }

        @Override
        public boolean equals(Object other) {
            if((other instanceof KeyList)) {
                return keys.equals(((KeyList)other).keys);
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Multiplying the list hash by 53 still gives equal lists equal hashes, which keeps
            // hashCode consistent with equals.
            return keys.hashCode() * 53;
        }
    }

    public ConfigHolder() {
        super();
    }

    public void close() {
        throw new NullPointerException();
    }

    public List<UseCase> getItems() {
        throw new NullPointerException();
    }

    public void open() {
        throw new NullPointerException();
    }

    public void setItems(Collection<UseCase> items) {
        throw new NullPointerException();
    }
}
