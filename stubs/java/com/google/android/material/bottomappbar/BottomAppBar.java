// Stand-in for com.google.android.material.bottomappbar.BottomAppBar: only its Behavior type is
// used. The callers only test that type, so it carries no state.
package com.google.android.material.bottomappbar;

public class BottomAppBar {
    public static class Behavior {
    }
}
