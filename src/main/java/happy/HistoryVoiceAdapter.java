/*
 * Turns a list of RoomVoiceInfo history messages into list rows of six kinds: text, voice and
 * image, each either sent by the current user or received. getItemViewType picks the kind and also
 * stores the sender's id and the user's own id on the activity. getView inflates one layout per
 * kind, caches its widgets in a VoiceViewHolder, and then bindView fills them and attaches click
 * listeners. Voice rows reflect each item's playState and hand playback to the activity through
 * PlayClickListener. Image rows load thumbnails from the activity's cache directory or start a
 * download, and ThumbnailClickListener opens a preview dialog whose views this adapter holds.
 * Binding reads activity fields such as currentSender, currentLevel, roomOwnerIdx and
 * currentPlayPosition, so getItemViewType must have run for the same position first.
 */
package happy;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import happy.application.AppStatus;
import happy.entity.ImageItem;
import happy.entity.RoomVoiceInfo;
import happy.task.CallbackTask;
import happy.task.ImageDownloadTask;
import happy.util.AppUtils;
import happy.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryVoiceAdapter extends BaseAdapter {

    /**
     * The owning activity; binding reads and writes several of its fields, including sender,
     * level, play position, cache directory and the running image task.
     */
    final RoomHistoryVoice activity;  // 定义内部类中的外部变量
    /**
     * The adapter's own copy of the messages; every position indexes this list and each element is
     * cast to RoomVoiceInfo.
     */
    List items = new ArrayList();
    Context context;
    /**
     * Preview dialog shared by every ThumbnailClickListener. The first listener created builds it
     * together with previewImage and progressBar, and later ones reuse it.
     */
    AlertDialog dialog;

    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    protected com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    /**
     * the int value of the message type of current item.
     */
    private int viewType = 0;
    /**
     * Download of the full-size preview image; ThumbnailClickListener cancels one that is still
     * running before starting the next.
     */
    CallbackTask downloadTask;
    /**
     * These two widgets belong to the preview dialog layout, not to any list row.
     */
    ImageView previewImage;
    ProgressBar progressBar;

    /**
     * The messages are copied into the adapter's own list, so later changes to the given list are not
     * seen here.
     */
    public HistoryVoiceAdapter(RoomHistoryVoice activity, Context context, List messages) {
        this.activity = activity;
        this.context = context;
        this.items.addAll(messages);
        this.displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showStubImage(R.drawable.defaultavatar)
                .showImageOnLoading(R.drawable.defaultavatar)
                .resetViewBeforeLoading(false).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public List getItems() {
        return items;
    }

    /**
     * Appends without notifying the list view; rows appear only after notifyDataSetChanged is
     * called.
     */
    public void addItems(List messages) {
        items.addAll(messages);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the position itself, so an item's id changes whenever items are inserted before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must cover every value getItemViewType returns (0 through 5); otherwise recycled rows could
     * receive a layout of the wrong kind.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * Own messages give 3 for type 1 (voice), 1 for type 2 (text) and 5 for anything else (image);
     * other users' messages give 2, 0 and 4 for the same types. For example, a type-2 item from
     * someone else returns 0. As a side effect it records the item's sender and the user's own id
     * on the activity, and bindView and startAnimation compare these later.
     */
    @Override
    public int getItemViewType(int position) {
        activity.currentSender = ((RoomVoiceInfo) items.get(position)).useruseridx;

        // The user's own id is turned into text so it can be compared with the item's userIdx
        // string.
        activity.mainUidx = String.valueOf(AppStatus.userIdx);

        RoomVoiceInfo info = (RoomVoiceInfo) items.get(position);
        if (activity.currentSender.equals(activity.mainUidx)){
            if (info.type == 1){
                viewType = 3;
            } else if (info.type == 2){
                viewType = 1;
            } else {
                viewType = 5;
            }
        } else {
            if (info.type == 1){
                viewType = 2;
            } else if (info.type == 2) {
                viewType = 0;
            } else {
                viewType = 4;
            }
        }


        return viewType;
    }

    /**
     * Each kind has its own view type, so a recycled convertView always comes from a row of the
     * same kind, and its layout and cached holder can be reused as they are.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Chooses the layout to inflate when no recycled row is available.
        viewType = getItemViewType(position);

        VoiceViewHolder holder = null;
        if (convertView == null) {
            if (viewType == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.voice_goodremark_send, null);
            } else if (viewType == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.voice_bicker_receive, null);
            } else if (viewType == 3) {
                convertView = LayoutInflater.from(context).inflate(R.layout.voice_gift_send, null);
            } else if (viewType == 2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.voice_receive, null);
            } else if (viewType == 5) {
                convertView = LayoutInflater.from(context).inflate(R.layout.voice_bickerimage_send, null);
            } else if (viewType == 4) {
                convertView = LayoutInflater.from(context).inflate(R.layout.voice_receiveimage, null);
            }

            // The holder keeps every widget lookup, so a recycled row skips findViewById. nickname
            // is used at once, so every layout must contain that id.
            holder = new VoiceViewHolder(this);

            holder.bubble = (RelativeLayout) convertView.findViewById(R.id.voice_recorder_container);
            holder.nickname = (TextView) convertView.findViewById(R.id.voice_recorder_usernick);
            holder.nickname.setFocusable(true);
            holder.contentText = (TextView) convertView.findViewById(R.id.voice_recorder_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.voice_recorder_send_time);
            holder.voiceIcon = (ImageView) convertView.findViewById(R.id.voice_recorder_iv);
            holder.flagIcon = (ImageView) convertView.findViewById(R.id.voice_recorder_left_flower);
            holder.flagText = (TextView) convertView.findViewById(R.id.voice_recorder_redflower_number);
            holder.extraText = (TextView) convertView.findViewById(R.id.voice_recorder_second);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.voice_recorder_pb_loading);
            holder.imageView = (ImageView) convertView.findViewById(R.id.voice_recorder_added_image);
            holder.hiddenView = (TextView) convertView.findViewById(R.id.voice_recorder_delete_content);
            holder.tagText = (TextView) convertView.findViewById(R.id.voice_recorder_tag);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.voice_recorder_usergrade);
            holder.avatar = (ImageView) convertView.findViewById(R.id.voice_recorder_iv_userhead);
            holder.roleText = (TextView) convertView.findViewById(R.id.wave_room_history_role_text);
            convertView.setTag(holder);
        } else {
            holder = (VoiceViewHolder) convertView.getTag();
        }

        // Runs for both new and recycled rows, refilling the holder with this position's data.
        bindView(position, holder);

        return convertView;
    }

    /**
     * bind view and the holder.
     */
    private void bindView(final int position, final VoiceViewHolder holder) {
        // The whole bind sits in one try whose catch only prints the trace. A bad field, such as a short
        // date, an unknown level, or a non-numeric voiceIndex or seconds, ends binding at that
        // step and leaves the rest of the row as it was.
        try {
            LogUtil.info("RoomHistoryVoice", "size.pos,currentPlayPosition = " + items.size() + ", " + position + ", " + activity.currentPlayPosition);
            final RoomVoiceInfo message = (RoomVoiceInfo) items.get(position);

            // Recomputed so that the activity's currentSender and myUserIdx refer to this position
            // before the role and animation checks below.
            viewType = getItemViewType(position);

            // Stored on the activity because startAnimation reads the level from there, not from
            // the message.
            activity.currentLevel = ((RoomVoiceInfo) items.get(position)).level;

            // Drops the first ten characters of the date; for a "yyyy-MM-dd HH:mm:ss" value that
            // leaves " HH:mm:ss".
            holder.timeText.setText(message.date.substring(10, message.date.length()));

            imageLoader.displayImage(message.faceurl.trim(), holder.avatar,
                    displayOptions, null, null);
            // The level image is looked up by the level as text. A level missing from
            // AppStatus.levelImages gives a null entry, and the outer catch ends binding here.
            holder.levelIcon.setBackgroundResource(((ImageItem) AppStatus.levelImages.get(String.valueOf(((RoomVoiceInfo) items.get(position)).getLevel()))).imageId);

            // A new listener is attached on every bind, capturing this position and message.
            holder.avatar.setOnClickListener(new AvatarClickListener(this, position, message));

            // The time is hidden when characters 0–15 of this date equal those of the previous
            // item's date; in the layout above those are the date, hour and minute. The first row
            // always shows its time.
            if (position != 0) {
                if (((RoomVoiceInfo) items.get(position - 1)).date.substring(0, 16)
                        .equals(message.date.substring(0, 16))) {
                    holder.timeText.setVisibility(View.GONE);
                } else {
                    holder.timeText.setVisibility(View.VISIBLE);
                }
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
            }

            // voiceIndex "1" to "4" get fixed labels, and "1" alone uses its own background and
            // colour. Any other number n shows "[n-1杠]", so "7" gives "[6杠]". Text that is not a
            // number throws, and binding stops.
            if (message.voiceindex.equals("1")){
                holder.tagText.setBackgroundResource(R.drawable.voice_ding);
                holder.tagText.setText("置顶");
                holder.tagText.setTextColor(context.getResources().getColor(2131099685));
            } else if (message.voiceindex.equals("2")){
                holder.tagText.setBackgroundResource(R.drawable.voice_bg_top_default);
                holder.tagText.setText("沙发");
                holder.tagText.setTextColor(context.getResources().getColor(R.color.wave_cash_color));
            } else if (message.voiceindex.equals("3")){
                holder.tagText.setBackgroundResource(R.drawable.voice_bg_top_default);
                holder.tagText.setText("板凳");
                holder.tagText.setTextColor(context.getResources().getColor(R.color.wave_cash_color));
            } else if (message.voiceindex.equals("4")) {
                holder.tagText.setBackgroundResource(R.drawable.voice_bg_top_default);
                holder.tagText.setText("地板");
                holder.tagText.setTextColor(context.getResources().getColor(R.color.wave_cash_color));
            } else {
                holder.tagText.setBackgroundResource(R.drawable.voice_bg_top_default);
                holder.tagText.setText("[" + (Integer.parseInt(message.voiceindex) - 1) + "杠]");
                holder.tagText.setTextColor(context.getResources().getColor(R.color.wave_cash_color));
            }

            // Own rows (kinds 1, 3 and 5) put the star after the count, so cash 5 shows "5*";
            // received rows put it before, "*5". When cash is 0 or less these widgets are
            // hidden, as they are for a deleted message below.
            if (viewType != 0 && viewType != 4 && viewType != 2) {
                if (message.cash > 0) {
                    holder.flagIcon.setVisibility(View.VISIBLE);
                    holder.flagText.setVisibility(View.VISIBLE);
                    if (message.cash >= 1) {
                        holder.flagText.setVisibility(View.VISIBLE);
                        holder.flagText.setText(message.cash + "*");
                    }
                } else {
                    holder.flagIcon.setVisibility(View.GONE);
                    holder.flagText.setVisibility(View.GONE);
                }
            } else {
                if (message.cash > 0) {
                    holder.flagIcon.setVisibility(View.VISIBLE);
                    holder.flagText.setVisibility(View.VISIBLE);
                    if (message.cash >= 1) {
                        holder.flagText.setVisibility(View.VISIBLE);
                        holder.flagText.setText("*" + message.cash);
                    }
                } else {
                    holder.flagIcon.setVisibility(View.GONE);
                    holder.flagText.setVisibility(View.GONE);
                }
            }

            // 自己发的文字消息
            if (viewType == 1) {
                holder.nickname.setText(message.userusername);
                holder.bubble.setBackgroundResource(R.drawable.waveroom_bubble_receive);
                holder.contentText.setText(message.txt);
                holder.contentText.setGravity(Gravity.LEFT);
                // Text rows clear the voice icon and role badge that a recycled holder may still
                // show.
                holder.voiceIcon.setImageDrawable(null);
                holder.roleText.setText(null);
                holder.roleText.setBackgroundDrawable(null);
                stopAnimation(holder.voiceIcon);
            } else if (viewType == 0) {
                // 收到的文字消息
                if (activity.currentSender.equals(activity.roomOwnerIdx) || activity.currentLevel.equals("36")) {
                    // 杠主或36级用户，显示身份标记
                    holder.nickname.setText(message.userusername);
                    holder.bubble.setBackgroundResource(R.drawable.waveroom_bubble_mumin_send);
                    // The owner check comes first: an owner at level 36 still gets the first
                    // label, and only a non-owner at level 36 gets the second.
                    if (activity.currentSender.equals(activity.roomOwnerIdx)) {
                        holder.roleText.setText("杠主");
                        holder.roleText.setTextColor(context.getResources()
                                .getColor(2131099695));
                        holder.roleText
                                .setBackgroundResource(2131099704);
                    } else {
                        holder.roleText.setText("室主");
                        holder.roleText.setTextColor(context.getResources()
                                .getColor(2131099695));
                        holder.roleText
                                .setBackgroundResource(2131099704);
                    }
                } else {
                    // 普通用户
                    holder.nickname.setText(message.userusername);
                    holder.bubble
                            .setBackgroundResource(R.drawable.waveroom_bubble_mysend);
                    holder.roleText.setText(null);
                    holder.roleText.setBackgroundDrawable(null);
                }

                holder.contentText.setText(message.txt);
                holder.contentText.setGravity(Gravity.LEFT);
                holder.voiceIcon.setImageDrawable(null);
                stopAnimation(holder.voiceIcon);
            } else if (viewType == 3) {
                // 自己发的语音消息
                holder.nickname.setText(message.userusername);
                // The duration is shown as the seconds followed by two apostrophes, for example
                // "12''".
                holder.contentText.setText(message.seconds + "\'\'");
                holder.roleText.setText(null);
                holder.roleText.setBackgroundDrawable(null);
                // Bubble width grows by 3 per second from baseWidth and is capped at maxWidth.
                // With baseWidth 100 and maxWidth 200, a 10-second clip gets 130 and a 40-second
                // clip gets 200. seconds must be numeric text.
                if ((activity.smallWidth + (Integer.valueOf(message.seconds) * 3)) >= activity.largeWidth) {
                    holder.bubble.getLayoutParams().width = activity.largeWidth;
                } else {
                    holder.bubble.getLayoutParams().width = activity.smallWidth + (Integer.valueOf(message.seconds) * 3);
                }
                // Setting the params again makes the bubble lay out with the new width.
                holder.bubble.setLayoutParams(holder.bubble.getLayoutParams());
                holder.bubble.setBackgroundResource(R.drawable.waveroom_bubble_receive);
                holder.voiceIcon.setImageResource(2130837719);
                // playState 1 shows the spinner in place of the icon, and -1 resets the icon. Any
                // other value animates only the row at activity.currentPlayPosition, and every
                // other row is reset.
                if (((RoomVoiceInfo) items.get(position)).isDown == 1) {
                    stopAnimation(holder.voiceIcon);
                    holder.voiceIcon.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.voiceIcon.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    if (((RoomVoiceInfo) items.get(position)).isDown == -1) {
                        stopAnimation(holder.voiceIcon);
                    } else {
                        // 只有正在播放的那条语音 才有可能会播放动画，否则都要恢复原状
                        if (position == activity.currentPlayPosition) {
                            startAnimation(holder.voiceIcon, holder);
                        } else {
                            stopAnimation(holder.voiceIcon);
                        }
                    }
                }
            } else if (viewType == 2) {
                // 收到的语音消息
                holder.contentText.setText(message.seconds + "\'\'");
                if ((activity.smallWidth + (Integer.valueOf(message.seconds) * 3)) >= activity.largeWidth) {
                    holder.bubble.getLayoutParams().width = activity.largeWidth;
                } else {
                    holder.bubble.getLayoutParams().width = activity.smallWidth + (Integer.valueOf(message.seconds) * 3);
                }
                holder.bubble.setLayoutParams(holder.bubble.getLayoutParams());
                // A sender who is the room owner or at level 36 gets a different bubble, icon and
                // duration colour, plus a role badge.
                if (activity.currentSender.equals(activity.roomOwnerIdx) || activity.currentLevel.equals("36")) {
                    // 杠主或36级用户，显示身份标记
                    holder.nickname.setText(message.userusername);
                    holder.bubble.setBackgroundResource(R.drawable.waveroom_bubble_mumin_send);
                    holder.voiceIcon.setImageResource(R.drawable.adj_myown);
                    holder.contentText.setTextColor(activity.getResources().getColor(R.color.anchor_host_tag_bg));
                    if (activity.currentSender.equals(activity.roomOwnerIdx)) {
                        holder.roleText.setText("杠主");
                        holder.roleText.setTextColor(context.getResources().getColor(2131099695));
                        holder.roleText.setBackgroundResource(2131099704);
                    } else {
                        holder.roleText.setText("室主");
                        holder.roleText.setTextColor(context.getResources().getColor(2131099695));
                        holder.roleText.setBackgroundResource(2131099704);
                    }
                } else {
                    // 普通用户
                    holder.roleText.setText(null);
                    holder.roleText.setBackgroundDrawable(null);
                    holder.contentText.setTextColor(activity.getResources().getColor(
                            R.color.voice_content_text_color));
                    holder.nickname.setText(message.userusername);
                    holder.bubble.setBackgroundResource(R.drawable.waveroom_bubble_mysend);
                    holder.voiceIcon.setImageResource(2130837695);
                }
                // Same playState handling as for the user's own voice rows.
                if (((RoomVoiceInfo) items.get(position)).isDown == 1) {
                    stopAnimation(holder.voiceIcon);
                    holder.voiceIcon.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.voiceIcon.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    if (((RoomVoiceInfo) items.get(position)).isDown == -1) {
                        stopAnimation(holder.voiceIcon);
                    } else {
                        if (position == activity.currentPlayPosition) {
                            startAnimation(holder.voiceIcon, holder);
                        } else {
                            stopAnimation(holder.voiceIcon);
                        }
                    }
                }
            } else if (viewType == 5) {
                // 自己发的图片消息
                holder.nickname.setText(message.userusername);
                holder.bubble.setBackgroundResource(R.drawable.waveroom_bubble_receive);
                holder.voiceIcon.setImageDrawable(null);
                holder.roleText.setText(null);
                holder.roleText.setBackgroundDrawable(null);

                // For image rows txt holds the image URL. The thumbnail's cache file is
                // activity.imageFileDir joined directly with the MD5 of that URL.
                Bitmap bmp = null;
                try {
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    // A sample size of 2 decodes at half width and height, a quarter of the
                    // pixels.
                    bitmapOptions.inSampleSize = 2;
                    File file = new File(activity.imageFileDir + AppUtils.md5(message.txt));
                    if (file.exists()) {
                        bmp = BitmapFactory.decodeFile(activity.imageFileDir
                                        + AppUtils.md5(message.txt),
                                bitmapOptions);
                    } else {
                        // With no cached file, a download is requested at most once per holder
                        // for the same URL while imageRequested stays true. A task still running in
                        // activity.voiceAdapter is cancelled first. The new task gets the URL and
                        // the target cache path, and the row shows the image only when it is bound
                        // again after the file exists.
                        if (holder.imageRequested == false || !message.txt.equals(holder.imageView.getTag())) {
                            holder.imageRequested = true;
                            holder.imageView.setTag(message.txt);
                            HashMap map = new HashMap();
                            map.put("image_url", message.txt);
                            map.put("path_icon", activity.imageFileDir
                                    + AppUtils.md5(message.txt));
                            if (activity.voiceAdapter != null
                                    && activity.voiceAdapter.getStatus() == AsyncTask.Status.RUNNING) {
                                activity.voiceAdapter.cancel(true);
                            }
                            activity.voiceAdapter = new ImageDownloadTask(activity,
                                    "history_bicker_image");
                            activity.voiceAdapter.execute(new HashMap[] { map });
                        }
                    }

                    if (bmp != null) {
                        holder.imageView.setImageBitmap(bmp);
                    } else {
                        holder.imageView.setImageBitmap(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    if (bmp != null) {
                        bmp.recycle();
                        System.gc();
                    }
                    e.printStackTrace();
                }
                stopAnimation(holder.voiceIcon);
            } else if (viewType == 4) {
                // 收到的图片消息
                if (activity.currentSender.equals(activity.roomOwnerIdx) || activity.currentLevel.equals("36")) {
                    holder.bubble.setBackgroundResource(R.drawable.waveroom_bubble_mumin_send);
                    holder.nickname.setText(message.userusername);
                    if (activity.currentSender.equals(activity.roomOwnerIdx)) {
                        holder.roleText.setText("杠主");
                        holder.roleText.setTextColor(context.getResources()
                                .getColor(2131099695));
                        holder.roleText
                                .setBackgroundResource(2131099704);
                    } else {
                        holder.roleText.setText("室主");
                        holder.roleText.setTextColor(context.getResources()
                                .getColor(2131099695));
                        holder.roleText
                                .setBackgroundResource(2131099704);
                    }
                } else {
                    holder.nickname.setText(message.userusername);
                    holder.bubble
                            .setBackgroundResource(R.drawable.waveroom_bubble_mysend);
                    holder.roleText.setText(null);
                    holder.roleText.setBackgroundDrawable(null);
                }
                holder.voiceIcon.setImageDrawable(null);
                Bitmap bmp = null;
                try {
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    bitmapOptions.inSampleSize = 2;
                    File file = new File(activity.imageFileDir + AppUtils.md5(message.txt));
                    if (file.exists()) {
                        bmp = BitmapFactory.decodeFile(activity.imageFileDir
                                        + AppUtils.md5(message.txt),
                                bitmapOptions);
                        // Unlike own image rows, the bitmap is set right after decoding, inside
                        // the cached-file branch.
                        if (bmp != null) {
                            holder.imageView.setImageBitmap(bmp);
                        }
                    } else {
                        holder.imageView.setImageBitmap(null);
                        if (holder.imageRequested == false || !message.txt.equals(holder.imageView.getTag())) {
                            holder.imageRequested = true;
                            holder.imageView.setTag(message.txt);
                            HashMap map = new HashMap();
                            map.put("image_url", message.txt);
                            map.put("path_icon", activity.imageFileDir
                                    + AppUtils.md5(message.txt));
                            if (activity.voiceAdapter != null
                                    && activity.voiceAdapter.getStatus() == AsyncTask.Status.RUNNING) {
                                activity.voiceAdapter.cancel(true);
                            }
                            activity.voiceAdapter = new ImageDownloadTask(activity,
                                    "history_bicker_image");
                            activity.voiceAdapter.execute(new HashMap[] { map });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    if (bmp != null) {
                        bmp.recycle();
                        System.gc();
                    }
                    e.printStackTrace();
                }

                stopAnimation(holder.voiceIcon);
            }

            // status 2 marks a deleted message, and only the deletion notice stays visible.
            if (message.state == 2) {
                // 删除的消息显示提示框,其它控件均不显示
                holder.hiddenView.setVisibility(View.VISIBLE);
                holder.bubble.setVisibility(View.GONE);
                holder.voiceIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.flagIcon.setVisibility(View.GONE);
                holder.flagText.setVisibility(View.GONE);
            } else {
                holder.hiddenView.setVisibility(View.GONE);
                holder.bubble.setVisibility(View.VISIBLE);

                // A voice row that is still loading (playState 1) keeps its spinner instead of the
                // icon.
                if (message.isDown != 1) {
                    holder.voiceIcon.setVisibility(View.VISIBLE);
                }
            }

            // Voice rows start playback on a bubble tap, and image rows open the preview on a
            // thumbnail tap; text rows get no listener here.
            if ((viewType == 2) || (viewType == 3)) {
                holder.bubble.setOnClickListener(new PlayClickListener(this, position, holder));
            } else if ((viewType == 4) || (viewType == 5)) {
                holder.imageView.setOnClickListener(new ThumbnailClickListener(this, message.txt));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears only an animation set through View.startAnimation. It does not stop the
     * AnimationDrawable started below; bindView replaces that drawable when it sets the voice
     * icon's image.
     */
    private void stopAnimation(View view) {
        view.clearAnimation();
    }

    /**
     * Picks the frame animation by the sender recorded by getItemViewType: one for the user's own
     * row, one for the owner or a level-36 sender, one for anyone else. The drawable is cast to
     * AnimationDrawable and stored on the activity as loadingAnimation before it starts, so the
     * activity can reach the running animation.
     */
    private void startAnimation(View view,VoiceViewHolder holder) {
        holder.voiceIcon.setImageDrawable(null);

        if (activity.currentSender.equals(activity.mainUidx)) {
            holder.voiceIcon
                    .setImageResource(R.anim.voice_anim_purple);
        } else if (activity.currentSender.equals(activity.roomOwnerIdx) || activity.currentLevel.equals("36")) {
            holder.voiceIcon
                    .setImageResource(R.anim.voice_anim_purple_green);
        } else {
            holder.voiceIcon
                    .setImageResource(R.anim.voice_anim_green);
        }
        activity.loadingAnimation = (AnimationDrawable) holder.voiceIcon
                .getDrawable();
        activity.loadingAnimation.start();
    }
}
