/*
 * Inflates the ranking layout and adds three fixed tabs labelled 主播, 富豪 and 家族 at positions 0, 1
 * and 2. The tabs are added in onCreateView, so each recreated view gets a fresh set on the newly
 * inflated TabLayout.
 */
package happy.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalveren.hz.happy88.R;

public class RankListFragment extends Fragment {

    TabLayout tabLayout;
    public int tabIndex;

    public static final int RANK_TYPE_61 = 61;
    public static final int RANK_TYPE_62 = 62;
    public static final int RANK_TYPE_63 = 63;
    public static final int RANK_TYPE_64 = 64;
    public static final int RANK_TYPE_65 = 65;
    public static final int RANK_TYPE_66 = 66;
    public static final int RANK_TYPE_67 = 67;
    public static final int RANK_TYPE_68 = 68;
    public static final int RANK_TYPE_69 = 69;
    public static final int RANK_TYPE_70 = 70;
    public static final int RANK_TYPE_71 = 71;
    public static final int RANK_TYPE_72 = 72;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_ranking_list, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // Each tab is inserted at an explicit position, which must not exceed the current tab
        // count. Starting from an empty TabLayout, 0, 1 and 2 append in order; if the layout
        // already holds tabs, these go in front of them.
        tabLayout.addTab(tabLayout.newTab().setText("主播"), 0);
        tabLayout.addTab(tabLayout.newTab().setText("富豪"), 1);
        tabLayout.addTab(tabLayout.newTab().setText("家族"), 2);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
