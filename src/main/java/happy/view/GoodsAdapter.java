/*
 * Lists RoomEntity items in rows grouped by three. Each row view is inflated once with a holder
 * that caches its image, texts and divider. bindItem fills those views from the entity at the
 * position and loads the icon through the shared image loader. The holder lives in a field that
 * getView sets just before calling bindItem, so the two steps must stay in that order.
 */
package happy.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import happy.application.AppStatus;
import happy.entity.RoomEntity;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {

    private Activity activity;
    private List items;
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private int remainder;
    
    /**
     * Holds the holder of the row being bound; getView sets it before each bindItem call.
     */
    private GoodsViewHolder holder = null;

    @SuppressWarnings("unchecked")
    public GoodsAdapter(Activity activity, List items) {
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        this.activity = activity;
        this.items = items;
        
            this.remainder = this.items.size() % 3;
        
    
    }
	


    @SuppressWarnings("unchecked")
    private void bindItem(int position) {
        // The remainder is recomputed on every bind, so the check below follows additions to or
        // removals from the shared list.
        this.remainder = this.items.size() % 3;

    	
    	String iconurl = ((RoomEntity)items.get(position)).getIconUrl();
        imageLoader.displayImage(iconurl, this.holder.image, AppStatus.imageOptions, null, null);
        this.holder.nameText.setText(String.valueOf(((RoomEntity) items.get(position)).getRid()));
        this.holder.priceText.setText(String.valueOf(((RoomEntity) items.get(position)).getTitle()));
        this.holder.countText.setText(String.valueOf(((RoomEntity) items.get(position)).getMemberCount()));
        //商品数量可能是大于 3 或者不是 3 的倍数 ,比如 含有 4个商品；
        if (this.remainder > 0&& position > ((this.items.size() - this.remainder - 1))&&position<this.items.size()) {
            // Hides the divider for the trailing partial group: with 4 items the remainder is 1
            // and only position 3 (greater than 4 - 1 - 1 = 2) loses it. With 6 items the
            // remainder is 0 and every row keeps it.
            this.holder.divider.setVisibility(View.GONE);
        } else
            this.holder.divider.setVisibility(View.VISIBLE);
        
		
    }

    public List getItems() {
        return this.items;
    }

    /**
     * Empties the very list passed to the constructor; the adapter does not notify the view here.
     */
    public void clear() {
    	this.items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(convertView == null){
        	holder = new GoodsViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.trading_item, null);
            holder.image = (ImageView) view.findViewById(R.id.trading_item_pic);
            holder.nameText = (TextView) view.findViewById(R.id.trading_item_title);
            holder.priceText = (TextView) view.findViewById(R.id.trading_item_des);
            holder.countText = (TextView) view.findViewById(R.id.trading_item_vip);
            holder.divider = view.findViewById(R.id.trading_item_right_divider);
            
            view.setTag(holder);
        }else{
        	holder = (GoodsViewHolder) convertView.getTag();
        }
        this.bindItem(position);

        return view;

    }
}
