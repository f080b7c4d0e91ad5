// Stand-in for osmdroid's IMapController (org.osmdroid.api.IMapController): the controller type
// MapView.getController() hands out; callers only hold it and cast it to h2.f_2.
package Z1;

public interface b_2 {
}
