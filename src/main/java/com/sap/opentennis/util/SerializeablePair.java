/*
 * An immutable, serializable pair of two values, built through the of factory, with value-based
 * equality.
 */
package com.sap.opentennis.util;

import java.io.Serializable;

public class SerializeablePair<A, B> implements Serializable {

    private static final long serialVersionUID = 1;
    public final A first;
    public final B second;

    private SerializeablePair(final A first, final B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> SerializeablePair<A, B> of(final A a, final B b) {
        return new SerializeablePair<A, B>(a, b);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SerializeablePair<A, B> other = (SerializeablePair<A, B>) obj;
        // Each element matches when both sides are the same reference, including both null, or
        // when equals says so; generic types are not checked at runtime, hence the unchecked cast.
        return (this.first == other.first || (this.first != null && this.first
                .equals(other.first)))
                && (this.second == other.second || (this.second != null && this.second
                .equals(other.second)));
    }

    @Override
    public int hashCode() {
        // Combines the element hashes with multiplier 37 and treats null as 0; two null elements
        // give 37 * (37 * 7) = 9583.
        int hash = 7;
        hash = 37 * hash + (this.first != null ? this.first.hashCode() : 0);
        hash = 37 * hash + (this.second != null ? this.second.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return String.format("SerializeablePair[%s,%s]", first, second);
    }
}
