/*
 * Builds the personal-centre function menu from a fixed set of inflated items plus items added at
 * runtime from a FuncItemBean list. The fixed items share one click listener that first checks
 * CommonUtils.counter, then dispatches by view id to activities or web pages through
 * startActivityOfClass, startIntent and openWebPage. updateLevelState shows or hides the recharge
 * and exchange items by the user's base level. addFuncItems fills the content layout once and
 * loads each runtime item's icon asynchronously.
 */
package happy.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.fresco.helper.ImageLoader;
import com.facebook.fresco.helper.listener.IResult;
import com.karics.library.zxing.android.CaptureActivity;
import com.zalveren.hz.happy88.R;

import happy.DaiLiRechargeActivity;
import happy.ExchangeDollsActivity;
import happy.PersonSetttingActivity;
import happy.ReChargeDetailActivity;
import happy.WebViewActivity;
import happy.application.AppStatus;
import happy.entity.UserDetailBean;
import happy.ui.minetab.AboutActivity;
import happy.util.CommonUtils;
import happy.util.EmptyUtils;
import happy.util.FuncItemBean;
import happy.util.LogUtil;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.ViewUtils;
import happy.webPage.WebViewBannerActivity;
import happy.webPage.WebViewRankListActivity;

import java.util.List;

public class PersonInfoItemFuncView extends ConstraintLayout {

    /**
     * Type codes compared with FuncItemBean.getType(): credit and lottery choose the web type
     * passed on click, and telecom chooses the telecom row layout.
     */
    public static final String TYPE_NONE = "";
    public static final String TYPE_CREDIT = "1";
    public static final String TYPE_LOTTERY = "2";
    public static final String TYPE_TELECOM = "3";

    private Context context;

    private TextView versionText;

    private TextView aboutItem;

    private TextView contactItem;

    private TextView settingItem;

    private TextView lotteryItem;
    private TextView creditItem;

    /**
     * Container for the runtime items; addFuncItems treats any existing child as a sign that it is
     * already filled.
     */
    private LinearLayout contentLayout;
    private TextView scanLoginItem;
    private TextView exchangeItem;
    private TextView gamesItem;
    private TextView rechargeItem;
    private TextView incomeItem;
    private TextView wealthItem;
    private TextView levelItem;
    private TextView rankItem;


    public PersonInfoItemFuncView(Context context) {
        this(context, null, 0);
    }

    public PersonInfoItemFuncView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonInfoItemFuncView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        // initListeners needs the views that initView found; itemClickListener is already assigned
        // because field initializers run after super and before this constructor body.
        initListeners();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.include_person_center_func, this);
        versionText = (TextView) view.findViewById(R.id.tv_vercode);
        aboutItem = (TextView) view.findViewById(R.id.ly_about);
        contactItem = (TextView) view.findViewById(R.id.ly_contact_us);
        settingItem = (TextView) view.findViewById(R.id.ly_setting);
        lotteryItem = (TextView) view.findViewById(R.id.ly_lottery);
        creditItem = (TextView) view.findViewById(R.id.ly_credit);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        scanLoginItem = (TextView) view.findViewById(R.id.ly_scan_login);
        exchangeItem = (TextView) view.findViewById(R.id.ly_exchange_center);
        rechargeItem = (TextView) view.findViewById(R.id.ly_recharge_center);
        gamesItem = (TextView) view.findViewById(R.id.ly_games_center);
        incomeItem = (TextView) view.findViewById(R.id.ly_income);
        wealthItem = (TextView) view.findViewById(R.id.ly_wealth);
        levelItem = (TextView) view.findViewById(R.id.ly_level);
        rankItem = (TextView) view.findViewById(R.id.ly_rank);
        // The string concatenation makes setText receive a CharSequence whatever type APP_VERSION
        // has, so the value is never taken as a resource id.
        versionText.setText(""+AppStatus.APP_VERSION);
    }

    /**
     * Every fixed menu item uses the same itemClickListener, so all of them go through the same
     * network check, while the version text gets no click handler.
     */
    private void initListeners() {
        rankItem.setOnClickListener(itemClickListener);
        wealthItem.setOnClickListener(itemClickListener);
        incomeItem.setOnClickListener(itemClickListener);
        settingItem.setOnClickListener(itemClickListener);
        creditItem.setOnClickListener(itemClickListener);
        lotteryItem.setOnClickListener(itemClickListener);
        contactItem.setOnClickListener(itemClickListener);
        aboutItem.setOnClickListener(itemClickListener);
        gamesItem.setOnClickListener(itemClickListener);
        rechargeItem.setOnClickListener(itemClickListener);
        exchangeItem.setOnClickListener(itemClickListener);
        scanLoginItem.setOnClickListener(itemClickListener);
        levelItem.setOnClickListener(itemClickListener);
    }

    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // without a connection only a network hint is shown
            if (CommonUtils.counter == 0) {
                if(context != null) {
                    ToastUtil.show(context.getString(R.string.check_your_network));
                }
            } else {
                setItemListener(v);
            }
        }
    };

    /**
     * Maps the clicked id to its target, and ids not listed here do nothing. Web targets go either
     * to WebViewActivity through openWebPage with a type tag, or to the start helpers of
     * WebViewBannerActivity and WebViewRankListActivity.
     */
    private void setItemListener(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ly_lottery:
                openWebPage("", UrlBuilder.getLotteryUrl(), "lottery");
                break;
            case R.id.ly_credit:
                WebViewBannerActivity.start(context, "", UrlBuilder.getWqdPageUrl(), "WEB_TYPE_CREDIT");
                break;
            case R.id.ly_setting:
                startActivityOfClass(PersonSetttingActivity.class);
                break;
            case R.id.ly_contact_us:
                // The customer-service URL is built from the current user's name, display name and
                // sex, read from AppStatus at click time.
                openWebPage(context.getString(R.string.string_contact_us),
                        UrlBuilder.getCustomerServiceUrl(AppStatus.getUserInfo().GetUserName(), AppStatus.getUserInfo().GetName(),
                                AppStatus.getUserInfo().GetSex()), "contact_us");
                break;
            case R.id.ly_about:
                startActivityOfClass(AboutActivity.class);
                break;
            case R.id.ly_income:
                openWebPage(context.getString(R.string.string_my_income), UrlBuilder.getProfitPageUrl(), "income");
                break;
            case R.id.ly_wealth:
                startActivityOfClass(ReChargeDetailActivity.class);
                break;
            case R.id.ly_level:
                openWebPage(context.getString(R.string.string_list_level), UrlBuilder.getMyLevelUrl(), "mylevel");
                break;
            case R.id.ly_exchange_center:
                // The exchange screen receives anchor as its type extra.
                intent = new Intent(context, ExchangeDollsActivity.class);
                intent.putExtra("type", "anchor");
                startIntent(intent);
                break;
            case R.id.ly_recharge_center:
                startActivityOfClass(DaiLiRechargeActivity.class);
                break;
            case R.id.ly_scan_login:
                intent = new Intent(context, CaptureActivity.class);
                startIntent(intent);
                break;
            case R.id.ly_rank:
                WebViewRankListActivity.start(context, context.getString(R.string.string_rank_list), UrlBuilder.getRankingPageUrl());
                break;
        }
    }

    private void startIntent(Intent intent) {
        if(context != null && intent != null) {
            context.startActivity(intent);
        }
    }

    private void startActivityOfClass(Class<?> cMActivity) {
        if(context != null && cMActivity != null) {
            context.startActivity(new Intent(context, cMActivity));
        }
    }

    /**
     * Passes the page type, URL and title to WebViewActivity as the type, weburl and webtitle
     * extras.
     */
    private void openWebPage(String title, String url, String type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("weburl", url);
        intent.putExtra("webtitle", title);
        context.startActivity(intent);
    }

    /**
     * The recharge centre is shown only at base level 36 and the exchange centre only for levels
     * 21 to 26. For example, level 23 shows exchange and hides recharge, level 36 shows recharge
     * and hides exchange, and level 10 hides both.
     */
    public void updateLevelState(UserDetailBean detailBean){
        int baseLevel = detailBean.getBaseLevel();
        if(baseLevel == 36 ){
            ViewUtils.setVisibleOrGone(rechargeItem, true);
        }else{
            ViewUtils.setVisibleOrGone(rechargeItem, false);
        }
        switch (baseLevel) {
            case 26:
            case 25:
            case 24:
            case 23:
            case 22:
            case 21:
                LogUtil.e("sang", "level =>"+baseLevel);
                ViewUtils.setVisibleOrGone(exchangeItem, true);
                break;
            default:
                ViewUtils.setVisibleOrGone(exchangeItem, false);
                break;
        }
    }

    public void addFuncItems(List<FuncItemBean> funcItemList) {
        // Only the first call with a non-empty list fills the layout; once it has children, later
        // lists are ignored, so items are never refreshed or duplicated.
        if (EmptyUtils.isEmpty(funcItemList) || contentLayout == null || contentLayout.getChildCount() > 0) {
            return;
        }

        for (int i = 0; i < funcItemList.size(); i++) {
            final FuncItemBean item = funcItemList.get(i);
            View itemView;
            // Type 3 uses the inflated telecom row; every other type, including unknown ones,
            // becomes a plain menu item.
            if (TYPE_TELECOM.equals(item.getType())) {
                itemView = createTelecomItem(item);
            } else {
                itemView = createFuncItem(item);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 maps to WEB_TYPE_CREDIT, the same web type the fixed credit item
                    // uses, and type 2 maps to WEB_TYPE_LOTTERY; any other type keeps the empty
                    // web type.
                    String webType = "";
                    if (TYPE_CREDIT.equals(item.getType())) {
                        webType = "WEB_TYPE_CREDIT";
                    } else if (TYPE_LOTTERY.equals(item.getType())) {
                        webType = "WEB_TYPE_LOTTERY";
                    }
                    // The common parameters are appended to the link before the page opens, and
                    // the share fields are passed through as given.
                    WebViewBannerActivity.startWithShare(context, item.getTitle(), UrlBuilder.appendCommonParams(item.getLinkUrl()), webType, item.getShareTitle(),
                            item.getShareContent(), item.getShareImage(), item.getShareUrl());
                    LogUtil.e("自定义功能跳转");
                }
            });
            contentLayout.addView(itemView);
        }
    }

    /**
     * Returns the label at once; the icon and arrow are set later in the load callback, and a null
     * bitmap leaves the label without them.
     */
    private View createFuncItem(final FuncItemBean funcItemBean) {
        final TextView label = ViewUtils.createMenuItem(context, funcItemBean.getTitle());
        ImageLoader.loadImage(context, funcItemBean.getIconUrl(), new IResult<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (bitmap != null) {
                    BitmapDrawable iconDrawable = new BitmapDrawable(getResources(), bitmap);
                    ViewUtils.setLeftDrawableWithArrow(label, iconDrawable);
                }
            }
        });
        return label;
    }

    private View createTelecomItem(final FuncItemBean telecomItem) {
        // attachToRoot is false, so the row gets layout params from this view without being added
        // here; addFuncItems adds it to contentLayout.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_telecom, this, false);
        final TextView label = (TextView) itemView.findViewById(R.id.item_telecom);
        // Resolves the theme's borderless selectable background so it can serve as the row's
        // touch-feedback foreground.
        final TypedArray styledAttributes = context.obtainStyledAttributes(
                new int[]{com.lzy.imagepicker.R.attr.selectableItemBackgroundBorderless});
        final Drawable mSelectableItemBackground = styledAttributes.getDrawable(0);
        // View.setForeground is available on all views only from API 23, so older devices get no
        // foreground feedback.
        if (Build.VERSION.SDK_INT >= 23) {
            itemView.setForeground(mSelectableItemBackground);
        }
        // The TypedArray is recycled once its single drawable has been read.
        styledAttributes.recycle();
        label.setText(telecomItem.getTitle());
        ImageLoader.loadImage(context, telecomItem.getIconUrl(), new IResult<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (bitmap != null) {
                    BitmapDrawable iconDrawable = new BitmapDrawable(getResources(), bitmap);
                    // Only a left icon is set here, without the arrow that createFuncItem adds.
                    ViewUtils.setLeftDrawable(label, iconDrawable);
                }
            }
        });
        return itemView;
    }
}
