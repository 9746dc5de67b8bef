/*
 * Binds one PK history row: the opponent's name, both avatars, and a result icon chosen by name
 * from the row's integer result.
 */
package happy.ui.pk;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.zalveren.hz.happy88.R;

import happy.entity.PKRecord;

public class PKRecordAdapter extends BaseQuickAdapter<PKRecord.DataBean.HisListBean,BaseViewHolder> {

    public PKRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, PKRecord.DataBean.HisListBean hisList) {
        convertRecord(holder,hisList);
    }

    protected void convertRecord(BaseViewHolder holder, PKRecord.DataBean.HisListBean hisList){
        holder.setText(R.id.tv_other_name,hisList.getToname());
        ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.pk_head_other),hisList.getToheadimg());
        ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.pk_head_me),hisList.getHeadimg());
        int resnum=hisList.getRes();
        // Builds the drawable name from the result, e.g. res 2 gives record_status_2;
        // getIdentifier returns 0 when no drawable of that name exists.
        int resId= mContext.getResources().getIdentifier("record_status_"+resnum,"drawable","com.zalveren.hz.happy88");
        ((ImageView)holder.getView(R.id.record_result)).setImageResource(resId);
    }
}
