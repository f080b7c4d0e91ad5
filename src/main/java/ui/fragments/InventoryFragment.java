/*
 * Shows the player's gadget inventory in a grid. onCreateView reads the gadget list for the
 * player's team from AppState.gadgets and loads it into the adapter. updateEmptyState then shows
 * or hides the empty hint from the items' badge counts. An AdapterBinding becomes the adapter's
 * host. The add button is hidden for team 1 and gets an ActionHolder with code 12. Views are null
 * until onCreateView, and updateEmptyState checks for that before touching them.
 */
package ui.fragments;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterBinding;

import com.belrorex.missionx.R;

import actions.ActionHolder;

import app.messaging.Notifier;

import java.util.Iterator;
import java.util.List;

import app.mission.AppState;
import app.mission.ListAdapter;
import app.mission.ListItem;
import app.mission.MapPlayer;

public class InventoryFragment extends Fragment {

    public Notifier gridModel;
    public Button addButton;
    public RecyclerView recyclerView;
    public TextView emptyTitle;
    public ImageView emptyIcon;
    public View rootView;

    public boolean loaded;
    public final AppState state;
    public final ListAdapter adapter;
    public final Handler handler;

    public InventoryFragment() {
        state = AppState.getInstance();
        adapter = new ListAdapter(0);
        handler = new Handler();
    }

    @Override
    public final void onPause() {
        this.mCalled = true;
    }

    @Override
    public final void onResume() {
        this.mCalled = true;
    }

    public final void updateEmptyState() {
        // Returns without change until onCreateView has found the views, so early calls do
        // nothing.
        if (this.emptyIcon != null) {
            int totalBadges = 0;
            // Assumes the adapter's items are ListItem; the badge counts are summed, so badges of
            // 0 and 2 give 2 and hide the hint.
            Iterator<ListItem> items = ((List<ListItem>) this.adapter.items).iterator();

            while (items.hasNext()) {
                ListItem item = items.next();
                totalBadges = totalBadges + item.badgeCount;
            }

            // the empty hint is shown only when nothing is left
            if (totalBadges > 0) {
                this.emptyTitle.setVisibility(View.GONE);
                this.emptyIcon.setVisibility(View.GONE);
            } else {
                this.emptyTitle.setVisibility(View.VISIBLE);
                this.emptyIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LayoutInflater inflater2 = LayoutInflater.from(this.requireContext());
        View view = inflater2.inflate(R.layout.inventory_fragment, container, false);
        this.rootView = view;
        AppState appState = this.state;
        Notifier gadgetSlots = appState.gadgets;
        this.gridModel = gadgetSlots;
        TextView title = this.rootView.findViewById(R.id.inventory_grid_title);
        this.emptyTitle = title;
        ImageView icon = this.rootView.findViewById(R.id.inventory_grid_icon);
        this.emptyIcon = icon;
        RecyclerView recyclerView = this.rootView.findViewById(R.id.inventory_grid);
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this.adapter);
        this.requireContext();
        GridLayoutManager gridLayoutManager = new GridLayoutManager();
        this.recyclerView.setLayoutManager(gridLayoutManager);
        MapPlayer player = appState.player;
        int team = player.team;
        // Only the current player's team's gadgets are listed, taken from the shared gadget model.
        List gadgetItems = this.gridModel.getGadgets(team);
        this.adapter.setItems(gadgetItems);
        // Called once the adapter holds this side's items, so the hint reflects them.
        this.updateEmptyState();
        AdapterBinding host = new AdapterBinding(this);
        // The binding gets this fragment so the adapter can call back into it.
        this.adapter.host = host;
        this.addButton = rootView.findViewById(R.id.inventory_add);
        Button addButton = this.addButton;
        MapPlayer player2 = appState.player;
        int visibility;
        if (player2.team == 1) {
            // 8 is View.GONE and 0 is View.VISIBLE, so team 1 never sees the add button.
            visibility = 8;
        } else {
            visibility = 0;
        }
        addButton.setVisibility(visibility);
        addButton.setOnClickListener(new ActionHolder(12, this));
        return rootView;
    }
}
