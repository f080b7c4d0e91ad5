package util;

import android.view.View;
import android.widget.AdapterView;

import app.mission.MapPlayer;
import ui.fragments.ConfigFragment;

/**
 * The profile's role spinner: picking another role stores it and reports it like a name change.
 */
public final class ItemSelectionHandler implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final ConfigFragment fragment;

    public ItemSelectionHandler(int kind, ConfigFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        MapPlayer player = fragment.appState.player;
        // The spinner position is the team number. Spinners also report the current selection when
        // set up, and this check stops an unchanged role being saved.
        if (position != player.team) {
            player.team = position;
            fragment.saveUserProfile(position, player.name);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // Nothing selected keeps the current role.
    }
}
