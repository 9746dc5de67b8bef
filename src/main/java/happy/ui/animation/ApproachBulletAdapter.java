/*
 * Adapter for ApproachInfo items in which every row shows the same inflated approach_item view.
 * Each row's animator slides the row in from the right, moves the avatar three quarters of the
 * screen out and back, then slides the row out to the left. Because setAnimationOffset does
 * nothing, the measured item width never changes these animations.
 */
package happy.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.entity.ApproachInfo;
import happy.util.CommonUtils;

public class ApproachBulletAdapter extends BaseBulletAdapter<ApproachInfo> {

    private Context context;

    /**
     * These views come from a single inflation shared by all rows and items, so only one item can
     * be shown at a time.
     */
    private TextView nameView;
    private ImageView levelView;
    private ImageView avatarView;
    private View view;

    public ApproachBulletAdapter(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        view = LayoutInflater.from(context).inflate(R.layout.approach_item, null);
        nameView = (TextView) view.findViewById(R.id.high_consumption_user_name);
        levelView = (ImageView) view.findViewById(R.id.high_consumption_user_level);
        avatarView = (ImageView) view.findViewById(R.id.high_consumption_user_iv);
    }


    @Override
    public Animator createAnimator(View view) {
        // On a 1080 px screen this moves the row from 1080 to 0 in 500 ms.
        ObjectAnimator translateIn = ObjectAnimator.ofFloat(view, "translationX", AppStatus.screenWidth, 0);
        // Targets the shared avatar view, not the row. On a 1080 px screen it moves 0 to 810 and,
        // with one REVERSE repeat, back to 0, taking 2000 ms in all.
        ObjectAnimator translateAva = ObjectAnimator.ofFloat(avatarView, "translationX", 0, AppStatus.screenWidth * 3 / 4);
        translateAva.setRepeatCount(1);
        translateAva.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator translateOut = ObjectAnimator.ofFloat(view, "translationX", 0, -AppStatus.screenWidth);
        AnimatorSet set = new AnimatorSet();
        translateIn.setDuration(500);
        translateAva.setDuration(1000);
        translateOut.setDuration(500);
        // Sequential play gives 500 + 2000 + 500 = 3000 ms per item.
        set.playSequentially(translateIn, translateAva, translateOut);
        return set;
    }

    @Override
    public View createView(ApproachInfo approachInfo) {
        // The shared view is detached from its previous row before reuse; removeAllViews also
        // clears anything else in that row.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeAllViews();
        }
        nameView.setText(approachInfo.name);
        levelView.setImageBitmap(CommonUtils.getLevelBitmap(context, approachInfo.level));
        return view;
    }

    @Override
    public void setAnimationOffset(Animator animator, float offset) {

    }
}
