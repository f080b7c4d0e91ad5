/*
 * Describes one map object as the map controller and ActionConsumer read it. forRole decides which
 * team sees it, active decides whether its radius circle is drawn, objectType 0 gets a titled
 * popup, and onTap holds the action run on a tap.
 */
package app.mission;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.function.Consumer;
import org.osmdroid.util.GeoPoint;

public final class MapItem
{
    public boolean active;
    public int objectId;
    public int objectType;
    public int forRole;
    public int itemType;
    public double radius;
    public GeoPoint location;
    public Drawable icon;
    public Consumer onTap;

    /**
     * Parameters go to fields by position, not by name: teamId to objectId, itemId to forRole,
     * pickupCount to objectType and quantity to itemType. A new item starts active.
     */
    public MapItem(int teamId, int itemId, int pickupCount, int quantity, GeoPoint location, double radius, BitmapDrawable icon, ActionConsumer actionConsumer)
    {
        this.objectId = teamId;
        this.forRole = itemId;
        this.objectType = pickupCount;
        this.itemType = quantity;
        this.location = location;
        this.active = true;
        this.radius = radius;
        this.icon = icon;
        this.onTap = actionConsumer;
    }

    /**
     * Leaves every field at its default, so active is false and there is no location, icon or tap
     * action.
     */
    public MapItem()
    {

    }
}
