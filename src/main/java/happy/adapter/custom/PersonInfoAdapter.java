/*
 * Lists PersonInfoItem entries in a RecyclerView, each row showing a name and an optional icon.
 * onCreateViewHolder inflates one row layout and hands the current click listener to the holder.
 * onBindViewHolder fills the text and icon for the position. Taps on a row go to that listener
 * together with the row's position.
 */
package happy.adapter.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.entity.PersonInfoItem;

import java.util.ArrayList;

public class PersonInfoAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<PersonInfoItem> items;
    private OnItemClickListener listener;

    public PersonInfoAdapter(ArrayList<PersonInfoItem> items, Context context){
        // Keeps the caller's list itself, so later edits need an adapter notify to show.
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_person_info, parent, false);
        // The holder keeps the listener current at this moment, so set the listener before rows
        // are created.
        return new PersonInfoAdapter.PersonInfoViewHolder(view, listener);    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PersonInfoItem item = items.get(position);
        PersonInfoViewHolder infoHolder = (PersonInfoViewHolder)holder;
        infoHolder.text.setText(item.getItemName());
        // A resource id of 0 means the item has no icon, so the image is cleared. Otherwise a
        // recycled row would keep the previous item's icon.
        if(item.getItemImgRes() != 0){
            infoHolder.icon.setImageResource(item.getItemImgRes());
        } else {
            infoHolder.icon.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only holders created after this call receive the new listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    static class PersonInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private final OnItemClickListener listener;
        private ImageView icon;
        private TextView text;

        public PersonInfoViewHolder(View view, OnItemClickListener listener){
            super(view);
            this.listener = listener;
            icon = (ImageView)view.findViewById(R.id.iv_person_item);
            text = (TextView)view.findViewById(R.id.tv_person_item);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                listener.onItemClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View v, int position);
    }
}
