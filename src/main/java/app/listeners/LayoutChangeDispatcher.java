/*
 * Responds to view layout changes by kind. Kind 0 sizes and places a search view's suggestion
 * drop-down to match its anchor. Kind 2 binds a badge again to a scroll view while it is visible.
 * The default kind records a view's horizontal screen position and visible window frame in an
 * overlay helper.
 */
package app.listeners;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.ViewUtils;

import app.badge.BadgeIndicator;
import app.overlay.OverlayHelper;
import app.scroll.ScrollHost;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeDispatcher(int kind,Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        switch(kind){

            default:
                OverlayHelper overlay=
                        (OverlayHelper) target;
                // Only the screen position and the visible frame are updated here.
                int[] points=new int[2];
                view.getLocationOnScreen(points);
                // Only the x coordinate is kept; the y value in points[1] is dropped.
                overlay.screenX=points[0];
                view.getWindowVisibleDisplayFrame
                        (overlay.visibleFrame);
                break;
            case 1:
                ((BottomAppBar.Behavior) target)
                        .getClass();
                throw null;
            case 2:
                ScrollHost scrollHost =(ScrollHost) target;
                // Binds the badge only while the scroll view is visible, using the view's drawing
                // rectangle as its bounds.
                if(scrollHost.scrollView.getVisibility()==View.VISIBLE){
                    BadgeIndicator badgeDrawable =
                            scrollHost.badge;
                    if(badgeDrawable !=null){
                        View anchor = scrollHost.scrollView;
                        Rect boundsRect = new Rect();
                        anchor.getDrawingRect(boundsRect);
                        badgeDrawable.setBounds(boundsRect);
                        badgeDrawable.attachTo(anchor,null);
                    }
                }
                break;
            case 0:
                SearchView searchView=(SearchView) target;
                View view1=searchView.mDropDownAnchor;
                int width=view1.getWidth();
                // A width of 1 or less means the anchor isn't laid out yet, so the drop-down is
                // left unchanged.
                if(width>1){
                    android.content.res.Resources res=searchView.getContext().getResources();
                    int width2=searchView.mSearchPlate.getPaddingLeft();
                    Rect rect= new Rect();
                    boolean layoutRtl=ViewUtils.isLayoutRtl(searchView);
                    int extra=0;
                    // When the search view is iconified by default, extra adds two dimensions,
                    // which shifts and widens the drop-down by their sum.
                    if(searchView.mIconifiedByDefault)
                    {
                        extra=res.getDimensionPixelSize(0x7f070029) +
                                res.getDimensionPixelSize(0x7f07002a);
                    }
                    AutoCompleteTextView autoCompleteTextView=searchView.mSearchSrcTextView;
                    autoCompleteTextView.getDropDownBackground().getPadding(rect);
                    // In LTR, the offset is the plate's left padding minus the background's left
                    // padding and extra, for example 16 - (4 + 0) = 12; in RTL it is just
                    // -rect.left.
                    autoCompleteTextView.setDropDownHorizontalOffset(layoutRtl
                            ? -rect.left : (width2 - (rect.left + extra )));
                    // Width is the anchor width plus both background paddings and extra, less the
                    // plate padding: 300 + 4 + 4 + 0 - 16 = 292.
                    autoCompleteTextView.setDropDownWidth((((width +
                            rect.left) + rect.right) + extra) - width2);
                }

        }
    }
}
