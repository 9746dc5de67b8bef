/*
 * The follow and fan lists of OtherPersonInfoActivity: one item_list_attention row per
 * AttentionAndFansInfo (avatar, "name(id)", sex, level, signature and the follow button). The rows
 * are a copy of the list given, so the screen can clear and refill its own list for the next page
 * and add it through getData(). A tap on the follow button posts message 0 to the screen's handler
 * with arg1 = the row, arg2 = 1 when the user is followed (fid > 0, the screen then asks to
 * unfollow) and obj = the user id.
 */
package happy.adapter.custom;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import java.util.ArrayList;
import java.util.List;

import happy.application.AppStatus;
import happy.entity.AttentionAndFansInfo;
import happy.util.CommonUtils;
import happy.util.UrlUtil;

public class AttentionFansAdapter extends BaseAdapter {

    private final Context context;
    private final Handler handler;
    private final List<AttentionAndFansInfo> data;
    private final int mode;

    public AttentionFansAdapter(Context context, Handler handler, List<AttentionAndFansInfo> list, int mode) {
        this.context = context;
        this.handler = handler;
        this.data = new ArrayList<AttentionAndFansInfo>(list);
        this.mode = mode;
    }

    public List<AttentionAndFansInfo> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_attention, parent, false);
        }
        final AttentionAndFansInfo info = data.get(position);
        SimpleDraweeView avatar = (SimpleDraweeView) convertView.findViewById(R.id.head_image);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView sexIcon = (ImageView) convertView.findViewById(R.id.seximageview);
        ImageView levelIcon = (ImageView) convertView.findViewById(R.id.level_image);
        TextView signView = (TextView) convertView.findViewById(R.id.tv_sign);
        ImageView attentionButton = (ImageView) convertView.findViewById(R.id.iv_attentionOrFans);

        com.facebook.fresco.helper.ImageLoader.loadImage(avatar, UrlUtil.getImageUrl(info.getHeadImg()));
        sexIcon.setImageResource(info.getUserSex() == 1 ? R.drawable.profile_male : R.drawable.profile_female);
        levelIcon.setImageBitmap(CommonUtils.getLevelBitmap(context, info.getBaseLevel()));
        nameView.setText(info.getNickName() + "(" + info.getUserId() + ")");
        signView.setText(info.getUserTrueName());
        attentionButton.setVisibility(info.getUserId() == AppStatus.MYID ? View.GONE : View.VISIBLE);
        attentionButton.setImageResource(info.getFid() > 0 ? R.drawable.following_followed : R.drawable.following_added);
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendMessage(handler.obtainMessage(0, position, info.getFid() > 0 ? 1 : 0,
                        Integer.valueOf(info.getUserId())));
            }
        });
        return convertView;
    }
}
