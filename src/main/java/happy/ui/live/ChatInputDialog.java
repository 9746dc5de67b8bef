/*
 * Shows a full-width dialog at the bottom of the screen where the user picks a tab, then either
 * types a message or holds a record view to dictate one through the iFlytek cloud recognizer. Tab
 * clicks set tabType and switch between the keyboard and the voice panel. Typed text, the send
 * button and the final recognizer result all go to ChatInputListener.onSend, and the dialog
 * dismisses itself whenever onSend returns false. The host activity must pass permission results
 * to onPermissionResult, and each recording creates, configures and releases the recognizer.
 */
package happy.ui.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.PermissionHelper;
import happy.util.ResultParser;
import happy.util.ToastUtil;
import happy.util.ViewUtils;
import happy.view.RecordVoiceView;
import happy.view.SoftKeyboardListenEditText;
import happy.view.indicator.SimpleIndicatorAdapter;
import happy.view.indicator.TitleContainer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文本、语音发送对话框
 */
public class ChatInputDialog extends Dialog {

    private SoftKeyboardListenEditText editText;
    private Context context;
    private boolean horn;//是否直接调起喇叭

    /**
     * Null for anchors before any recording and after every releaseRecognizer; onRecordStart
     * builds it again when needed.
     */
    private SpeechRecognizer speechRecognizer = null;// 语音听写对象

    private ChatInputListener sendListener;

    /**
     * Optional hint for the public and private tabs, paired with the target id stored as the edit
     * text's tag; typed messages pass both to onSend, while voice results send an empty hint and
     * 0.
     */
    private String hintText;

    private int targetId;

    private static final String TAG = "LiveSendContentDialog";

    /**
     * Every constructor delegates to the five-argument one; omitted values default to an empty
     * hint, target 0 and horn false.
     */
    public ChatInputDialog(@NonNull Context context, boolean horn, ChatInputListener sendListener) {
        this(context, "", 0, horn, sendListener);
    }

    public ChatInputDialog(@NonNull Context context
            , String hintText, int targetId, ChatInputListener sendListener) {
        this(context, hintText, targetId, false, sendListener);
    }

    public ChatInputDialog(@NonNull Context context, ChatInputListener sendListener) {
        this(context, "", 0, false, sendListener);
    }

    public ChatInputDialog(@NonNull Context context
            , String hintText, int targetId, boolean horn, ChatInputListener sendListener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.horn = horn;
        this.sendListener = sendListener;
        this.hintText = hintText;
        this.targetId = targetId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_chat);
        // Widens the window to the full display width and pins it to the bottom edge.
        getWindow().getAttributes().width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        initViews();

        // 初始化识别对象
        if (!LiveShowActivity.isAnchor) {
            // Only viewers, not anchors, get a recognizer here. The null check skips configuration
            // if onInit arrives before the assignment completes; onRecordStart configures it again
            // in any case.
            speechRecognizer = SpeechRecognizer.createRecognizer(context, new InitListener() {
                @Override
                public void onInit(int code) {
                    if (code == ErrorCode.SUCCESS && speechRecognizer != null) {
                        configureRecognizer();
                    }
                }
            });
        }
        bindListeners();
    }

    private void initViews() {
        frameContainer = findViewById(R.id.fl_container);
        editText = findViewById(R.id.chat_txt_editTxt);
        titleContainer = findViewById(R.id.indicatorView);
        recordVoiceView = findViewById(R.id.view_record);
        recordStateText = findViewById(R.id.tv_record_state);
        editContainer = findViewById(R.id.container_edit);
        sendButton = findViewById(R.id.btn_send);

        recordStateText.setText("按下说话");

        chatTabView = new SimpleIndicatorAdapter(context);
        titleContainer.setTitleView(chatTabView);
        chatTabView.setOnTitleClickListener(new SimpleIndicatorAdapter.OnTitleClickListener() {
            @Override
            public void onTitleClick(int index, int subIndex) {
                tabType = index;
                selectTab(index);
            }
        });

        selectDefaultTab();
    }

    /**
     * Sets the opening panel and hint but not tabType, which stays 0 until the user clicks a tab.
     */
    private void selectDefaultTab() {
        if (horn) {
            selectTab(SimpleIndicatorAdapter.TYPE_SLOT_C);
        } else {
            selectTab(0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        // Tracks the highest and lowest screen Y of the edit text across layouts; for example Y
        // 1800, then 1000 as the keyboard opens, gives maxLocationY 1800 and minLocationY 1000.
        findViewById(R.id.root).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (editText != null) {
                    int[] location = new int[2];
                    editText.getLocationOnScreen(location);
                    if (location[1] >= maxLocationY) {
                        maxLocationY = location[1];
                    } else {
                        minLocationY = location[1];
                    }
                    if (minLocationY != 0 && maxLocationY != 0 && location[1] > minLocationY && isShowing()) {
                    }
                }
            }
        });

        editText.setListener(new SoftKeyboardListenEditText.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
            }

            @Override
            public void onKeyboardHidden() {
                // Hiding the soft keyboard closes the whole dialog while it is showing.
                if (isShowing()) {
                    ChatInputDialog.this.dismiss();
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is handled. The box is cleared whatever onSend returns,
                // and a false result both dismisses the dialog and tells the editor the action was
                // not consumed.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String msg = editText.getText().toString().trim();

                    // 回调发送
                    handled = sendListener.onSend(msg, tabType, hintText, targetId);
                    editText.setText("");
                    if (!handled)
                        dismiss();
                }
                return handled;
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = editText.getText().toString().trim();
                boolean handled = sendListener.onSend(msg, tabType, hintText, targetId);
                editText.setText("");
                if (!handled)
                    dismiss();
            }
        });

        recordVoiceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch asks for the record permission again. While permissionGranted is
                // false the touch is consumed, so the record view does not get it; the flag turns
                // true only once the helper calls onGrand.
                LogUtil.e(TAG, "onTouch " + permissionGranted);
                requestRecordPermission();
                return !permissionGranted;
            }
        });

        recordVoiceView.setRecordState(new RecordVoiceView.RecordStateListener() {
            @Override
            public void onReset() {
                recordStateText.setText("按下说话");
            }

            // Starts a fresh dictation: earlier segments are dropped, a recognizer is built again
            // if releaseRecognizer removed it, and the parameters are reapplied before listening.
            @Override
            public void onRecordStart() {
                resultMap.clear();
                if (speechRecognizer == null) {
                    speechRecognizer = SpeechRecognizer.createRecognizer(context, null);
                }
                configureRecognizer();
                speechRecognizer.startListening(recognizerListener);
            }

            @Override
            public void onRecordSend() {

                if (EmptyUtils.isEmpty(resultText))
                    recordStateText.setText("左滑取消，松手、右滑发送");
                else
                    recordStateText.setText(resultText);
            }

            @Override
            public void onRecordCancel() {
                // Cancel only stops listening and keeps the recognizer; releasing it is left to
                // onRecordNormal or dismiss.
                if (speechRecognizer != null) {
                    speechRecognizer.stopListening();
                }
                recordStateText.setText("录制结束");
            }

            @Override
            public void onRecordNormal() {
                releaseRecognizer();
                recordStateText.setText("按下说话");
            }
        });
    }

    private boolean permissionGranted = false;

    /**
     * Context must be an Activity or the cast throws ClassCastException. The helper is created
     * once and reused, but its callback is replaced on each request.
     */
    private void requestRecordPermission() {
        if (EmptyUtils.isEmpty(permissionHelper))
            permissionHelper = new PermissionHelper((Activity) context, 17);
        permissionHelper.setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGrand() {
                LogUtil.e("Max:", "onGrand");
                permissionGranted = true;
            }

            @Override
            public void onNoGrand() {
                permissionGranted = false;
            }

            @Override
            public void onNoGrand(List<String> refusedPermissions) {
                LogUtil.e("Max:", "onGrand");
            }
        });
        permissionHelper.requestPermissions(PermissionHelper.RECORD_PERMISSIONS);
    }

    private PermissionHelper permissionHelper;

    /**
     * The host activity must forward its permission results here; before the first touch on the
     * record view no helper exists and the call does nothing.
     */
    public void onPermissionResult(int code, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionHelper != null)
            permissionHelper.onRequestPermissionsResult(code, permissions, grantResults);
    }

    /**
     * Requires a non-null recognizer. Clearing PARAMS first drops earlier settings, so the calls
     * below are the whole configuration. Both VAD values are 500000 ms, that is 500 seconds.
     */
    private void configureRecognizer() {
        // 清空参数
        speechRecognizer.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        speechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        speechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // 设置语言
        speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理，单位 ms
        speechRecognizer.setParameter(SpeechConstant.VAD_BOS, "500000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        speechRecognizer.setParameter(SpeechConstant.VAD_EOS, "500000");
        // 设置标点符号，设置为"0"返回结果无标点，设置为"1"返回结果有标点
        speechRecognizer.setParameter(SpeechConstant.ASR_PTT, "1");
    }

    /**
     * Recognized segments keyed by their sn field. The LinkedHashMap keeps arrival order, so
     * joining its values rebuilds the sentence, and a segment arriving again with the same sn
     * replaces the old text in place.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<>();

    private String resultText = "";

    /**
     * If the JSON cannot be parsed the key is null, and if it has no sn optString gives an empty
     * string; in either case such segments share one key and overwrite each other.
     */
    private void appendResult(RecognizerResult results) {
        String text = ResultParser.parse(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultMap.put(sn, text);
        // 更新内容
        StringBuilder resultBuffer = new StringBuilder();
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }
        resultText = resultBuffer.toString();
    }

    private void releaseRecognizer() {
        // Clears the joined text and, if a recognizer exists, stops, cancels and destroys it, then
        // drops the reference so onRecordStart builds a new one.
        resultText = "";
        if (null != speechRecognizer) {
            if (speechRecognizer.isListening()) {
                speechRecognizer.stopListening();
            }
            speechRecognizer.cancel();
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
    }

    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // For non-negative input this maps the volume onto levels 1 to 6: 14 gives 14 % 6 + 1
            // = 3, and 6 gives 1.
            recordVoiceView.setVolume(volume % 6 + 1);
        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // Every partial result is merged into resultText, but only the last one sends. Voice
            // messages go out with an empty hint and target 0, and an empty final text only shows
            // a toast.
            appendResult(recognizerResult);

            LogUtil.e(TAG, resultText + isLast);

            if (isLast) {
                if (TextUtils.isEmpty(resultText)) {
                    ToastUtil.show("无效的语音，请重新输入");
                } else {
                    recordStateText.setText(resultText);
                    boolean handled = sendListener.onSend(resultText, tabType, "", 0);
                    if (!handled)
                        dismiss();
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // 错误
            ToastUtil.show(speechError.getErrorDescription());
            LogUtil.e(TAG, speechError.getErrorDescription() + speechError.getErrorCode());
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        }
    };

    private LinearLayout editContainer;
    private FrameLayout frameContainer;
    private TitleContainer titleContainer;
    private AppCompatButton sendButton;
    private RecordVoiceView recordVoiceView;
    private TextView recordStateText;
    private SimpleIndicatorAdapter chatTabView;
    /**
     * Index of the last tab clicked, sent with every message; starts at 0.
     */
    private int tabType;

    /**
     * Screen Y bounds recorded by the layout listener; 0 means not yet recorded, and dismiss
     * resets both so a later show records them afresh.
     */
    private int minLocationY;
    private int maxLocationY;

    @Override
    public void dismiss() {
        // Hides the keyboard and voice panel and frees the recognizer before the window closes,
        // and resets the tab strip's selection to index 0.
        ViewUtils.hideSoftInput(frameContainer);
        ViewUtils.setVisibleOrGone(frameContainer, false);
        releaseRecognizer();
        if (titleContainer != null) {
            titleContainer.onSelected(0, -1, chatTabView.getCount());
        }
        super.dismiss();
        minLocationY = 0;
        maxLocationY = 0;
    }

    private void hideKeyboard() {
        if (editText != null) {
            // Posted to run after current view work; it acts only when the input method is active
            // and the window has a focused view, and only then hides the edit row.
            editText.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive() && getWindow() != null && getWindow().getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        ViewUtils.setVisibleOrGone(editContainer, false);
                    }
                }
            });
        }
    }

    private void showKeyboard() {
        if (editText != null) {
            // The edit row is shown and focused at once; the keyboard request is posted and, like
            // hideKeyboard, needs an active input method and a focused view.
            ViewUtils.setVisibleOrGone(editContainer, true);
            editText.requestFocus();
            editText.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive() && getWindow() != null && getWindow().getCurrentFocus() != null) {
                        imm.showSoftInput(editText, 0);
                    }
                }
            });
        }
    }

    /**
     * Negative indexes are ignored. For viewers the voice tab hides the keyboard and shows the
     * voice panel 100 ms later, unless the panel is already visible; anchors and all other tabs
     * get the keyboard with the panel hidden.
     */
    private void selectTab(int index) {
        if (index >= 0) {
            updateHint(index);
            titleContainer.onSelected(index, -1, chatTabView.getCount());

            if (!LiveShowActivity.isAnchor && index == SimpleIndicatorAdapter.TYPE_VOICE) {
                // 显示录音界面
                if (frameContainer.getVisibility() != View.VISIBLE) {
                    hideKeyboard();
                    frameContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtils.setVisibleOrGone(frameContainer, true);
                        }
                    }, 100L);
                }
            } else {
                // 显示键盘
                showKeyboard();
                ViewUtils.setVisibleOrGone(frameContainer, false);
            }
        }
    }

    /**
     * Slots A and B prefer hintText and tag the edit text with targetId, falling back to a public
     * or private resource hint and a null tag. Slots C and D only swap the hint and keep the
     * earlier tag; other indexes change nothing.
     */
    private void updateHint(int index) {
        if (editText != null) {
            if (index == SimpleIndicatorAdapter.TYPE_SLOT_A) {
                if (!TextUtils.isEmpty(hintText)) {
                    editText.setHint(hintText);
                    editText.setTag(targetId);
                } else {
                    editText.setHint(context.getString(R.string.live_sendmsg_public));
                    editText.setTag(null);
                }
            } else if (index == SimpleIndicatorAdapter.TYPE_SLOT_B) {
                if (!TextUtils.isEmpty(hintText)) {
                    editText.setHint(hintText);
                    editText.setTag(targetId);
                } else {
                    editText.setHint(context.getString(R.string.live_sendmsg_private));
                    editText.setTag(null);
                }
            } else if (index == SimpleIndicatorAdapter.TYPE_SLOT_C) {
                editText.setHint(context.getString(R.string.live_sendmsghorn_small));
            } else if (index == SimpleIndicatorAdapter.TYPE_SLOT_D) {
                editText.setHint(context.getString(R.string.live_sendmsghorn_big));
            }
        }
    }

    /**
     * Returning false from onSend makes the dialog dismiss itself; true keeps it open for another
     * message.
     */
    public interface ChatInputListener {

        boolean onSend(String msg, int type, String hint, int targetId);
    }
}
