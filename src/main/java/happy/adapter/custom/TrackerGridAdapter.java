package happy.adapter.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import happy.entity.Tracker;

import java.util.List;

/** One page of the sticker grid: the stickers from pageIndex * perPage on, by name. */
public class TrackerGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<Tracker> trackers;
    private final int first, count;

    public TrackerGridAdapter(Context context, List<Tracker> trackers, int pageIndex, int perPage) {
        this.context = context;
        this.trackers = trackers;
        first = pageIndex * perPage;
        count = Math.max(0, Math.min(perPage, trackers.size() - first));
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return trackers.get(first + position);
    }

    @Override
    public long getItemId(int position) {
        return first + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(trackers.get(first + position).getItemname());
        return view;
    }
}
