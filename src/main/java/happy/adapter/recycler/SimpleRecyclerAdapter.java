package happy.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import happy.adapter.recycler.base.RecyclerViewHolder;

import java.util.List;

/** One row layout for every item of a list; subclasses fill a row in convert. */
public abstract class SimpleRecyclerAdapter<T> extends BaseRecyclerAdapter {
    protected final Context context;
    protected final int layoutId;
    protected final List<T> data;

    public SimpleRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    protected abstract void convert(RecyclerViewHolder holder, T item, int position);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        bindClicks(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
