// Stand-in for osmdroid's IMapController (org.osmdroid.api.IMapController): the controller type
// MapView.getController() hands out; callers only hold it and cast it to MapController.
package org.osmdroid.api;

/**
 * Empty here, while osmdroid's IMapController declares setCenter, setZoom and animateTo.
 */
public interface IMapController {
}
