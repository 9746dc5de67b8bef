/*
 * A reduced beauty panel with only the skin, white and red sliders and no filter list, wired to
 * the push fragment given to showWithCallback. It reads the same "beautyParam" string as the full
 * dialog and releases beauty through the push fragment when dismissed.
 */
package happy.dialog.beauty;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.base.BasePushFragment;
import com.base.dialog.BaseDialogFragment;
import com.zalveren.hz.happy88.R;

import happy.util.DefaultPrefs;

public class HuaweiBeautyDailogFragment extends BaseDialogFragment {

    private BeautyItem skinItem;
    private BeautyItem whiteItem;
    private BeautyItem redItem;

    private BasePushFragment pushFragment;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_beauty_huawei;
    }

    @NonNull
    @Override
    protected void initViews(View view) {
        skinItem = view.findViewById(R.id.beauty_skin);
        skinItem.setBeautyCallBack(pushFragment);
        whiteItem = view.findViewById(R.id.beauty_white);
        whiteItem.setBeautyCallBack(pushFragment);
        redItem = view.findViewById(R.id.beauty_red);
        redItem.setBeautyCallBack(pushFragment);
        applyParams(DefaultPrefs.getString("beautyParam", "50,50,50,50,30,30,origin"));

    }

    /**
     * Uses fields 0, 1 and 3 of the shared format and skips the dryness field at 2, so it reads
     * the string as written for BeautyDialogFragment and BeautyParams. Any parse failure is
     * swallowed, leaving the remaining sliders untouched.
     */
    private void applyParams(String param) {
        try {
            String[] params = param.split(",");
            skinItem.setCurrentBeauty(Integer.parseInt(params[0]));
            whiteItem.setCurrentBeauty(Integer.parseInt(params[1]));
            redItem.setCurrentBeauty(Integer.parseInt(params[3]));
        } catch (Exception e) {
        }
    }


    /**
     * The callback must be stored before showing, since initViews passes it to the sliders.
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


}
