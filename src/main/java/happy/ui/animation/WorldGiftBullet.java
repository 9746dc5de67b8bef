/*
 * Gift bullet built on BulletAnimator for IGiftItemData. setupViews inflates one shared root and
 * reads the screen width, the text format and the picture root URL. createAnimator chains four
 * moves: the background slides in, the content bounces in, the content slides out, then the whole
 * row slides out. toView fills the shared views from an item, and applyProgress changes one child
 * of the set from a width. imageGetter turns the numeric sources in the count HTML into drawables.
 */
package happy.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.entity.GiftItems;
import happy.entity.giftdata.IGiftItemData;
import happy.ui.animation.base.BulletAnimator;
import happy.util.CommonUtils;
import happy.util.ConfigManager;
import happy.util.DensityUtil;
import happy.util.EmptyUtils;

public class WorldGiftBullet extends BulletAnimator<IGiftItemData> {

    private View root;
    private View bgView;
    private View contentView;
    private TextView contentText;
    private SimpleDraweeView iconImage;
    private SimpleDraweeView giftImage;
    private TextView numText;

    private int screenWidth;
    private String contentFormat;
    private String picRootUrl;

    public WorldGiftBullet(Context context, View... children) {
        super(context, children);
    }

    @Override
    protected void setupViews() {
        screenWidth = DensityUtil.getScreenWidth(context);
        contentFormat = context.getString(R.string.bulle_screen_world_content);
        root = View.inflate(context, R.layout.bulle_screen_world_view, null);
        bgView = root.findViewById(R.id.screen_world_bg);
        contentView = root.findViewById(R.id.screen_world_view);
        contentText = (TextView) root.findViewById(R.id.screen_world_content);
        giftImage = (SimpleDraweeView) root.findViewById(R.id.screen_world_gift);
        iconImage = (SimpleDraweeView) root.findViewById(R.id.screen_world_icon);
        numText = (TextView) root.findViewById(R.id.screen_world_num);
        picRootUrl = ConfigManager.getBaseConfig(context).getConfig().getItemPicRootURL();
    }

    @Override
    protected Animator createAnimator(final View view) {

        // 1500 ms linear slide of the background from the right edge to 0.
        ObjectAnimator translateBgIn = ObjectAnimator.ofFloat(bgView, "translationX", screenWidth, 0);
        translateBgIn.setDuration(1500);
        translateBgIn.setInterpolator(new LinearInterpolator());
        translateBgIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                Log.e("位置：", contentView.getTranslationX() + "  " + view.getTranslationX());
                Log.e("位置X：", contentView.getX() + "  " + view.getX());
                contentView.setTranslationX(screenWidth);
                view.setTranslationX(0);
            }
        });

        // 4000 ms bounce of the content into place.
        ObjectAnimator translateContentIn = ObjectAnimator.ofFloat(contentView, "translationX", screenWidth, 0);
        translateContentIn.setDuration(4000);
        translateContentIn.setInterpolator(new BounceInterpolator());


        // 2000 ms anticipating exit of the content to the left.
        ObjectAnimator translateContentOut = ObjectAnimator.ofFloat(contentView, "translationX", 0, -screenWidth);
        translateContentOut.setDuration(2000);
        translateContentOut.setInterpolator(new AnticipateInterpolator());

        ObjectAnimator translateOut = ObjectAnimator.ofFloat(view, "translationX", 0, -screenWidth);
        translateOut.setDuration(2000);
        translateOut.setInterpolator(new LinearInterpolator());
        AnimatorSet set = new AnimatorSet();
        // The set lasts 1500 + 4000 + 2000 + 2000 = 9500 ms.
        set.playSequentially(translateBgIn, translateContentIn, translateContentOut, translateOut);

        return set;
    }


    @Override
    protected View toView(IGiftItemData item) {
        // An empty item returns the root unchanged, still showing the previous gift.
        if (EmptyUtils.isNullOrEmpty(item)) return root;

        // A sender's head is shown only when the sender id is positive and the user is not hidden;
        // an empty head URL hides the icon. Every other sender gets the mystery drawable.
        if (item.getFromUserId() > 0 && !item.isHideUser()) {
            if (TextUtils.isEmpty(item.getFromUserHead())) {
                iconImage.setVisibility(View.GONE);
            } else {
                iconImage.setVisibility(View.VISIBLE);
                com.facebook.fresco.helper.ImageLoader.loadImageSmall(iconImage, item.getFromUserHead());
            }
        } else {
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setImageResource(R.drawable.mystery);
        }
        // Names are HTML-escaped before being put into the format, so markup in a name shows as
        // text after Html.fromHtml. String.valueOf turns a null name into the text "null".
        contentText.setText(Html.fromHtml(String.format(contentFormat,
                TextUtils.htmlEncode(String.valueOf(item.getFromUserName())),
                TextUtils.htmlEncode(String.valueOf(item.getToUserName())))));
        numText.setText(Html.fromHtml(CommonUtils.buildImgHtml(String.valueOf(item.getGiftNum())),
                imageGetter, null));

        // Prefers mobilepicname and falls back to picname, each prefixed with picRootUrl. When no
        // gift item is found, giftImage keeps its previous picture.
        GiftItems.ItemBean itemBean = CommonUtils.findGiftItem(context, item.getGiftIdx());
        if (itemBean != null) {
            if (!TextUtils.isEmpty(itemBean.getMobilepicname()))
                com.facebook.fresco.helper.ImageLoader.loadImageSmall(giftImage, picRootUrl + itemBean.getMobilepicname());
            else
                com.facebook.fresco.helper.ImageLoader.loadImageSmall(giftImage, picRootUrl + itemBean.getPicname());
        }
        return root;
    }

    @Override
    protected void applyProgress(Animator animator, float progress) {
        if (animator instanceof AnimatorSet) {
            // Takes the child at index 2, the content exit in the order passed to
            // playSequentially, and sets its end to minus progress; a progress of 1500 moves the
            // content from 0 to -1500.
            ObjectAnimator translateOut = (ObjectAnimator) ((AnimatorSet) animator).getChildAnimations().get(2);
            translateOut.setFloatValues(0, -progress);
        }
    }

    @Override
    public void reset() {
        super.reset();
        bgView.clearAnimation();
        contentView.clearAnimation();
        root.clearAnimation();
    }

    /**
     * Each image source must be a numeric resource id, or parseInt throws. Bounds are set to the
     * intrinsic size because a drawable needs bounds before it can be drawn.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            int resIdx = Integer.parseInt(source);
            Drawable drawable = context.getResources().getDrawable(resIdx);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };

}
