package ui.fragments;

import app.entries.ListEntry;

/**
 * Adds one line to the chat. While the chat is on screen it scrolls to the line; otherwise the
 * line counts as unread for the chat badge.
 */
public final class ChatLineTask implements Runnable {
    public final PlayerSearchFragment fragment;
    public final String message;
    public final String sender;
    public final String time;
    public final boolean own;

    public ChatLineTask(PlayerSearchFragment fragment, String message, String sender, String time, boolean own) {
        this.fragment = fragment;
        this.message = message;
        this.sender = sender;
        this.time = time;
        this.own = own;
    }

    @Override
    public final void run() {
        PlayerSearchFragment chat = fragment;
        chat.items.add(new ListEntry(sender, message, time, own));
        // The adapter is told the whole list changed, not only the new line.
        chat.listAdapter.mObservable.notifyChanged();
        // With no list view yet, the line is only counted.
        if (chat.refreshing && chat.recyclerView != null) {
            chat.recyclerView.scrollToPosition(chat.items.size() - 1);
        } else {
            // Counts lines added while away, so three lines off screen raise it by 3.
            chat.scrollPosition++;
        }
    }
}
