// Stand-in for com.google.android.material.bottomappbar.BottomAppBar.Behavior, kept under the
// decompiled top-level name. The callers only test its type, so it carries no state.
package com.google.android.material.bottomappbar;

public class BottomAppBar$Behavior {
}
