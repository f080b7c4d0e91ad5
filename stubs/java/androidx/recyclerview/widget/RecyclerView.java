// Stand-in for androidx.recyclerview.widget.RecyclerView: a scrolling list of adapter rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.Observable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one inner LinearLayout; the layout manager places every row view in it, so all rows are
 * real child views. Rows are (re)built on the main looper after setAdapter, setLayoutManager and
 * every data change, the way the real view does it on its next layout pass.
 */
public class RecyclerView extends ScrollView {
    public static final int NO_POSITION = -1;

    /** Places the row views; LinearLayoutManager and GridLayoutManager are the kinds offered. */
    public abstract static class LayoutManager {
        /** Puts the item views, in adapter order, into the empty content layout. */
        abstract void placeItems(LinearLayout content, List<View> itemViews);

        /** Index of the content child that holds the item at the position. */
        abstract int contentIndexOf(int position);
    }

    /** Told when an adapter's data changed. */
    public abstract static class AdapterDataObserver {
        public abstract void onChanged();
    }

    /** Supplies the rows of a list. */
    public abstract static class Adapter {
        /** Observers of this adapter's data; its notifyChanged() is notifyDataSetChanged. */
        public final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract int getItemCount();

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        /**
         * androidx also passes a view type, which getItemViewType picks; here every row is of one
         * kind.
         */
        public abstract ViewHolder onCreateViewHolder(RecyclerView parent);
    }

    /** One row view of a list. */
    public static class ViewHolder {
        /** The row view. */
        public final View itemView;

        /** The RecyclerView showing this row, or null when it shows nowhere. */
        public RecyclerView mOwnerRecyclerView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /** Tells lists of data changes. */
    public static final class AdapterDataObservable extends Observable<AdapterDataObserver> {
        /** Every RecyclerView showing the adapter shows its rows again. */
        public void notifyChanged() {
            List<AdapterDataObserver> observers;
            synchronized (mObservers) {
                observers = new ArrayList<>(mObservers);
            }
            for (AdapterDataObserver observer : observers) {
                observer.onChanged();
            }
        }
    }

    private final LinearLayout content;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable rebuildTask = this::rebuild;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            scheduleRebuild();
        }
    };

    private Adapter adapter;
    private LayoutManager layoutManager;
    private int pendingScrollPosition = NO_POSITION;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.mObservable.unregisterObserver(observer);
        }
        releaseHolders(0);
        adapter = newAdapter;
        if (adapter != null) {
            adapter.mObservable.registerObserver(observer);
        }
        scheduleRebuild();
    }

    public void setLayoutManager(LayoutManager manager) {
        layoutManager = manager;
        scheduleRebuild();
    }

    /** The holder's row index here, or NO_POSITION. */
    public int getChildAdapterPosition(ViewHolder holder) {
        if (holder == null || holder.mOwnerRecyclerView != this) {
            return NO_POSITION;
        }
        int index = holders.indexOf(holder);
        return index < 0 ? NO_POSITION : index;
    }

    /** Brings that row into view now, or at the next layout if rows are pending. */
    public void scrollToPosition(int position) {
        pendingScrollPosition = position;
        if (isLaidOut() && !isLayoutRequested()) {
            applyPendingScroll();
        } else {
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyPendingScroll();
    }

    /** Safe from any thread: the rows are rebuilt on the main looper, once per burst of changes. */
    private void scheduleRebuild() {
        mainHandler.removeCallbacks(rebuildTask);
        mainHandler.post(rebuildTask);
    }

    private void rebuild() {
        for (ViewHolder holder : holders) {
            detachFromParent(holder.itemView);
        }
        content.removeAllViews();
        if (adapter == null || layoutManager == null) {
            releaseHolders(0);
            return;
        }
        int count = adapter.getItemCount();
        releaseHolders(count);
        while (holders.size() < count) {
            ViewHolder holder = adapter.onCreateViewHolder(this);
            holder.mOwnerRecyclerView = this;
            holders.add(holder);
        }
        List<View> itemViews = new ArrayList<>(count);
        for (int position = 0; position < count; position++) {
            ViewHolder holder = holders.get(position);
            adapter.onBindViewHolder(holder, position);
            itemViews.add(holder.itemView);
        }
        layoutManager.placeItems(content, itemViews);
    }

    /** Drops the holders beyond the first keep, which then show nowhere. */
    private void releaseHolders(int keep) {
        while (holders.size() > keep) {
            ViewHolder holder = holders.remove(holders.size() - 1);
            detachFromParent(holder.itemView);
            holder.mOwnerRecyclerView = null;
        }
    }

    private static void detachFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void applyPendingScroll() {
        if (pendingScrollPosition == NO_POSITION || mainHandler.hasCallbacks(rebuildTask)) {
            return;
        }
        int position = pendingScrollPosition;
        pendingScrollPosition = NO_POSITION;
        if (layoutManager == null || position < 0 || position >= holders.size()) {
            return;
        }
        View row = content.getChildAt(layoutManager.contentIndexOf(position));
        if (row != null) {
            scrollTo(0, row.getTop());
        }
    }
}
