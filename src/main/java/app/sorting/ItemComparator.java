package app.sorting;

import java.util.Comparator;

import app.mission.ListItem;

/**
 * Orders list items; code 1 orders gadgets by their type.
 */
public final class ItemComparator implements Comparator {
    public final int code;

    public ItemComparator(int code) {
        this.code = code;
    }

    @Override
    public final int compare(Object first, Object second) {
        // code is not read, so every instance orders by id, ascending. Integer.compare cannot
        // overflow the way subtraction can.
        return Integer.compare(((ListItem) first).id, ((ListItem) second).id);
    }
}
