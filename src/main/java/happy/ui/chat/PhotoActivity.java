/*
 * Shows a user's photo album in a two-column grid and, when the album belongs to the logged-in
 * user, lets them add, select and delete photos. requestData fetches the list, onPhotosLoaded
 * fills the adapter and recomputes the remaining upload slots, and a null first entry marks the
 * add tile on one's own album. Tapping that tile asks for storage permission, opens the image
 * picker, and onActivityResult compresses the chosen files into one multipart upload. The upload
 * then reloads the list. Every network call is kept in calls so onDestroy can cancel whatever is
 * still pending.
 */
package happy.ui.chat;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.BaseListActivity;
import com.base.FrescoImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zalveren.hz.happy88.R;

import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.adapter.custom.PhotoAdapter;
import happy.entity.DataCenter;
import happy.entity.PhotoInfo;
import happy.entity.PhotoLimitInfo;
import happy.entity.VideoPhotoInfo;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.PermissionHelper;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.view.LoadingDialog;
import happy.view.dialog.VipDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

@SuppressWarnings("unchecked")
public class PhotoActivity extends BaseListActivity {
    /**
     * Folder on external storage that receives the compressed copies of picked images before
     * upload.
     */
    private String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/happy/";
    /**
     * Backs the adapter; on the user's own album index 0 holds null as the add-photo placeholder,
     * so real photos start at 1.
     */
    private List<PhotoInfo> photos;
    private boolean editMode;
    private boolean allSelected;
    private boolean isSelf;
    private ImagePicker imagePicker;
    private int userId;
    /**
     * Every request started through addCall, kept so onDestroy can cancel them; finished calls are
     * never removed.
     */
    private List<Call> calls;
    private PermissionHelper permissionHelper;
    private VipDialog tipDialog;
    private LoadingDialog loadingDialog;
    private List<PhotoLimitInfo> photoLimits; //照片权限的集合
    private PhotoLimitInfo currentLimit; //目前权限
    private PhotoLimitInfo nextLimit;  //升一级后的权限
    private String message;

    @BindView(R.id.photo_all_select)
    TextView photoAllSelect; //全选视图
    @BindView(R.id.photo_delete)
    TextView photoDelete; //删除视图
    @BindView(R.id.photo_edit)
    RelativeLayout photoEdit; //编辑按钮的底部部分
    @BindView(R.id.empty)
    TextView empty;

    /**
     * Storage permissions requested before the picker opens; both are needed to read picked images
     * and write compressed copies.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Remaining upload slots out of a total of 10, lowered by updateMaxCount after each load or
     * delete and passed on to the picker.
     */
    private int maxCount = 10;

    @Override
    protected BaseQuickAdapter createAdapter() {
        return createPhotoAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(this, 2);
    }

    protected PhotoAdapter createPhotoAdapter() {
        return new PhotoAdapter(photos);
    }

    @Override
    protected void setLoadMoreListener() {

    }

    @Override
    protected void setEmptyView(View emptyView) {
        empty.setText(isSelf ? getString(R.string.uploadpic_title) : getString(R.string.string_data_empty));
        empty.setVisibility(View.VISIBLE);
    }

    private void setupEditButton() {
        // The edit button is added only once, while it is still hidden, and only on the user's own
        // album.
        if (titleBar.getRightButton().getVisibility() == View.GONE && isSelf) {
            setRightButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A size above 1 means at least one real photo besides the placeholder; the
                    // mode flag is flipped after the adapter call, so the adapter gets the new
                    // state.
                    if (adapter != null && ((PhotoAdapter) adapter).getData().size() > 1) {
                        ((PhotoAdapter) adapter).setEditMode(!editMode);
                        photoEdit.setVisibility(editMode ? View.GONE : View.VISIBLE);
                        editMode = !editMode;
                    }
                }
            }, R.string.edit);

        }
        // Once there is data to edit, the empty-state text must not overlap the grid.
        if (empty.getVisibility() == View.VISIBLE) {
            empty.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.photo_all_select, R.id.photo_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_all_select:
                if (adapter != null) {
                    ((PhotoAdapter) adapter).selectAll(!allSelected);
                    allSelected = !allSelected;
                    // While everything is selected, the same button shows the cancel text so the
                    // next tap clears the selection.
                    photoAllSelect.setText(allSelected ? getResources().getString(R.string.dialog_cancel) : getString(R.string.all_select));
                }
                break;
            case R.id.photo_delete:
                deleteSelected();
                break;
        }
    }

    @Override
    protected void setRefreshListener() {
        super.setRefreshListener();
        ((PhotoAdapter) adapter).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the null placeholder at position 0 opens the picker, and only while slots
                // remain. For example, 10 photos give maxCount 0, and any other child click shows
                // the limit-reached toast.
                if (adapter.getData().get(position) == null && position == 0 && maxCount > 0) {
                    permissionHelper.requestPermissions(permissions); //申请权限
                } else {
                    ToastUtil.showText("照片已经到达上限");
                }
            }
        });
        ((PhotoAdapter) adapter).setPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(PhotoInfo photoInfo, PhotoLimitInfo limitInfo, int position, boolean hasRequirement) {
                // hasRequirement comes from the adapter, which was given the server's showNum, and
                // marks a photo the viewer may not open yet; the VIP dialog is shown instead.
                if (hasRequirement) {
                    showTipDialog();
                } else {
                    if (EmptyUtils.isNotEmpty(photoInfo)) {
                        startActivity(new Intent(context, DisplayPhotoActivity.class).putExtra("url", photoInfo.picUrl));
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleBarText(getString(R.string.my_photo));
        // Owner of the album being shown; 0 when the extra is missing.
        userId = getIntent().getIntExtra("uid", 0);

        //单例调用图片选择器
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new FrescoImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(maxCount);
        // Only the owner's own album gets the placeholder list and isSelf; for other users photos
        // stays null until data arrives.
        if (DataCenter.getInstance().getCurLoginUser().getUserid() == userId) { //设置加号
            photos = new ArrayList<>();
            photos.add(null);
            isSelf = true;
        }
        permissionHelper = new PermissionHelper(this, 1003);
        permissionHelper.setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGrand() {
                Intent intent = new Intent(context, ImageGridActivity.class);
                // 10012 is the request code that onActivityResult checks before handling the
                // picked images.
                startActivityForResult(intent, 10012);
            }

            @Override
            public void onNoGrand() {
                ToastUtil.showRes(R.string.permission_refuse_storge);
            }

            @Override
            public void onNoGrand(List<String> permissions) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void requestData() {
        // The list URL carries both the viewer's id and the album owner's id.
        addCall(ApiRequests.getRequest(UrlBuilder.getPhotoListUrl(DataCenter.getInstance().getCurLoginUser().getUserid(), userId), new EmptyCallback() {
            @Override
            public void onError(String error) {
                super.onError(error);
                setEmptyView(emptyView);
            }

            @Override
            public void onSuccess(String body) {
                // The body is parsed as a VideoPhotoInfo wrapper holding msg, list and showNum,
                // not as a bare list; any parse exception ends in the format-error toast.
                LogUtil.error("照片", body);
                if (!TextUtils.isEmpty(body)) {
                    try {
                        new TypeToken<List<PhotoInfo>>() {
                        }.getType();
                        VideoPhotoInfo videoPhotoInfo = new Gson().fromJson(body, VideoPhotoInfo.class);
                        onPhotosLoaded(videoPhotoInfo);
                    } catch (Exception e) {
                        ToastUtil.showRes(R.string.data_format_fail);

                    }
                } else {
                    ToastUtil.showRes(R.string.data_format_fail);
                }

            }
        }));
    }

    private void initLimits() {
        photoLimits = new ArrayList<>();
        photoLimits.add(new PhotoLimitInfo(0, 2));
        photoLimits.add(new PhotoLimitInfo(14, 5));
        photoLimits.add(new PhotoLimitInfo(200, -1));
    }

    /**
     * Does nothing if the refresh view or adapter is not ready yet. On an empty list only the
     * empty view is shown and the adapter keeps its previous data.
     */
    private void onPhotosLoaded(VideoPhotoInfo info) {
        if (getRefreshView() != null && adapter != null) {
            if (!EmptyUtils.isEmpty(info)) {
                // Kept for the VIP dialog title.
                message = info.msg;
                photos = info.list;
                if (EmptyUtils.isNotEmptyList(photos)) {
                    // Counted before the placeholder is inserted, so the null tile does not take a
                    // slot.
                    updateMaxCount(photos.size());
                    setupEditButton();
                    if (isSelf)
                        photos.add(0, null);
                    ((PhotoAdapter) adapter).setLimitIndex(info.showNum);
                    ((PhotoAdapter) adapter).setNewData(photos);
                } else {
                    setEmptyView(emptyView);
                }
            }
        }
    }

    /**
     * For example, 7 photos leave 10 - 7 = 3 slots; more than 10 photos give a negative value,
     * which the maxCount > 0 check treats as full.
     */
    private void updateMaxCount(int photosSize) {
        maxCount = 10 - photosSize;
        imagePicker.setSelectLimit(maxCount);
    }

    private void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new VipDialog(this);
            // The title is read from message only when the dialog is first built.
            tipDialog.setTitle(message);
        }
        tipDialog.show();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, getString(R.string.uploading));
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void deleteSelected() {
        // An empty id string means no photo is selected, so no request is sent.
        if (EmptyUtils.isEmpty(((PhotoAdapter) adapter).joinSelectedIds())) {
            ToastUtil.showRes(R.string.select_pic);
        } else {
            LogUtil.error("删除", ((PhotoAdapter) adapter).joinSelectedIds());
            addCall(ApiRequests.getRequest(UrlBuilder.getDelPhotoUrl(((PhotoAdapter) adapter).joinSelectedIds()), new EmptyCallback() {
                @Override
                public void onError(String error) {
                    super.onError(error);
                    ToastUtil.showRes(R.string.delete_fial);
                }

                @Override
                public void onSuccess(String body) {
                    super.onSuccess(body);
                    ToastUtil.showRes(R.string.delete_suc);
                    ((PhotoAdapter) adapter).removeSelected();
                    // The count comes from the adapter after removal, so the freed slots become
                    // available to the picker again.
                    updateMaxCount(((PhotoAdapter) adapter).getPhotoCount());
                    // Only the placeholder (or nothing) is left, so edit mode, the bottom bar, the
                    // select-all state and the edit button are all reset.
                    if (((PhotoAdapter) adapter).getData().size() <= 1) {
                        ((PhotoAdapter) adapter).setEditMode(false);
                        titleBar.getRightButton().setVisibility(View.GONE);
                        photoEdit.setVisibility(View.GONE);
                        photoAllSelect.setText(getString(R.string.all_select));
                        allSelected = false;
                        editMode = false;
                        setEmptyView(empty);
                    }
                }
            }));
        }
    }

    /**
     * All selected images go in one request; on success the list is fetched again, which also
     * refreshes maxCount.
     */
    public void uploadPhotos(MultipartBody body) {
        showLoading();
        addCall(ApiRequests.postJson(UrlBuilder.getAddPhotoUrl(userId), body, new EmptyCallback() {
            @Override
            public void onError(String error) {
                super.onError(error);
                ToastUtil.showText(error);
                hideLoading();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                hideLoading();
                ToastUtil.showRes(R.string.upload_suc);
                requestData();
                LogUtil.errorMessage("上传图片" + response);
            }
        }));
    }


    /**
     * Walks the tiers from the highest down and takes the first whose limitLevel is at or below
     * the user's base level. For tiers 0, 14 and 200 and base level 20, the current tier is (14,
     * 5) and the next is (200, -1). At the top tier nextLimit is left as it was, and if no tier
     * matches, both fields stay unchanged.
     */
    public void findCurrentLimit() {
        if (!EmptyUtils.isEmptyList(photoLimits)) {
            for (int i = photoLimits.size() - 1; i >= 0; i--) {
                if (photoLimits.get(i).limitLevel <= DataCenter.getInstance().getCurLoginUser().getBaseLevel()) {
                    currentLimit = photoLimits.get(i);
                    if (i < photoLimits.size() - 1) {
                        nextLimit = photoLimits.get(i + 1);
                    }
                    return;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the picker launched with 10012 that come back with result code 1004
        // and data are handled.
        if (resultCode == 1004 && data != null && requestCode == 10012) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0) { //上传图片
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);//新建body
                for (ImageItem item : images) {
                    savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/happy/";
                    // Each image is compressed to savePath plus its own name, and the returned
                    // path is what gets uploaded.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), new File(happy.util.ImageCompressor.compress(item.path, savePath + item.name,80))); //创建图片类型的RequestBody
                    // Every file is added under the same form field name, so the server receives
                    // them as repeated upload_image parts.
                    builder.addFormDataPart("upload_image", item.name, requestBody);
                }
                uploadPhotos(builder.build());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            // Forwarding lets the helper, created with request code 1003, call onGrand or
            // onNoGrand.
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed and pending requests cancelled before the activity goes away, so no
        // callback later touches destroyed views.
        hideLoading();
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        cancelCalls();
        super.onDestroy();
    }

    /**
     * The list is created on first use.
     */
    private void addCall(Call call) {
        if (calls == null)
            calls = new ArrayList<>();
        calls.add(call);
    }

    private void cancelCalls() {
        if (calls != null) {
            for (Call c : calls) {
                c.cancel();
            }
        }
    }
}
