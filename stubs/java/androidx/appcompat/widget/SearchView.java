// Stand-in for androidx.appcompat.widget.SearchView: a query field with a suggestion drop-down.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
    /** Listener told when the query field gains or loses focus, with this view as the source. */
    public View.OnFocusChangeListener mOnQueryTextFocusChangeListener;

    /** Full-width anchor under the search plate that the suggestion drop-down hangs from. */
    public View mDropDownAnchor;

    /** The search plate holding the query field. */
    public View mSearchPlate;

    /** Whether the view is iconified by default (its drop-down then makes room for the icon). */
    public boolean mIconifiedByDefault = true;

    /** The query text field. */
    public AutoCompleteTextView mSearchSrcTextView;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout plate = new LinearLayout(context);
        plate.setOrientation(HORIZONTAL);
        mSearchSrcTextView = new AutoCompleteTextView(context);
        mSearchSrcTextView.setSingleLine(true);
        // The library SearchView inflates its own layout, but this stub builds only a plate, a
        // field and an anchor.
        plate.addView(mSearchSrcTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mSearchPlate = plate;
        addView(plate, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mDropDownAnchor = new View(context);
        mDropDownAnchor.setId(View.generateViewId());
        addView(mDropDownAnchor, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mSearchSrcTextView.setDropDownAnchor(mDropDownAnchor.getId());

        mSearchSrcTextView.setOnFocusChangeListener((field, hasFocus) -> {
            if (mOnQueryTextFocusChangeListener != null) {
                mOnQueryTextFocusChangeListener.onFocusChange(this, hasFocus);
            }
        });
    }
}
