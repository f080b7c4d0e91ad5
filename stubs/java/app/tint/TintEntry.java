// Stand-in for a library tint-list entry: one tint state of a TintListHolder.
package app.tint;

public final class TintEntry {
    public final TintState state;

    public TintEntry(TintState state) {
        this.state = state;
    }
}
