/*
 * Search screen that combines a text field, a hidden result fragment and two list fragments
 * stacked in one container. One list shows recently viewed items and the other is a "guess you
 * like" list. A search action shows the result fragment and passes it the typed text. Only the
 * recently viewed fragment reports back, through onResult. When its result is empty, a hall
 * ranking is fetched and up to three head images are shown in a strip; otherwise the strip is
 * hidden. ButterKnife binds the views before initData and setupListeners run.
 */
package happy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalveren.hz.happy88.R;

import happy.entity.DataCenter;
import happy.entity.HallRankInfo;
import happy.entity.LiveResult;
import happy.entity.MessageEvent;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.ui.RandomAnchorFragment;
import happy.ui.SearchResultFragment;
import happy.util.DensityUtil;
import happy.util.EmptyUtils;
import happy.util.UrlBuilder;
import happy.util.UrlUtil;
import happy.util.ViewUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索Activity
 */
public class SearchActivity extends BaseActivity implements RandomAnchorFragment.LiveResultListener {
    @BindView(R.id.txt_cancle)
    TextView txtCancle;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_close)
    ImageView searchClose;
    @BindView(R.id.search_rank_contianer)
    LinearLayout searchRankContianer;
    @BindView(R.id.rank_container)
    LinearLayout rankContainer;
    /**
     * Declared in the layout and found by id. It starts hidden, and its hidden state drives what
     * the cancel button does.
     */
    SearchResultFragment resultFragment;
    private RandomAnchorFragment recentFragment;
    private RandomAnchorFragment guessFragment;
    private int userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DensityUtil.setStatusBarColor(SearchActivity.this, getResources().getColor(R.color.bg_gray));
        setContentView(R.layout.search_activity);
        ButterKnife.bind(this);
        initData();
        setupListeners();
    }

    private void initData() {
        // Requires a logged-in user in DataCenter. The id builds the recently viewed URL.
        userId = DataCenter.getInstance().getCurLoginUser().getUserid();
        resultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.search_result);
        setResultVisible(false);
        // Only this fragment gets the listener, so only its result decides whether the hall
        // ranking strip appears.
        recentFragment = RandomAnchorFragment.newInstance("最近看过的", "", UrlBuilder.getRecentLookUrl(userId), false);
        recentFragment.setListener(this);
        guessFragment = RandomAnchorFragment.newInstance("猜你喜欢", "换一批", UrlBuilder.getLoveListUrl(), true);
        // Both fragments go into the same container and are stacked in the order they are added.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.search_container, recentFragment)
                .add(R.id.search_container, guessFragment)
                .commitAllowingStateLoss();
        // The keyboard is opened 800 ms after setup rather than right away.
        searchEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtils.showSoftInput(searchEdit);
            }
        }, 800);
    }

    private void setupListeners() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handleReturn = false;
                // Search, Go and Done all start a search. Any other action returns false, so
                // default editor handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    handleReturn = true;
                    ViewUtils.hideSoftInput(v);
                    setResultVisible(true);
                    // The text is passed as is, so an empty field still triggers a search.
                    resultFragment.search(searchEdit.getText().toString());
                }
                return handleReturn;
            }
        });


        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.hideSoftInput(v);
                // When results are showing, cancel clears the text and returns to the lists. Only
                // when results are already hidden does it close the screen.
                if (!resultFragment.isHidden()) {
                    searchEdit.setText("");
                    setResultVisible(false);
                } else {
                    finish();
                }
            }
        });

        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });

        rankContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts action id 276 on the default EventBus before the page is closed.
                EventBus.getDefault().post(new MessageEvent().setActionId(276));
                closePage();
            }
        });
    }

    /**
     * Uses commitAllowingStateLoss, so the show or hide is not rejected if the state has already
     * been saved.
     */
    private void setResultVisible(boolean isVisible) {
        if (isVisible) {
            getSupportFragmentManager().beginTransaction()
                    .show(resultFragment)
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .hide(resultFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void showHeadImages(List<HallRankInfo> rankList) {
        // Returns early on a null or empty list and leaves the strip's visibility as it was.
        if (EmptyUtils.isEmpty(rankList)) {
            return;
        }
        rankContainer.setVisibility(View.VISIBLE);
        // Caps the count at three. A list of 5 yields 3 images and a list of 2 yields 2.
        int length = rankList.size() > 3 ? 3 : rankList.size();
        for (int i = 0; i < length; i++) {
            // Each call appends new image views and does not remove earlier ones.
            SimpleDraweeView imageView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.item_archor_head, searchRankContianer, false);
            ImageLoader.loadImage(imageView, UrlUtil.getImageUrl(rankList.get(i).getHeadimg()));
            searchRankContianer.addView(imageView);
        }
    }

    @Override
    public void onResult(LiveResult result) {
        // 最近看过的列表为空时，展示大厅排行榜
        if (result == null || EmptyUtils.isEmpty(result)) {
            // Both a null result and an empty one lead to the hall ranking fetch.
            loadHallRank();
        } else {
            hideRankContainer();
        }
    }

    private void loadHallRank() {
        ApiRequests.getRequest(UrlBuilder.getTopListUrl(61, 1), new EmptyCallback() {
            @Override
            public void onError(String msg) {
                super.onError(msg);
                hideRankContainer();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // On code 1, the list is parsed from the DataList string inside the data
                    // object. A non-1 code, an empty list or a JSON error each hide the strip, and
                    // so does onError.
                    if (code == 1) {
                        List<HallRankInfo> rankList = new Gson().fromJson(jsonObject.optJSONObject("data").optString("DataList"), new TypeToken<List<HallRankInfo>>() {
                        }.getType());
                        if (!EmptyUtils.isEmpty(rankList)) {
                            showHeadImages(rankList);
                        } else {
                            hideRankContainer();
                        }
                    } else {
                        hideRankContainer();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideRankContainer();
                }

            }
        });
    }

    private void hideRankContainer() {
        rankContainer.setVisibility(View.GONE);
    }
}
