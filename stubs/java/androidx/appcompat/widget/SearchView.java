// Stand-in for androidx.appcompat.widget.SearchView: a query field with a suggestion drop-down.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
    /** Listener told when the query field gains or loses focus, with this view as the source. */
    public View.OnFocusChangeListener K;

    /** Full-width anchor under the search plate that the suggestion drop-down hangs from. */
    public View x;

    /** The search plate holding the query field. */
    public View r;

    /** Whether the view is iconified by default (its drop-down then makes room for the icon). */
    public boolean M = true;

    /** The query text field. */
    public AutoCompleteTextView p;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout plate = new LinearLayout(context);
        plate.setOrientation(HORIZONTAL);
        p = new AutoCompleteTextView(context);
        p.setSingleLine(true);
        plate.addView(p, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        r = plate;
        addView(plate, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        x = new View(context);
        x.setId(View.generateViewId());
        addView(x, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        p.setDropDownAnchor(x.getId());

        p.setOnFocusChangeListener((field, hasFocus) -> {
            if (K != null) {
                K.onFocusChange(this, hasFocus);
            }
        });
    }
}
