/*
 * Binds the views of a VideoPersonDetailActivity layout to the activity's fields and sends clicks
 * on fourteen of them to the activity's single onClick method. The constructor finds each view by
 * resource id and casts it to the field's type. It also keeps every clickable view in a private
 * field, so unbind can remove those listeners after the activity's own references are gone. unbind
 * reverses all of this and may run only once per binding; a second call throws.
 */
package happy.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.banner.BannerLayout;

/**
 * Holds one activity per instance; the activity reference and the clickable views are the only
 * state, and unbind is what releases both.
 */
public class VideoPersonDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first thing in unbind; a null value is how unbind detects
     * that the bindings were already cleared.
     */
    private VideoPersonDetailActivity target;

    /**
     * Each clickable view is kept here, separately from the activity field that points at the same
     * view, so unbind can still reach the view to detach its listener after setting the activity
     * fields to null.
     */
    private View viewRank;
    private View viewBack;
    private View viewShare;
    private View viewConcern;
    private View viewCon;
    private View viewFan;
    private View viewPhoto;
    private View viewTag;
    private View viewSendGift;
    private View viewVideo;
    private View viewIds;
    private View viewImpressiom;
    private View viewRelativeLayout;
    private View viewLivingStatus;

    /**
     * Searches the whole window for the ids, starting at the decor view, so the activity's content
     * view must already be set; otherwise the first lookup finds nothing and throws.
     */
    @UiThread
    public VideoPersonDetailActivity_ViewBinding(VideoPersonDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPersonDetailActivity_ViewBinding(final VideoPersonDetailActivity target, View source) {
        this.target = target;

        // One local is reused for each clickable view: it takes the found view, the cast goes into
        // the activity field, and the raw view goes into the matching private field for unbind.
        View view;
        // The description string only appears in the exception message when the id cannot be
        // found.
        view = Utils.findRequiredView(source, R.id.v_dt_rank, "field 'vDtRank' and method 'onClick'");
        target.vDtRank = Utils.castView(view, R.id.v_dt_rank, "field 'vDtRank'", LinearLayout.class);
        viewRank = view;
        // ButterKnife's debouncing listener shares one enabled flag across all its instances and
        // re-enables it by posting to the view. A second tap on any of these views before that
        // post runs is dropped, so one fast double tap starts only one action.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All fourteen listeners call the same method with the clicked view, so the
                // activity has to tell the sources apart by the view's id.
                target.onClick(v);
            }
        });
        // Views that only display data use findRequiredViewAsType, which does the lookup and the
        // cast in one call and keeps no extra reference for unbind.
        target.vDtWeight = Utils.findRequiredViewAsType(source, R.id.v_dt_weight,"field 'vDtWeight'", TextView.class);
        target.vDtBanner = Utils.findRequiredViewAsType(source, R.id.v_dt_banner,"field 'vDtBanner'", BannerLayout.class);
        view = Utils.findRequiredView(source, R.id.v_dt_back, "field 'vDtBack' and method 'onClick'");
        target.vDtBack = Utils.castView(view, R.id.v_dt_back,"field 'vDtBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_dt_share, "field 'vDtShare' and method 'onClick'");
        target.vDtShare = Utils.castView(view, R.id.v_dt_share,"field 'vDtShare'", ImageView.class);
        viewShare = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_dt_concern, "field 'vDtConcern' and method 'onClick'");
        target.vDtConcern = Utils.castView(view, R.id.v_dt_concern,"field 'vDtConcern'", TextView.class);
        viewConcern = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vDtConcernNum = Utils.findRequiredViewAsType(source, R.id.v_dt_concernNum,"field 'vDtConcernNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.v_dt_con, "field 'vDtCon' and method 'onClick'");
        target.vDtCon = Utils.castView(view, R.id.v_dt_con,"field 'vDtCon'", LinearLayout.class);
        viewCon = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vDtFanNum = Utils.findRequiredViewAsType(source, R.id.v_dt_fanNum,"field 'vDtFanNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.v_dt_fan, "field 'vDtFan' and method 'onClick'");
        target.vDtFan = Utils.castView(view, R.id.v_dt_fan,"field 'vDtFan'", LinearLayout.class);
        viewFan = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vDtSign = Utils.findRequiredViewAsType(source, R.id.v_dt_sign,"field 'vDtSign'", TextView.class);
        target.vDtId = Utils.findRequiredViewAsType(source, R.id.v_dt_id,"field 'vDtId'", TextView.class);
        target.vDtName = Utils.findRequiredViewAsType(source, R.id.v_dt_name,"field 'vDtName'", TextView.class);
        target.vDtSex = Utils.findRequiredViewAsType(source, R.id.v_dt_sex,"field 'vDtSex'", ImageView.class);
        target.vDtBaseLevel = Utils.findRequiredViewAsType(source, R.id.v_dt_base_level,"field 'vDtBaseLevel'", ImageView.class);
        target.vDtConsumeLevel = Utils.findRequiredViewAsType(source, R.id.v_dt_consume_level,"field 'vDtConsumeLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.v_dt_photo, "field 'vDtPhoto' and method 'onClick'");
        target.vDtPhoto = Utils.castView(view, R.id.v_dt_photo,"field 'vDtPhoto'", LinearLayout.class);
        viewPhoto = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vDtHeight = Utils.findRequiredViewAsType(source, R.id.v_dt_height,"field 'vDtHeight'", TextView.class);
        target.vDtThree = Utils.findRequiredViewAsType(source, R.id.v_dt_three,"field 'vDtThree'", TextView.class);
        target.vDtXingzuo = Utils.findRequiredViewAsType(source, R.id.v_dt_xingzuo,"field 'vDtXingzuo'", TextView.class);
        target.vDtCity = Utils.findRequiredViewAsType(source, R.id.v_dt_city,"field 'vDtCity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.v_dt_tag, "field 'vDtTag' and method 'onClick'");
        // The tag list is a RecyclerView with a click listener on the list itself; this listener
        // fires only for clicks the list's children do not consume.
        target.vDtTag = Utils.castView(view, R.id.v_dt_tag,"field 'vDtTag'", RecyclerView.class);
        viewTag = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vScroll = Utils.findRequiredViewAsType(source, R.id.v_scroll,"field 'vScroll'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.v_dt_sendGift, "field 'vDtSendGift' and method 'onClick'");
        target.vDtSendGift = Utils.castView(view, R.id.v_dt_sendGift,"field 'vDtSendGift'", FrameLayout.class);
        viewSendGift = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_dt_video, "field 'vDtVideo' and method 'onClick'");
        target.vDtVideo = Utils.castView(view, R.id.v_dt_video,"field 'vDtVideo'", FrameLayout.class);
        viewVideo = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_dt_ids, "field 'vDtIds' and method 'onClick'");
        target.vDtIds = Utils.castView(view, R.id.v_dt_ids,"field 'vDtIds'", TextView.class);
        viewIds = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_dt_impressiom, "field 'vDtImpressiom' and method 'onClick'");
        target.vDtImpressiom = Utils.castView(view, R.id.v_dt_impressiom,"field 'vDtImpressiom'", LinearLayout.class);
        viewImpressiom = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe,"field 'swipe'", SwipeRefreshLayout.class);
        target.vDtStatus = Utils.findRequiredViewAsType(source, R.id.v_dt_status,"field 'vDtStatus'", TextView.class);
        target.vDtHead = Utils.findRequiredViewAsType(source, R.id.v_dt_head,"field 'vDtHead'", SimpleDraweeView.class);
        target.floatContainer = Utils.findRequiredViewAsType(source, R.id.float_container,"field 'floatContainer'", RelativeLayout.class);
        // Bound as a plain View with no cast, so any widget type with this id is accepted.
        target.vDtLine = Utils.findRequiredView(source, R.id.v_dt_line,"field 'vDtLine'");
        target.vDtHeadRoot = Utils.findRequiredViewAsType(source, R.id.v_dt_head_root,"field 'vDtHeadRoot'", ConstraintLayout.class);
        // The resource id here is literally relativeLayout, and the field shares that name.
        view = Utils.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout' and method 'onClick'");
        target.relativeLayout = Utils.castView(view, R.id.relativeLayout,"field 'relativeLayout'", RelativeLayout.class);
        viewRelativeLayout = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vDtLl = Utils.findRequiredViewAsType(source, R.id.v_dt_ll,"field 'vDtLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.living_status, "field 'livingStatus' and method 'onClick'");
        target.livingStatus = Utils.castView(view, R.id.living_status,"field 'livingStatus'", TextView.class);
        viewLivingStatus = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Must be called on the main thread after the constructor has finished. Calling it sooner
     * leaves the private view fields null, and the listener removal below would then fail.
     */
    @Override
    @CallSuper
    public void unbind() {
        VideoPersonDetailActivity target = this.target;
        // Guards against a second unbind: the target is nulled on the first call, so a repeat call
        // stops here before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared so that even if a later step throws, this binding
        // no longer holds the activity.
        this.target = null;

        // All 36 bound fields are set to null, so the activity stops referencing the old view
        // tree; code that runs after unbind and uses these fields will get a NullPointerException.
        target.vDtRank = null;
        target.vDtWeight = null;
        target.vDtBanner = null;
        target.vDtBack = null;
        target.vDtShare = null;
        target.vDtConcern = null;
        target.vDtConcernNum = null;
        target.vDtCon = null;
        target.vDtFanNum = null;
        target.vDtFan = null;
        target.vDtSign = null;
        target.vDtId = null;
        target.vDtName = null;
        target.vDtSex = null;
        target.vDtBaseLevel = null;
        target.vDtConsumeLevel = null;
        target.vDtPhoto = null;
        target.vDtHeight = null;
        target.vDtThree = null;
        target.vDtXingzuo = null;
        target.vDtCity = null;
        target.vDtTag = null;
        target.vScroll = null;
        target.vDtSendGift = null;
        target.vDtVideo = null;
        target.vDtIds = null;
        target.vDtImpressiom = null;
        target.swipe = null;
        target.vDtStatus = null;
        target.vDtHead = null;
        target.floatContainer = null;
        target.vDtLine = null;
        target.vDtHeadRoot = null;
        target.relativeLayout = null;
        target.vDtLl = null;
        target.livingStatus = null;

        // Each anonymous listener captures the activity, so removing the listener breaks the link
        // from the view back to the activity. The private field is then cleared so the binding
        // itself holds no views.
        viewRank.setOnClickListener(null);
        viewRank = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewConcern.setOnClickListener(null);
        viewConcern = null;
        viewCon.setOnClickListener(null);
        viewCon = null;
        viewFan.setOnClickListener(null);
        viewFan = null;
        viewPhoto.setOnClickListener(null);
        viewPhoto = null;
        viewTag.setOnClickListener(null);
        viewTag = null;
        viewSendGift.setOnClickListener(null);
        viewSendGift = null;
        viewVideo.setOnClickListener(null);
        viewVideo = null;
        viewIds.setOnClickListener(null);
        viewIds = null;
        viewImpressiom.setOnClickListener(null);
        viewImpressiom = null;
        viewRelativeLayout.setOnClickListener(null);
        viewRelativeLayout = null;
        viewLivingStatus.setOnClickListener(null);
        viewLivingStatus = null;
    }
}
