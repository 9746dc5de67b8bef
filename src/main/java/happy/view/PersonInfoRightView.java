/*
 * Fills the right half of a profile header with the signature and sex, plus masked certification
 * and phone lines only when the bound user is the logged-in one. bindUserDetail is the single
 * entry point and can be called again to rebind.
 */
package happy.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.entity.DataCenter;
import happy.entity.UserDetailBean;
import happy.util.CommonUtils;
import happy.util.ViewUtils;

public class PersonInfoRightView extends ConstraintLayout {
    private TextView bindPhoneView;
    private Group certifyGroup;
    private TextView certifyView;
    private Group phoneGroup;
    private TextView sexView;
    private TextView signView;
    private Context context;

    public PersonInfoRightView(Context context) {
        this(context, null);
    }

    public PersonInfoRightView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PersonInfoRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_person_head_right, this);
        bindPhoneView = view.findViewById(R.id.tv_bind_phone);
        certifyView = view.findViewById(R.id.tv_certify);
        signView=view.findViewById(R.id.tv_sign);
        sexView=view.findViewById(R.id.tv_sex);
        certifyGroup=view.findViewById(R.id.other_rl_certify);
        phoneGroup=view.findViewById(R.id.other_rl_phone);
    }


    public void bindUserDetail(UserDetailBean userDetailBean) {
        String sign = userDetailBean.getUserTrueName();
        // The text comes from getUserTrueName; a null or empty value falls back to the no_sign
        // string resource.
        if (TextUtils.isEmpty(sign)) {
            signView.setText(context.getString(R.string.no_sign));
        } else {
            signView.setText(userDetailBean.getUserTrueName());
        }
        // Only 1 shows 男; every other value, including 0, shows 女.
        if(userDetailBean.getUserSex() == 1){
            sexView.setText("男");
        }else {
            sexView.setText("女");
        }
        if(userDetailBean.getUserid() == DataCenter.getInstance().getCurLoginUser().getUserid()){
            //本人资料才显示认证和手机信息
            UserDetailBean.RealName1Bean realName1 = DataCenter.getInstance().getCurLoginUser().getRealName1();
            String[] info = CommonUtils.getMaskedAuthInfo(context,realName1);
            certifyView.setText(info[0]);
            bindPhoneView.setText(info[1]);
            ViewUtils.setVisibleOrGone(certifyGroup,true);
            ViewUtils.setVisibleOrGone(phoneGroup,true);
        }else {
            // For any other user both groups are hidden, which also clears what an earlier
            // self-bind showed.
            ViewUtils.setVisibleOrGone(certifyGroup,false);
            ViewUtils.setVisibleOrGone(phoneGroup,false);
        }
    }
}
