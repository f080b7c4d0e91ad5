// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter: supplies the rows of a list.
package b0;

import androidx.recyclerview.widget.RecyclerView;

public abstract class G_2 {
    /** Observers of this adapter's data; b() is notifyDataSetChanged. */
    public final AdapterDataObservable a = new AdapterDataObservable();

    /** getItemCount. */
    public abstract int a();

    /** onBindViewHolder. */
    public abstract void c(f0_2 holder, int position);

    /** onCreateViewHolder. */
    public abstract f0_2 d(RecyclerView parent);
}
