/*
 * Stores a width-by-height grid of bytes, indexed row-first as grid[y][x] while every accessor
 * takes x before y, and can print the grid as text.
 */
package app.codec;

public final class BitMatrix {
    public final byte[][] grid;
    public final int width;
    public final int height;

    public BitMatrix(int width, int height) {
        this.grid = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public byte get(int x, int y) {
        return grid[y][x];
    }

    public void set(int x, int y, int value) {
        // Keeps only the low 8 bits of value, so 256 is stored as 0.
        grid[y][x] = (byte) value;
    }

    public void setBit(int x, int y, boolean value) {
        grid[y][x] = (byte) (value ? 1 : 0);
    }

    @Override
    public String toString() {
        // Two characters per cell plus two; a 3x2 grid needs 12 cell characters plus 2 newlines,
        // exactly 14, and for taller grids the builder simply grows.
        int capacity = width * 2 * height + 2;
        StringBuilder result = new StringBuilder(capacity);
        for (int y = 0; y < height; y++) {
            byte[] row = grid[y];
            for (int x = 0; x < width; x++) {
                byte b = row[x];
                switch (b) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
