package com.sap.opentennis.adapterdelegates;

/**
 * An interface that will unwrap Model items from other types (e.g. Strings or Ints) so we can retain generic handling for item types.
 */
public interface DataHolder<T> {
    /**
     * Returns the wrapped model. Header-style holders return null here.
     */
    T getData();
}
