package app.adapter;

import ui.fragments.InventoryFragment;

/**
 * Kept in the gadget adapter's host so that a click on a gadget row reaches the inventory.
 */
public final class AdapterBinding {
    /**
     * This is the inventory that gadget clicks reach, fixed for the binding's life.
     */
    public final InventoryFragment fragment;

    public AdapterBinding(InventoryFragment fragment) {
        this.fragment = fragment;
    }
}
