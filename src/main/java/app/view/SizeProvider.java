package app.view;

/**
 * Something that reports how many records it holds (AppHelper.sumSizeWithOffsets adds header and
 * footer rows to it).
 */
public interface SizeProvider {
    /**
     * The record count only, without header or footer rows.
     */
    int getSize();
}
