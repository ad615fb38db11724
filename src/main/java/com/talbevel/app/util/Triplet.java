package com.talbevel.app.util;

// Three values as one key (equal when all three are equal), e.g. the checked group and child keys of a filter list.
public class Triplet<F, S, T> {

    /**
     * Fields are final, so the hash code stays fixed while the triplet is a map key.
     */
    public final F first;
    public final S second;
    public final T third;

    public Triplet(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Triplet)) {
            return false;
        }
        Triplet<?, ?, ?> triplet = (Triplet<?, ?, ?>) other;
        return equal(first, triplet.first) && equal(second, triplet.second) && equal(third, triplet.third);
    }

    /**
     * Null-aware: two nulls count as equal, and a null never equals a non-null value.
     */
    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Same three fields as equals, with nulls hashing to 0, so equal triplets always share a
        // hash.
        int result = first == null ? 0 : first.hashCode();
        result = 31 * result + (second == null ? 0 : second.hashCode());
        return 31 * result + (third == null ? 0 : third.hashCode());
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ", " + third + ")";
    }
}
