/*
 * Builds a three-column grid of profile function entries and opens the matching screen or web page
 * when one is tapped. initView seeds four fixed entries into itemList. updateUserDetail appends
 * entries that depend on the user's base level. On its first call it also adds the contact and
 * about entries, creates the adapter over itemList and installs the click dispatch. addGameCenters
 * can run before or after that: it inserts the game-center entry at index 4, pads the last row
 * with blanks and refreshes the adapter if it already exists. All of these paths mutate the same
 * itemList, and the click handler reads entry types back out of it by position.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.DaiLiRechargeActivity;
import happy.ExchangeDollsActivity;
import happy.ReChargeDetailActivity;
import happy.WebViewActivity;
import happy.adapter.custom.PersonInfoAdapter;
import happy.application.AppStatus;
import happy.entity.PersonInfoItem;
import happy.entity.UserDetailBean;
import happy.ui.minetab.AboutActivity;
import happy.util.CommonUtils;
import happy.util.FuncItemBean;
import happy.util.LogUtil;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.UrlUtil;
import happy.util.ViewUtils;
import happy.webPage.WebViewBannerActivity;
import happy.webPage.WebViewRankListActivity;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoItemFuncViewNew extends ConstraintLayout {
    private RecyclerView recyclerView;
    private TextView contactUsView;
    private TextView lotteryView;
    private TextView creditView;
    private LinearLayout extraLayout;
    /**
     * Backing list handed to PersonInfoAdapter when it is built. Every insertion here changes
     * which entry each adapter position maps to.
     */
    private ArrayList<PersonInfoItem> itemList = new ArrayList<>();
    /**
     * Set only when addGameCenter sees the game-center title. The TYPE_GAME_CENTER click reads its
     * title, link, share and jump fields.
     */
    private FuncItemBean gameCenterInfo;//游戏中心实体对象
    private Context context;
    /**
     * Type codes stored in each PersonInfoItem and switched on in the click handler. Blank padding
     * items use 0, which matches no case, so tapping them does nothing.
     */
    private static final int TYPE_RANK = 10;
    private static final int TYPE_LEVEL = 1;
    private static final int TYPE_WEALTH = 2;
    private static final int TYPE_INCOME = 3;
    private static final int TYPE_GAME_CENTER = 4;
    private static final int TYPE_CUSTOMER = 5;
    private static final int TYPE_ABOUT = 6;
    private static final int TYPE_AGENT_RECHARGE = 7;
    private static final int TYPE_ANCHOR_BACKSTAGE = 8;

    public PersonInfoItemFuncViewNew(Context context) {
        this(context, null);
    }

    public PersonInfoItemFuncViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonInfoItemFuncViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initView must run first because it inflates the layout and seeds itemList that later
        // calls extend; initData does nothing.
        initView();
        initData();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.include_person_center_func_new, this);
        recyclerView = view.findViewById(R.id.rcy_person_center);

        // Three columns; the padding arithmetic in addGameCenter assumes this column count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        PersonInfoItem rankItem = new PersonInfoItem(TYPE_RANK, "我的排行", R.drawable.profile_rank);
        PersonInfoItem levelItem = new PersonInfoItem(TYPE_LEVEL, "我的等级", R.drawable.profile_level);
        PersonInfoItem wealthItem = new PersonInfoItem(TYPE_WEALTH, "我的财富", R.drawable.profile_wealth);
        PersonInfoItem incomeItem = new PersonInfoItem(TYPE_INCOME, "我的收益", R.drawable.profile_myincome);
        // Indices 0 to 3 are filled here before anything else, which keeps the insertion at index
        // 4 in addGameCenter in range.
        itemList.add(0, rankItem);
        itemList.add(1, levelItem);
        itemList.add(2, wealthItem);
        itemList.add(3, incomeItem);
        contactUsView = view.findViewById(R.id.ly_contact_us);
        lotteryView = view.findViewById(R.id.ly_lottery);
        creditView = view.findViewById(R.id.ly_credit);
    }

    private void initData() {
    }

    /**
     * Null until the first updateUserDetail call. It also serves as the flag that the one-time
     * entries and the click listener have been set up.
     */
    PersonInfoAdapter adapter;


    /**
     * 用户基础信息更新时,更新后台管理
     */
    public void updateUserDetail(UserDetailBean user) {
        // Base level 36 adds the agent-recharge entry and levels 21 through 26 add the
        // anchor-backstage entry; any other level adds neither. These checks run on every call and
        // append to itemList.
        int baseLevelId = user.getBaseLevel();
        if (baseLevelId == 36) {
            PersonInfoItem saleItem = new PersonInfoItem(TYPE_AGENT_RECHARGE, "代理充值后台", R.drawable.profile_sale);
            itemList.add(saleItem);
        }
        switch (baseLevelId) {
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
                LogUtil.error("sang", "level =>" + baseLevelId);
                PersonInfoItem anchorItem = new PersonInfoItem(TYPE_ANCHOR_BACKSTAGE, "主播管理后台", R.drawable.profile_exchange);
                itemList.add(anchorItem);
                break;
            default:
                break;
        }
        // The list goes through UrlUtil.sortItems after the role entries are appended, and again
        // after the contact and about entries, before the adapter ever sees it.
        UrlUtil.sortItems(itemList);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // Only the first call adds contact and about, builds the adapter and installs the click
        // listener. Later calls only append role entries and re-sort the same list.
        if (adapter == null) {
            PersonInfoItem customerItem = new PersonInfoItem(TYPE_CUSTOMER, "联系我们", R.drawable.profile_customer);
            PersonInfoItem aboutItem = new PersonInfoItem(TYPE_ABOUT, "关于", R.drawable.profile_about);
            itemList.add(customerItem);
            itemList.add(aboutItem);

            UrlUtil.sortItems(itemList);
            adapter = new PersonInfoAdapter(itemList, context);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new PersonInfoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The tapped position is mapped back through itemList, so dispatch depends on
                    // adapter positions matching this list's current order.
                    switch (itemList.get(position).getType()) {
                        case TYPE_RANK:
                            WebViewRankListActivity.start(context, context.getString(R.string.string_rank_list), UrlBuilder.getRankingPageUrl());
                            break;
                        case TYPE_LEVEL:
                            openWebPage(context.getString(R.string.string_list_level), UrlBuilder.getMyLevelUrl(), "mylevel");
                            break;
                        case TYPE_WEALTH:
                            startActivityOf(ReChargeDetailActivity.class);
                            break;
                        case TYPE_INCOME:
                            openWebPage(context.getString(R.string.string_my_income), UrlBuilder.getProfitPageUrl(), "income");
                            break;
                        case TYPE_GAME_CENTER:
                            // Uses the gameCenterInfo captured by addGameCenter. Its link gets the
                            // common parameters appended, and the fourth argument is passed as an
                            // empty string.
                            WebViewBannerActivity.
                                    start(context,
                                            gameCenterInfo.getTitle(),
                                            UrlBuilder.appendCommonParams(gameCenterInfo.getLink()),
                                            "",
                                            gameCenterInfo.getJumpLink(),
                                            gameCenterInfo.getShareTitle(),
                                            gameCenterInfo.getShareDescription(),
                                            gameCenterInfo.getJump());
                            break;
                        case TYPE_CUSTOMER:
                            // The customer-service URL is built from the logged-in user's name
                            // fields and sex, read from AppStatus at click time rather than at
                            // bind time.
                            openWebPage(context.getString(R.string.string_contact_us),
                                    UrlBuilder.getCustomerServiceUrl(AppStatus.getUserInfo().GetUserName(),
                                            AppStatus.getUserInfo().GetName(), AppStatus.getUserInfo().GetSex()), "contact_us");
                            break;
                        case TYPE_ABOUT:
                            startActivityOf(AboutActivity.class);
                            break;
                        case TYPE_AGENT_RECHARGE:
                            startActivityOf(DaiLiRechargeActivity.class);
                            break;
                        case TYPE_ANCHOR_BACKSTAGE:
                            // Same destination as the exchange-center id in setItemListener:
                            // ExchangeDollsActivity with the type extra set to anchor.
                            Intent intent = new Intent(context, ExchangeDollsActivity.class);
                            intent.putExtra("type", "anchor");
                            startIntent(intent);
                            break;

                        default:
                            break;
                    }
                }
            });
        }

    }

    /**
     * 绑定游戏中心数据
     */
    public void addGameCenters(List<FuncItemBean> funcItemBeanList) {
        // Each bean is offered to addGameCenter in list order; beans whose title does not match
        // are ignored.
        for (int i = 0; i < funcItemBeanList.size(); i++) {
            addGameCenter(funcItemBeanList.get(i));
        }
    }

    /**
     * 游戏中心
     */
    private void addGameCenter(FuncItemBean itemBean) {
        // Matching is by exact title text; a bean with a null title throws a NullPointerException
        // here.
        if (itemBean.getTitle().equals("游戏中心")) {
            gameCenterInfo = itemBean;
            PersonInfoItem itemX = new PersonInfoItem(TYPE_GAME_CENTER, itemBean.getTitle(), R.drawable.profile_gamecenter);
            // Inserted right after the four seeded entries, which shifts every later entry down
            // one position.
            itemList.add(4, itemX);
            //补充占位空白item，使最后一行填满
            int rowCount = (int) Math.ceil(itemList.size() / 3.0);
            int whiteNum = rowCount * 3 - itemList.size();
            if (whiteNum > 0) {
                for (int i = 0; i < whiteNum; i++) {
                    LogUtil.error("添加空白元素=====>" + i);
                    // Blank filler has type 0, an empty title and drawable resource 0.
                    PersonInfoItem itemWhite = new PersonInfoItem(0, "", 0);
                    itemList.add(itemWhite);
                }
            }
            // Before updateUserDetail creates the adapter there is nothing to notify; the adapter
            // picks up these entries when it is built.
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    private View createGameCenterItem(FuncItemBean itemBean) {
        // Inflated without attaching to this layout, so the caller decides where the returned view
        // goes.
        View view = LayoutInflater.from(context).inflate(R.layout.item_telecom, this, false);
        TextView textView = view.findViewById(R.id.item_telecom);
        // The theme's borderless selectable background is resolved here and set as foreground only
        // on API 23 and up, where View.setForeground exists. The TypedArray is recycled on both
        // branches.
        int[] attr = {com.lzy.imagepicker.R.attr.selectableItemBackgroundBorderless};
        TypedArray typedArray = context.obtainStyledAttributes(attr);
        Drawable drawable = typedArray.getDrawable(0);
        if (Build.VERSION.SDK_INT >= 23)
            view.setForeground(drawable);
        typedArray.recycle();
        textView.setText(itemBean.getTitle());
        com.facebook.fresco.helper.ImageLoader.loadImage(context, itemBean.getImage(), new com.facebook.fresco.helper.listener.IResult<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                // A null bitmap leaves the label without a left icon.
                if (bitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(PersonInfoItemFuncViewNew.this.getResources(), bitmap);
                    ViewUtils.setLeftDrawable(textView, drawable);
                }
            }
        });
        return view;
    }

    private void setItemListener(View v) {
        // Dispatches on the clicked view's id; ids other than these three do nothing.
        if (v.getId() == R.id.ly_exchange_center) {
            Intent intent = new Intent(context, ExchangeDollsActivity.class);
            intent.putExtra("type", "anchor");
            startIntent(intent);
        } else if (v.getId() == R.id.ly_lottery) {
            openWebPage("彩票", UrlBuilder.getLotteryUrl(), "lottery");
        } else if (v.getId() == R.id.ly_credit) {
            WebViewBannerActivity.start(context, "欢乐贷", UrlBuilder.getWqdPageUrl(), "WEB_TYPE_CREDIT");
        }
    }

    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // When CommonUtils.counter is 0, only the network-check toast appears and nothing is
            // opened.
            if (CommonUtils.counter == 0) {
                if (context != null) {
                    ToastUtil.show(context.getString(R.string.check_your_network));
                }
            } else {
                setItemListener(v);
            }
        }
    };


    public static final String VALUE_ZERO = "0";
    public static final String VALUE_ONE = "1";
    public static final String VALUE_TWO = "2";
    public static final String VALUE_THREE = "3";

    /**
     * A null context or intent is skipped without starting anything or throwing.
     */
    private void startIntent(Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    private void startActivityOf(Class<?> sourceClass) {
        if (context == null || sourceClass == null) {
            return;
        }
        Intent intent = new Intent(context, sourceClass);
        context.startActivity(intent);
    }

    /**
     * Each caller passes its own type tag (mylevel, income, contact_us, lottery), so every launch
     * of WebViewActivity carries a distinct type extra alongside the URL and title.
     */
    private void openWebPage(String title, String url, String type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("weburl", url);
        intent.putExtra("webtitle", title);
        context.startActivity(intent);
    }


}
