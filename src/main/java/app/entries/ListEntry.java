package app.entries;

/**
 * One line of the chat and log list: the sender or header, the HTML text, the bottom line (the
 * time) and whether it is the player's own line, shown on the right.
 */
public final class ListEntry {
    public final String title;
    public final String text;
    public final String time;
    public final boolean rightSide;

    /**
     * The third argument is stored as time, which is the bottom line of the row.
     */
    public ListEntry(String title, String text, String url, boolean rightSide) {
        this.title = title;
        this.text = text;
        this.time = url;
        this.rightSide = rightSide;
    }
}
