// Stand-in for com.google.android.material.transformation.ExpandableTransformationBehavior.
// The callers only test its type, so it carries no state.
package com.google.android.material.transformation;

public abstract class ExpandableTransformationBehavior {
}
