/*
 * Binds live-room chat rows in a RecyclerView. Each row gets one of four layouts by item type and
 * is filled from a LiveMessageItem. Each bind goes from convert to bindMessage, which sends
 * attention and system rows to their own binders. Other rows first have their views cached in
 * adapter fields by bindViews, and then bindChat or bindNotice styles the text. Those cached
 * fields are shared across rows, so they only describe the holder being bound now. Tapped name
 * spans and the lottery link report back through the ChatItemListener given to setListener.
 */
package happy.ui.live;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.application.AppStatus;
import happy.util.EmptyUtils;
import happy.util.ViewUtils;
import happy.view.combinationView.ArchorLevelView;

import java.lang.ref.WeakReference;

/**
 * 视频聊天 消息适配器
 */

public class LiveChatMessageAdapter extends BaseMultiItemQuickAdapter<LiveMessageItem, BaseViewHolder> {

    /**
     * Item type keys passed to addItemType. Both chat types share one layout and differ only in
     * which binder bindMessage picks.
     */
    static int TYPE_SYSTEM = 51910416; // 系统消息
    static int TYPE_CHAT_SELF = 51910417; // 聊天
    static int TYPE_CHAT_OTHER = 51910418; // 聊天

    static int TYPE_ATTENTION = 51910409; // 关注

    /**
     * Hex color strings for Color.parseColor; several of them hold the same value.
     */
    private final String colorCoralA = "#f87c7c";
    private final String colorIvory = "#f8f8f8";
    private final String colorMint = "#19e5ae";
    private final String colorCoralB = "#f87c7c";
    private final String colorGold = "#f0b74f";
    private final String colorCoralC = "#f87c7c";
    private final String colorCoralD = "#f87c7c";
    private final String colorSky = "#4cbff5";


    /**
     * Callbacks from tapped text: the lottery link built in bindChat case 5, and any name span
     * built by applyAnchorSpan, which passes its stored id.
     */
    public interface ChatItemListener{
        void onLotteryRequested();
        void onSpanClick(int id);

    }

    /**
     * Null until setListener is called. Every click handler checks it, so taps without a listener
     * do nothing.
     */
    private ChatItemListener listener;

    /**
     * Set by setContext and read only by updateGuardIcon. The other methods use the base adapter's
     * mContext for strings and resources.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, LiveMessageItem item) {
        bindMessage(helper, item);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Starts with no data list and ties each type key to its row layout.
     */
    LiveChatMessageAdapter() {
        super(null);
        addItemType(TYPE_CHAT_SELF, R.layout.chat_content_view);
        addItemType(TYPE_CHAT_OTHER, R.layout.chat_content_view);
        addItemType(TYPE_SYSTEM, R.layout.system_note_layout);
        addItemType(TYPE_ATTENTION, R.layout.chat_attention_view);
    }

    /**
     * Views of the row being bound right now. bindViews overwrites them on each chat or notice
     * bind; they are not kept per row.
     */
    private LinearLayout chartItemCommon;
    private TextView chartUserContent;
    private ImageView identityImage;
    private TextView chartSystemContent;
    private ArchorLevelView userLevelView;

    /**
     * Dispatches on the holder's view type. TYPE_CHAT_OTHER and any type not checked here both
     * fall through to bindNotice.
     */
    protected void bindMessage(@NonNull BaseViewHolder holder, LiveMessageItem item) {
        if (holder.getItemViewType() == TYPE_ATTENTION) {
            bindAttention(holder, item);
        } else if (holder.getItemViewType() == TYPE_SYSTEM) {
            bindSystem(holder, item);
        } else if (holder.getItemViewType() == TYPE_CHAT_SELF) {
            bindViews(holder);
            bindChat(item);
        } else {
            bindViews(holder);
            bindNotice(item);
        }
    }

    void setListener(ChatItemListener listener) {
        this.listener = listener;
    }

    /**
     * isSelected picks which icon the follow button shows. addOnClickListener routes the button's
     * taps to the adapter's child-click listener instead of handling them here.
     */
    private void bindAttention(BaseViewHolder holder, LiveMessageItem item) {
        if (item.isSelected()) {
            holder.setImageResource(R.id.btn_attention, R.drawable.chat_atten);
        } else {
            holder.setImageResource(R.id.btn_attention, R.drawable.chat_noatten);
        }
        SimpleDraweeView attentBackGround = holder.getView(R.id.chat_bg);
        ImageLoader.loadDrawable(attentBackGround, R.drawable.icon_attent_bg);
        holder.addOnClickListener(R.id.btn_attention);
    }

    /**
     * The button text is changed only when the item supplies one. The button is made clickable
     * only when the item has a URL.
     */
    private void bindSystem(BaseViewHolder holder, LiveMessageItem item) {
        holder.setText(R.id.tv_sys_content, item.getContent());
        if (!TextUtils.isEmpty(item.getButtonText())) {
            holder.setText(R.id.bnt_bind_phone, item.getButtonText());
        }
        if (EmptyUtils.isNotEmpty(item.getUrl())) {
            holder.addOnClickListener(R.id.bnt_bind_phone);
        }
    }

    /**
     * First hides both content areas, the level views and the identity icon, because the row may
     * be recycled from a different message. Each case then reveals only what it fills; getIndex
     * selects the case.
     */
    private void bindChat(LiveMessageItem msg) {
        ViewUtils.setVisibleOrGone(chartItemCommon, false);
        ViewUtils.setVisibleOrGone(chartSystemContent, false);
        userLevelView.setAllVisible(View.GONE);
        identityImage.setVisibility(View.GONE);
        // Both branches end with a Spannable copy of the message text, which the cases below add
        // spans to.
        WeakReference<Spannable> weakReference = new WeakReference<>(SpannableString.valueOf(msg.getMessage()));
        Spannable spannable;
        if(null != weakReference.get()) {
            spannable = weakReference.get();
        } else {
            spannable = SpannableString.valueOf(msg.getMessage());
        }
        switch (msg.getIndex()) {
            case 0:
                ViewUtils.setVisibleOrGone(chartItemCommon, true);
                this.setTextWithColor(chartUserContent, spannable, colorCoralA, false);
                break;
            case 1:
                ViewUtils.setVisibleOrGone(chartItemCommon, true);
                // The name span covers the first getFirstString().length() characters, so the
                // message must begin with that name. A tap reports getFirstNumber.
                applyAnchorSpan(spannable, 0, msg.getFirstString().length(), msg.getFirstNumber());
                this.setTextWithColor(chartUserContent, spannable, colorCoralA, true);
                userLevelView.setLevel(msg.getFirstValue(), msg.getFirstId());
                break;
            case 2:
                ViewUtils.setVisibleOrGone(chartSystemContent, true);
                int lastIndex = 0;
                // Each number pairs with the name at the same index in getStrings. Searching from
                // lastIndex lets repeated names match later occurrences. For "A met A" with names
                // A and A, the first match is at 0 and lastIndex becomes 1, so the second match is
                // found at 6. A name that is not found is skipped and lastIndex stays where it
                // was.
                for(int index =0;index<msg.getNumbers().length;index++) {
                    int tempAnchorId = msg.getNumbers()[index];
                    String anchorName = msg.getStrings()[index];
                    int currentIndex = msg.getMessage().indexOf(anchorName, lastIndex);
                    if(currentIndex != -1) {
                        lastIndex = currentIndex + anchorName.length();
                        applyAnchorSpan(spannable, currentIndex, currentIndex + anchorName.length(), tempAnchorId);
                    }
                }
                this.setTextWithColor(chartSystemContent, spannable, colorMint, true);
                break;
            case 3:
                ViewUtils.setVisibleOrGone(chartSystemContent, true);
                chartSystemContent.setTextColor(Color.parseColor(colorCoralA));
                String contentString = msg.getMessage();
                // When AppStatus.isMaJiaPacket is set, two fixed names in the text are replaced by
                // the app_name string before the text is parsed as HTML.
                if (AppStatus.isMaJiaPacket)
                    contentString = contentString.replace("欢乐直播", mContext
                            .getString(R.string.app_name)).replace("欢乐吧", mContext
                            .getString(R.string.app_name));
                chartSystemContent.setText(Html.fromHtml(contentString));
                break;
            case 4:
                ViewUtils.setVisibleOrGone(chartItemCommon, true);
                String string = mContext.getString(R.string.live_sendmsgcolon);
                // Everything before the send-colon separator is treated as the sender name: it
                // gets the gold color and a clickable span that reports getFirstNumber. If the
                // separator starts at index 3, the span covers characters 0 to 2.
                int pos = msg.getMessage().indexOf(string);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(colorGold)), 0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                applyAnchorSpan(spannable, 0, pos, msg.getFirstNumber());
                // An empty color keeps the view's current text color, so only the spans add color.
                this.setTextWithColor(chartUserContent, spannable, "", true);
                userLevelView.setUserLevelIcon(msg.getFirstId());
                break;
            case 5:
                ViewUtils.setVisibleOrGone(chartSystemContent, true);
                try {
                    // The link runs from the lottery prompt to the end of the message. It is drawn
                    // in coral with no underline, and a tap calls onLotteryRequested.
                    int startIndex = msg.getMessage().indexOf(mContext.getString(R.string.dialog_daily_goto_lottery));
                    if (-1 != startIndex) {
                        spannable.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(colorCoralA));
                                ds.setUnderlineText(false);
                            }
                            @Override
                            public void onClick(@NonNull View widget) {
                                disableHighlight(widget);
                                if (listener != null)
                                    listener.onLotteryRequested();
                            }
                        }, startIndex, msg.getMessage().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    this.setTextWithColor(chartSystemContent, spannable, colorCoralA, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                ViewUtils.setVisibleOrGone(chartSystemContent, true);
                // Any index not listed above shows the message as HTML in colorSky.
                chartSystemContent.setTextColor(Color.parseColor(colorSky));
                String strContent = msg.getMessage();
                if (AppStatus.isMaJiaPacket)
                    strContent = strContent.replace("欢乐直播", mContext
                            .getString(R.string.app_name)).replace("欢乐吧", mContext
                            .getString(R.string.app_name));
                chartSystemContent.setText(Html.fromHtml(strContent));
                break;
        }
    }

    /**
     * Does the same job as bindChat for rows from other users, but only index 1 (sender line) and
     * index 3 (HTML notice) draw anything. Any other index leaves the row empty after the hiding
     * steps. The identity icon is not hidden up front here; case 1 sets its visibility in every
     * branch.
     */
    private void bindNotice(LiveMessageItem msg) {
        ViewUtils.setVisibleOrGone(chartItemCommon, false);
        ViewUtils.setVisibleOrGone(chartSystemContent, false);
        userLevelView.setAllVisible(View.GONE);
        String message = msg.getMessage();
        int anchorId = msg.getFirstNumber();
        int identity = msg.getFirstId();
        switch (msg.getIndex()) {
            case 1:
                ViewUtils.setVisibleOrGone(chartItemCommon, true);
                try {
                    String string = mContext.getString(R.string.live_sendmsgcolon);
                    int pos = message.indexOf(string);
                    Spannable spannable = SpannableString.valueOf(message);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor(colorGold)), 0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    applyAnchorSpan(spannable, 0, pos, msg.getFirstNumber());
                    this.setTextWithColor(chartUserContent, spannable, "", true);
                    // An anchor id of -1 gets the mystic identity icon instead of level badges.
                    if (anchorId == -1) {
                        ViewUtils.setVisibleOrGone(identityImage, true);
                        identityImage.setImageResource(R.drawable.identity_mystic);
                    } else {
                        ViewUtils.setVisibleOrGone(identityImage, false);
                        // When isEnabled is true, the jury image replaces the level. Otherwise the
                        // level is drawn, then the identity icon and then the guard icon are
                        // updated, in that order. Both write the same ImageView, so a guard icon
                        // overwrites the label icon.
                        if (msg.isEnabled()) {
                            userLevelView.getUserLeveView().setVisibility(View.VISIBLE);
                            userLevelView.getUserLeveView().setImageResource(R.drawable.jury);
                        } else {
                            userLevelView.setLevel(msg.getFirstValue(), identity);
                            updateIdentityIcon(msg);
                            updateGuardIcon(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                // 聊天区红色
                ViewUtils.setVisibleOrGone(chartSystemContent, true);
                chartSystemContent.setTextColor(Color.parseColor(colorCoralA));
                String text = message;
                if (AppStatus.isMaJiaPacket) {
                    // 马甲包替换为当前应用名称
                    text = text.replace("欢乐直播", mContext
                            .getString(R.string.app_name)).replace("欢乐吧", mContext
                            .getString(R.string.app_name));
                }
                chartSystemContent.setText(Html.fromHtml(text));
                break;
            default:
                break;
        }
    }

    /**
     * 身份标签更新
     */
    private void updateIdentityIcon(LiveMessageItem msg) {
        // Label index 0 and label index 1 each pick their own drawable; any other value hides the
        // icon.
        if(msg.getLabelIndex() == 0) {
            identityImage.setImageResource(R.drawable.dialog_cityowner_cityman_chat);
            identityImage.setVisibility(View.VISIBLE);
        } else if(msg.getLabelIndex() == 1) {
            identityImage.setImageResource(R.drawable.dialog_cityowner_citywoman_chat);
            identityImage.setVisibility(View.VISIBLE);
        } else
            identityImage.setVisibility(View.GONE);
    }

    /**
     * Only acts when setContext supplied a LiveShowActivity and it returns a level other than -1
     * for the sender's getFirstNumber. Otherwise the icon keeps what updateIdentityIcon set. The
     * drawable is looked up by name, so level 2 loads guard_level2 from the app package.
     */
    private void updateGuardIcon(LiveMessageItem msg) {
        if (null != context && context instanceof LiveShowActivity) {
            int level = ((LiveShowActivity) context).getGuardLevel(msg.getFirstNumber());
            if (level != -1) {
                int id = context.getResources()
                        .getIdentifier("guard_level" + level, "drawable", "com.zalveren.hz.happy88");
                identityImage.setImageResource(id);
                identityImage.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Marks start to end as a gold link with no underline. A tap sends the captured value to
     * onSpanClick and then clears the tap highlight. The span only receives taps because
     * setTextWithColor installs LinkMovementMethod when clickable is true.
     */
    private void applyAnchorSpan(Spannable spannable, int start, int end, final int value) {
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(colorGold));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) listener.onSpanClick(value);
                disableHighlight(widget);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * A transparent highlight color keeps the tapped span from staying tinted.
     */
    private void disableHighlight(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * An empty color keeps the existing text color. LinkMovementMethod lets taps reach each
     * ClickableSpan's onClick. It is installed only when clickable is true, and a recycled view
     * keeps a method installed earlier.
     */
    private void setTextWithColor(TextView textView, Spannable spannable, String color, boolean clickable) {
        if (EmptyUtils.isNotEmpty(color)) {
            textView.setTextColor(Color.parseColor(color));
        }
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(spannable);
    }

    /**
     * Must run before bindChat or bindNotice, which read these fields. Both chat layouts use the
     * same view ids.
     */
    private void bindViews(BaseViewHolder holder) {
        chartItemCommon = holder.getView(R.id.chart_item_common);
        chartUserContent = holder.getView(R.id.chart_user_content);
        userLevelView = holder.getView(R.id.userLevel);
        chartSystemContent = holder.getView(R.id.chart_system_content);
        identityImage = holder.getView(R.id.iv_chart_identity);
    }
}
