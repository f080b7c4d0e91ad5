package app.mission;

/**
 * Pairs a MapController with an index for the i2.f_2 callback.
 */
public final class IndexedCallback implements i2.f_2 {

    public final int index;
    public final MapController owner;

    public IndexedCallback(MapController owner, int index) {
        this.index = index;
        this.owner = owner;
    }
}
