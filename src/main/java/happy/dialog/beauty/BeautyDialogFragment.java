/*
 * Shows the beauty panel: six BeautyItem sliders and a horizontal filter list, all wired to the
 * push fragment passed in through showWithCallback. When the views are built, the saved
 * "beautyParam" string is split and pushed into the sliders and into the adapter's selection.
 * After that, moving a slider or picking a filter reaches the push fragment directly. Picking a
 * filter also toggles two view groups, and the first entry resets the sliders to a fixed set.
 * Dismissing asks the push fragment to release beauty.
 */
package happy.dialog.beauty;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.base.BasePushFragment;
import com.base.dialog.BaseDialogFragment;
import com.zalveren.hz.happy88.R;

import happy.util.DefaultPrefs;

public class BeautyDialogFragment extends BaseDialogFragment implements BeautyFilterAdapter.OnFilterSelectListener {

    private BeautyItem skinItem;
    private BeautyItem whiteItem;
    private BeautyItem dryItem;
    private BeautyItem redItem;
    private BeautyItem eyeItem;
    private BeautyItem faceItem;
    private RecyclerView filterList;
    private Group part1Group;
    private Group part2Group;

    /**
     * Set only by showWithCallback, and initViews hands it to every slider. It must be set before
     * the dialog's views are built, or the sliders get a null callback and report nothing.
     */
    private BasePushFragment pushFragment;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_beauty;
    }

    @NonNull
    @Override
    protected void initViews(View view) {
        skinItem = view.findViewById(R.id.beauty_skin);
        skinItem.setBeautyCallBack(pushFragment);
        whiteItem = view.findViewById(R.id.beauty_white);
        whiteItem.setBeautyCallBack(pushFragment);
        dryItem = view.findViewById(R.id.beauty_dryness);
        dryItem.setBeautyCallBack(pushFragment);
        redItem = view.findViewById(R.id.beauty_red);
        redItem.setBeautyCallBack(pushFragment);
        eyeItem = view.findViewById(R.id.beauty_eye);
        eyeItem.setBeautyCallBack(pushFragment);
        faceItem = view.findViewById(R.id.beauty_face);
        faceItem.setBeautyCallBack(pushFragment);
        filterList = view.findViewById(R.id.beauty_effect);
        part1Group = view.findViewById(R.id.group_part1);
        part2Group = view.findViewById(R.id.group_part2);
        // Consuming every touch on the panel keeps taps inside it from reaching the root view,
        // whose click closes the dialog.
        view.findViewById(R.id.beauty_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        view.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        filterList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Falls back to 50,50,50,50,30,30,origin when nothing is saved. The fields map in the
        // order skin, white, dry, red, eye, face, filter.
        applyParams(DefaultPrefs.getString("beautyParam", "50,50,50,50,30,30,origin"), true);
    }

    /**
     * Each setCurrentBeauty that changes a slider's progress fires its onProgressChanged, so the
     * push fragment also receives the new values. Parsing stops at the first bad or missing field
     * and the exception is dropped, so the sliders after it keep their old values. With isInit
     * false the filter list is left alone.
     */
    private void applyParams(String param, boolean isInit) {
        try {
            String[] params = param.split(",");
            skinItem.setCurrentBeauty(Integer.parseInt(params[0]));
            whiteItem.setCurrentBeauty(Integer.parseInt(params[1]));
            dryItem.setCurrentBeauty(Integer.parseInt(params[2]));
            redItem.setCurrentBeauty(Integer.parseInt(params[3]));
            eyeItem.setCurrentBeauty(Integer.parseInt(params[4]));
            faceItem.setCurrentBeauty(Integer.parseInt(params[5]));
            if (isInit) {
                // The adapter is built only on init, so the seventh field can select the starting
                // filter before the adapter is attached. Scrolling to its index brings that entry
                // into view.
                BeautyFilterAdapter adapter = new BeautyFilterAdapter(getActivity(), R.layout.item_beauty_filter);
                adapter.setListener(this);
                adapter.selectFilterByValue(params[6]);
                filterList.setAdapter(adapter);
                filterList.scrollToPosition(adapter.getSelectedIndex());
            }
        } catch (Exception e) {
        }
    }


    /**
     * Store the callback first, then show, so initViews sees it.
     */
    public void showWithCallback(FragmentManager fragmentManager, BasePushFragment pushFragment) {
        this.pushFragment = pushFragment;
        super.showIfNotShown(fragmentManager);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (pushFragment != null)
            pushFragment.releaseBeauty();
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onFilterSelected(String filter, int index) {
        Log.e("===", filter + "   ");
        if (pushFragment != null)
            pushFragment.onFilterChanged(filter);
        // Index 0 hides both groups and writes 100,0,55,0,50,100,origin into the sliders, the same
        // string as BeautyParams.DEFAULT_PARAMS. Index 6 shows both groups. Every other index
        // shows only the second group.
        if (index == 0) {//关闭所有滤镜
            part1Group.setVisibility(View.GONE);
            part2Group.setVisibility(View.GONE);

            applyParams("100,0,55,0,50,100,origin", false);
        } else if (index == 6) {//选中自定义
            part1Group.setVisibility(View.VISIBLE);
            part2Group.setVisibility(View.VISIBLE);
        } else {//选中系统滤镜
            part1Group.setVisibility(View.GONE);
            part2Group.setVisibility(View.VISIBLE);
        }

    }
}
