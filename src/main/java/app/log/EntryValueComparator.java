/*
 * Orders map entries by their Double values, ascending, ignoring the Integer keys.
 */
package app.log;

import java.util.Comparator;
import java.util.Map;

public class EntryValueComparator implements Comparator<Map.Entry<Integer, Double>> {

    @Override
    public int compare(Map.Entry<Integer, Double> o1, Map.Entry<Integer, Double> o2) {

        // Only the sign of the difference is used; a NaN difference falls through to 1.
        double result = o1.getValue() - o2.getValue();
        if (result < 0) {
            return -1;
        } else if (result == 0) {
            return 0;
        } else {
            return 1;
        }
    }

}
