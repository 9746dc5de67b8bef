/*
 * Full-screen popup that inflates a layout with two vote pictures and four labels. Clicks on both
 * pictures go to a listener supplied by the caller, and the popup dismisses itself when a touch is
 * released below the picture area. The static shown flag is set to true on construction and is
 * shared across all instances; nothing here sets it back. Callers reach the labels through getters
 * and the pictures through public fields.
 */
package happy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

public class VotePicPopupWindow extends PopupWindow {
    View contentView;
    private LayoutInflater inflater;
    private TextView bottomLabel;
    private TextView leftLabel;
    private TextView rightLabel;
    private TextView centerLabel;
    public ImageView leftPic;
    public ImageView rightPic;
    /**
     * Static and boxed, so every popup in the process shares one value.
     */
    public static Boolean shown = false;

	public VotePicPopupWindow(Activity activity,
                              View.OnClickListener itemsOnClick) {
        super(activity);
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Views must exist before listeners are attached, because initViews is what assigns
        // leftPic and rightPic.
        initViews();
        shown = true;
        leftPic.setOnClickListener(itemsOnClick);
        rightPic.setOnClickListener(itemsOnClick);
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        update();
        // The touch listener reads the heights of child containers in contentView to decide when
        // to dismiss.
        contentView.setOnTouchListener(new VotePicTouchListener(this));
    }

    private void initViews() {
        contentView = inflater.inflate(
                R.layout.dialog_vote_pic_layout, null);
        leftPic = (ImageView)contentView.findViewById(R.id.vote_pic_left);
        rightPic = (ImageView)contentView.findViewById(R.id.vote_pic_right);
        leftLabel = (TextView) contentView.findViewById(R.id.vote_pic_left_label);
        rightLabel = (TextView) contentView.findViewById(R.id.vote_pic_right_label);
        centerLabel = (TextView) contentView.findViewById(R.id.vote_pic_center_label);
        bottomLabel = (TextView) contentView.findViewById(R.id.vote_pic_bottom_label);
        
    }

    public TextView getLeftLabel() {
        return leftLabel;
    }

    public TextView getRightLabel() {
        return rightLabel;
    }

    public TextView getBottomLabel() {
        return bottomLabel;
    }

}
