/*
 * Backs the horizontal filter strip: three parallel arrays give each of the seven entries an icon,
 * a label and the filter value passed to the listener. The adapter tracks one selected index and
 * the holder showing it. Binding the selected position draws the selected icon and notifies the
 * listener. A click notifies the listener and, when the position is new, moves the highlight from
 * the old holder to the clicked one.
 */
package happy.dialog.beauty;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalveren.hz.happy88.R;

public class BeautyFilterAdapter extends RecyclerView.Adapter {

    /**
     * Same length and order as filterNames and filterValues. getItemCount uses
     * filterValues.length, so all three arrays must grow together.
     */
    private int[] drawables=new int[]{
            R.drawable.beauty_head,
            R.drawable.beauty_head,
            R.drawable.beauty_head,
            R.drawable.beauty_head,
            R.drawable.beauty_head,
            R.drawable.beauty_head,
            R.drawable.beauty_head
    };
    private String[] filterNames =new String[]{
            "恢复默认",
            "原图",
            "自然",
            "清新",
            "美艳",
            "经典",
            "自定义"
    };
    /**
     * Entries 0, 1 and 6 share "origin", so a stored value cannot tell them apart; see
     * selectFilterByValue.
     */
    private String[] filterValues =new String[]{
            "origin",
            "origin",
            "delta",
            "slowlived",
            "tokyo",
            "warm",
            "origin"
    };
    private Context context;
    private int selectedIndex = 0;
    /**
     * Holder currently drawn as selected, so a click can reset its icon without rebinding the
     * list.
     */
    private FilterViewHolder selectedHolder;
    private int layoutId;
    private OnFilterSelectListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindFilterHolder((FilterViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createFilterHolder(viewGroup, i);
    }

    public BeautyFilterAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    @NonNull
    public FilterViewHolder createFilterHolder(@NonNull ViewGroup parent, int viewType) {
        View childView = LayoutInflater.from(context).inflate(layoutId, null);
        return new FilterViewHolder(childView);
    }

    public void bindFilterHolder(@NonNull FilterViewHolder holder, final int position) {
        // Binding the selected position also fires the listener, so attaching the adapter reports
        // the restored filter to the dialog.
        if (position == selectedIndex) {
            selectedHolder = holder;
            holder.icon.setImageResource(R.drawable.beauty_head_selected);
            if (listener != null)
                listener.onFilterSelected(filterValues[position],position);
        } else {
            holder.icon.setImageResource(R.drawable.beauty_head);
        }
        holder.nameView.setText(filterNames[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told even when the clicked entry is already selected; only the
                // move of the highlight is skipped.
                if (listener != null)
                    listener.onFilterSelected(filterValues[position],position);
                if (selectedIndex != position) {
                    if (selectedHolder != null)
                        selectedHolder.showUnselected();
                    selectFilter(position, holder);
                }
            }
        });
    }

    private void selectFilter(int position,FilterViewHolder holder){
        holder.icon.setImageResource(R.drawable.beauty_head_selected);
        selectedIndex = position;
        selectedHolder = holder;
    }

    @Override
    public int getItemCount() {
        return filterValues.length;
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    /**
     * The loop does not stop at a match, so the last matching index wins. For example, "origin"
     * selects 6 and "tokyo" selects 4. An unknown value leaves the index unchanged, which is 0 for
     * a new adapter.
     */
    public void selectFilterByValue(String filer){
        for(int i=0;i<filterValues.length;i++){
            if(filterValues[i].equals(filer))
                selectedIndex=i;
        }
    }


    class FilterViewHolder extends BaseViewHolder {

        private ImageView icon;
        private TextView nameView;

        public FilterViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.filter_head);
            nameView = (TextView) view.findViewById(R.id.filter_name);
        }

        public void showUnselected() {
            icon.setImageResource(R.drawable.beauty_head);
        }
    }

    public void setListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    public interface OnFilterSelectListener {
        void onFilterSelected(String filter,int index);
    }

}
