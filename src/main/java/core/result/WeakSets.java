/*
 * Loading the class runs a static initializer that builds a WeakHashMap-backed set.
 */
package core.result;

import java.util.Collections;
import java.util.WeakHashMap;

public abstract class WeakSets {

    static {
        Collections.newSetFromMap(new WeakHashMap());
    }
}
