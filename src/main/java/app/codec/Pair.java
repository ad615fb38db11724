/*
 * Holds two byte-array references, stored as given without copying.
 */
package app.codec;

public final class Pair {
    public final byte[] first;
    public final byte[] second;

    public Pair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
