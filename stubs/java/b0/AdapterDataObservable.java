// Stand-in for androidx.recyclerview.widget.RecyclerView.AdapterDataObservable: tells lists of data changes.
package b0;

import android.database.Observable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class AdapterDataObservable extends Observable<RecyclerView.AdapterDataObserver> {
    /** notifyChanged: every RecyclerView showing the adapter shows its rows again. */
    public void b() {
        List<RecyclerView.AdapterDataObserver> observers;
        synchronized (mObservers) {
            observers = new ArrayList<>(mObservers);
        }
        for (RecyclerView.AdapterDataObserver observer : observers) {
            observer.onChanged();
        }
    }
}
