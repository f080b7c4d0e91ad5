/*
 * Reacts to animation start, end and cancel events for several unrelated owners. The constructor
 * pairs a kind number with a target, and each callback switches on kind to cast the target and
 * update it. Kind 0 clears the action bar overlay's animator state on both end and cancel. Kind 2
 * tints a drawable holder at start and end. Other kinds clear a stored animator, finish a host,
 * remove overlay helpers or restart an animator. In start and cancel, kinds without their own
 * branch call the adapter's empty methods.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.ViewOverlay;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import app.anim.AnimatorHost;
import app.animation.AnimationHost;
import app.animation.OverlayState;
import app.drawable.DrawableHost;
import app.error.ErrorHelper;
import app.overlay.OverlayHelper;
import app.tint.TintEntry;
import app.tint.TintState;
import app.tintholder.TintListHolder;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.util.ArrayList;
import java.util.List;

public final class AnimatorEventDispatcher extends AnimatorListenerAdapter {
    /**
     * Selects the branch in each callback; a given number means the same target type in all three
     * callbacks.
     */
    public final int kind;
    public final Object target;
    public AnimatorEventDispatcher(int kind,Object target) {
        this.kind = kind;
        this.target=target;
    }
    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (kind) {
            default:
                super.onAnimationCancel(animator);
                break;
            case 0:
                ((ActionBarOverlayLayout) target)
                        .mCurrentActionBarTopAnimator = null;
                ((ActionBarOverlayLayout) target).mAnimatingForFling = false;
                break;
        }
    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        switch(kind){
            case 0:
                ((ActionBarOverlayLayout) target)
                        .mCurrentActionBarTopAnimator = null;
                ((ActionBarOverlayLayout) target).mAnimatingForFling = false;
                break;
            case 1:
                ((AnimationHost)target).finish();
                // Removes this dispatcher after finishing, so a later run of the same animator
                // doesn't call finish again.
                animator.removeListener(this);
                break;
            case 2:
                TintListHolder tintHost=(TintListHolder) target;
                // Copies the entries first, so changes to the holder's list during tinting don't
                // disturb the loop.
                List<TintEntry> entries=new ArrayList<>
                        (tintHost.entries);
                for (int i=0,size=entries.size();i<size;i++){
                    ColorStateList colorStateList=entries.get(i)
                            .state.tint;
                    // Each non-null tint list is applied in turn, so the last entry that has one
                    // wins.
                    if(colorStateList!=null)
                        DrawableCompat.setTintList(tintHost
                                ,colorStateList);
                }
                break;
            // Kind 3 clears the behavior's stored current animator once its animation ends.
            case 3:
                ((HideBottomViewOnScrollBehavior) target)
                        .currentAnimator=null;
                break;
            case 5:
                ErrorHelper.report(target);
                throw null;
            case 6:
                super.onAnimationEnd(animator);
                DrawableHost host=(DrawableHost) target;
                // Each helper in the host's list is removed from the content-view overlay found
                // here; the same remove call runs whatever state.kind holds.
                OverlayState state=ViewUtils.getContentViewOverlay(host);
                ArrayList<OverlayHelper> overlays=host.overlays;
                int i=0;
                for(int s=overlays.size();i<s;i++){
                    OverlayHelper helper=overlays.get(i);
                    int kind= state.kind;
                    ViewOverlay overlay= state.overlay;
                    switch(kind){
                        case 0:
                            overlay.remove(helper);
                            break;
                        default:
                            overlay.remove(helper);
                    }
                }
                break;
            // Kind 7 resets its host and starts the host's animator again when this animation
            // ends.
            case 7:
                ((AnimatorHost) target).reset();
                ((AnimatorHost) target).animator.start();
                break;
            default:
                ((ExpandableTransformationBehavior) target).getClass();
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (kind) {
            default:
                super.onAnimationStart(animator);
                break;
            case 2:
                TintListHolder tintHost=(TintListHolder) target;
                List<TintEntry> entries=new ArrayList<>
                        (tintHost.entries);
                for (int i=0,size=entries.size();i<size;i++){
                    TintEntry tintEntry=entries.get(i);
                    TintState state=tintEntry.state;
                    ColorStateList colorStateList=
                            state.tint;
                    if(colorStateList!=null){
                        // At start the drawable gets the single color for the entry's state set,
                        // or the list's default color if that state isn't listed; at end the whole
                        // list is applied again.
                        int normalColor=
                                colorStateList.getColorForState(
                                        state.stateSet,
                                        colorStateList.getDefaultColor()
                                );
                        DrawableCompat.setTint(tintHost,
                                normalColor);

                    }
                }
                break;
            case 5:
                ErrorHelper.report(target);
                throw null;
        }

    }
}
