/*
 * A compound view showing two level indicators from the include_archor_level layout: a number in a
 * TextView, and a bitmap from CommonUtils.getLevelBitmap in an ImageView. Each constructor chains
 * to the three-argument one, which inflates the layout into this view and looks up both children,
 * so any setter can be called right after construction. Each setter makes the child it touches
 * visible, setAllVisible sets both at once, and the getters expose the children.
 */
package happy.view.combinationView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalveren.hz.happy88.R;

import happy.util.CommonUtils;

/**
 * 主播端用户等级、主播星级显示view
 */
public class ArchorLevelView extends RelativeLayout {
    @BindView(R.id.v_dt_consume_level)
    TextView vDtConsumeLevel;
    @BindView(R.id.v_dt_base_level)
    ImageView vDtBaseLevel;
    private Context context;


    public ArchorLevelView(Context context) {
        this(context, null);
    }

    public ArchorLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArchorLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // attachToRoot true places the layout's children under this RelativeLayout, so the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.include_archor_level, this, true);
        // The fields are looked up directly here, so they are set without running a binder.
        vDtConsumeLevel = (TextView) findViewById(R.id.v_dt_consume_level);
        vDtBaseLevel = (ImageView) findViewById(R.id.v_dt_base_level);
    }

    /**
     * 设置用户等级和星级
     */
    public void setLevel(int level, int baseLevel) {
        vDtBaseLevel.setVisibility(VISIBLE);
        vDtConsumeLevel.setVisibility(VISIBLE);
        vDtConsumeLevel.setText(String.valueOf(level));
        // level is shown as text and baseLevel as a bitmap.
        vDtBaseLevel.setImageBitmap(CommonUtils.getLevelBitmap(context, baseLevel));

    }

    /**
     * 设置用户等级
     */
    public void setUserLevelIcon(int userLevel) {
        vDtBaseLevel.setVisibility(VISIBLE);
        vDtBaseLevel.setImageBitmap(CommonUtils.getLevelBitmap(context, userLevel));
    }

    /**
     * 设置消费星级
     */
    public void setUserConsumeLevelIcon(int userConsumeLevel) {
        vDtConsumeLevel.setVisibility(VISIBLE);
        vDtConsumeLevel.setText(String.valueOf(userConsumeLevel));
    }

    /**
     * 获取等级View
     */
    public ImageView getUserLeveView() {
        return vDtBaseLevel;
    }

    /**
     * 获取星级View
     */
    public TextView getConsumeLeveView() {
        return vDtConsumeLevel;
    }


    /**
     * 设置view是否可见
     */
    public void setAllVisible(int visible) {
        // Expects View.VISIBLE, INVISIBLE or GONE and applies it to both children.
        vDtBaseLevel.setVisibility(visible);
        vDtConsumeLevel.setVisibility(visible);
    }
}
