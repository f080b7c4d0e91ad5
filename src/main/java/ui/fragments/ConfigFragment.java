/*
 * Provides the screen where the player edits their name and role and sends those edits to the
 * server, the chat and stored preferences. onCreateView fills the name field and role spinner from
 * the shared AppState player and disables both once appState.started is set. The focus and
 * selection listeners are each given this fragment. saveUserProfile only acts while
 * appState.connected is true and uses appState.room.id as the target room for both updates.
 */
package ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import app.mission.AppState;
import app.mission.MissionMapController;

import app.listeners.AppPreferences;
import app.listeners.FocusChangeDispatcher;
import util.ItemSelectionHandler;
import androidx.fragment.app.Fragment;

public class ConfigFragment extends Fragment {
    public View rootView;
    public EditText nameEdit;
    public Spinner roleSpinner;

    /**
     * The same AppState instance that PickerFragment reads, so player, room and connection flags
     * are shared across screens.
     */
    public final AppState appState = AppState.getInstance();

    public ConfigFragment() {}

    /**
     * role is a spinner position, since onCreateView selects the spinner by player.team; when not
     * connected the edit is dropped without being sent or saved, and requireContext throws if the
     * fragment is detached.
     */
    public final void saveUserProfile(int role, String username) {
        if (appState.connected) {
            MissionMapController helper = appState.mapController;
            // The own markers are redrawn before the name and role change.
            if (helper.isMapVisible()) {
                helper.refreshSelfMarkers();
            }

            appState.serverManager.getUpdate().updateName(username, appState.room.id);
            appState.serverManager.getUpdate().updateRole(role, appState.room.id);
            appState.chat.refreshTags();
            // Saves the name and role in the preferences for persistency
            appState.getPreferences(requireContext()).saveName(username);
            // The name goes through saveName, but the role is written straight through the editor
            // under "lastRole"; commit writes synchronously before returning.
            AppPreferences preferences = appState.getPreferences(requireContext());
            preferences.editor.putInt("lastRole", role);
            preferences.editor.commit();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LayoutInflater filledInflater = LayoutInflater.from(this.requireContext());
        rootView = filledInflater.inflate(2131558542, container, false);

        nameEdit = rootView.findViewById(2131362006);
        roleSpinner = rootView.findViewById(2131362325);

        // The saved values are still shown below, so a started player sees the fields without
        // being able to change them.
        if (appState.started) {
            nameEdit.setEnabled(false);
            roleSpinner.setEnabled(false);
        }

        nameEdit.setText(appState.player.name);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireContext(), 2130903042, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        roleSpinner.setAdapter(adapter);
        // Shows the current role, so the first selection event does not reset it.
        roleSpinner.setSelection(appState.player.team);

        // Both listeners hold a reference to this fragment; the numeric first argument is passed
        // as given.
        nameEdit.setOnFocusChangeListener(new FocusChangeDispatcher(2, this));
        roleSpinner.setOnItemSelectedListener(new ItemSelectionHandler(4, this));
        return rootView;
    }
}
