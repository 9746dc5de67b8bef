/*
 * Shows the about page: version text, dial and website links, an update check, and three policy
 * rows that open in a web view. onCreateView inflates the layout. onActivityCreated then builds
 * the title bar, looks up the child views and wires the listeners, in that order, because the
 * listeners use the views found by initViews. The context saved in onAttach is used for the update
 * check, the back button and the web view intents. Version data comes from the static fields that
 * AboutActivity fills before it adds this fragment.
 */
package happy.ui.minetab;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.BaseActivity;
import com.zalveren.hz.happy88.R;

import happy.WebViewActivity;
import happy.exception.NetAPIException;
import happy.util.AppUpdater;
import happy.util.LogUtil;
import happy.util.UrlBuilder;
import happy.view.TitleBar;

public class AboutFragment extends Fragment implements View.OnClickListener {
    public static final boolean DEBUG = false;
    private static final String TAG = "AboutFragment";
    private TextView versionText;
    private TextView telText;
    private TextView websiteText;
    private TextView updateButton;
    /**
     * Set in onAttach. The back button casts it to BaseActivity, so the fragment expects to be
     * hosted by one.
     */
    Context context;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.debug(TAG, "onStart");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root view.
        rootView = inflater.inflate(R.layout.aboutpage, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupTitleBar and initViews both read rootView, which onCreateView has already set.
        setupTitleBar();
        initViews();
        // Must come after initViews, since it sets listeners on telText, websiteText and
        // updateButton, which initViews looks up.
        setupClickListeners();
    }

    private void setupClickListeners() {
        telText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(""));
                // The dial intent is started in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        websiteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlBuilder.baseUrl));
                startActivity(intent);
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds an updater from the version values stored by AboutActivity and runs
                // checkUpdate(true) on every tap. Any exception is printed and swallowed inside
                // this listener.
                final AppUpdater au = new AppUpdater(context, AboutActivity.appVersionCode, AboutActivity.appVersionName);
                try {
                    au.checkUpdate(true);
                } catch (NetAPIException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setupTitleBar() {
        // Wraps the title_layout frame in a TitleBar titled with the about_us string; its left
        // button gets a back icon that closes the hosting page.
        TitleBar titleBar = new TitleBar((FrameLayout) rootView.findViewById(R.id.title_layout), getString(R.string.about_us), true);
        titleBar.getLeftButton().setImageResource(R.drawable.back_black);
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity)context).closePage();
            }
        });
    }

    private void initViews() {
        versionText = (TextView) rootView.findViewById(R.id.about_ver);
        telText = (TextView) rootView.findViewById(R.id.about_tel);
        websiteText = (TextView) rootView.findViewById(R.id.about_website);
        updateButton = (TextView) rootView.findViewById(R.id.about_update_btn);
        // Concatenating with "" turns a null version name into the text "null" instead of
        // throwing.
        versionText.setText("" + AboutActivity.appVersionName);
        // The three policy rows use this fragment as their listener; onClick tells them apart by
        // view id.
        rootView.findViewById(R.id.ly_convention).setOnClickListener(this);   //社区公约
        rootView.findViewById(R.id.ly_privacy).setOnClickListener(this);   //隐私条款
        rootView.findViewById(R.id.ly_service).setOnClickListener(this);   //服务条款
    }

    @Override
    public void onClick(View v) {
        // Each row opens WebViewActivity with the page URL under "weburl" and a title under
        // "webtitle". Only the privacy row also passes "type" set to "about".
        switch (v.getId()) {
            case R.id.ly_convention:
                Intent i = new Intent(context, WebViewActivity.class);
                i.putExtra("weburl", UrlBuilder.getCommunityPageUrl());
                i.putExtra("webtitle", getString(R.string.about_convention));
                startActivity(i);
                break;
            case R.id.ly_privacy:
                Intent p = new Intent(context, WebViewActivity.class);
                p.putExtra("weburl", UrlBuilder.getPrivacyPageUrl());
                p.putExtra("webtitle", getString(R.string.about_privacy_clause));
                p.putExtra("type", "about");
                startActivity(p);
                break;
            case R.id.ly_service:
                Intent s = new Intent(context, WebViewActivity.class);
                s.putExtra("weburl", UrlBuilder.getServicePageUrl());
                s.putExtra("webtitle", getString(R.string.about_serve_clause));
                startActivity(s);
                break;
            default:
                break;
        }
    }
}
