/*
 * Adapts a list of RoomVoiceInfo items into chat-style rows of six kinds: topic, voice and
 * image-text, each split by whether the current user sent it. For every row, getItemViewType runs
 * first and writes the sender id and kind into shared fields. getView then inflates or reuses a
 * row layout and caches its child views in a DebateViewHolder, and bindView fills the row from
 * those fields. Rows come from displayList, which points at either allItems or privateItems
 * depending on select mode. Clicks are handed to small listener classes that reach back into this
 * adapter's fields and its Handler.
 */
package happy.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.SharePopupWindow;

import happy.R;
import happy.application.AppStatus;
import happy.entity.ImageItem;
import happy.entity.RoomVoiceInfo;
import happy.task.CallbackTask;
import happy.util.PlayVoiceManager;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("NewApi")
public class DebateAdapter extends BaseAdapter{

	/**
	 * The ListView passes these values back as recycling keys, so they must stay distinct and
	 * inside 0..ITEM_VIEW_TYPE_COUNT-1; a seventh kind needs ITEM_VIEW_TYPE_COUNT raised as well.
	 */
	private static final int ITEM_VIEW_TYPE_RECV_TOPIC = 1;
	private static final int ITEM_VIEW_TYPE_SEND_TOPIC = 0;
	private static final int ITEM_VIEW_TYPE_RECV_VOICE = 2;
	private static final int ITEM_VIEW_TYPE_SEND_VOICE = 3;
	private static final int ITEM_VIEW_TYPE_RECV_TEXT = 4;
	private static final int ITEM_VIEW_TYPE_SEND_TEXT = 5;
	private static final int ITEM_VIEW_TYPE_COUNT = 6;
	private boolean animateEnabled;
	
	private AnimationDrawable frameAnimation;
	/**
	 * Scratch value written by getItemViewType; bindView and startPlayingAnimation read it, so it
	 * only matches a row once getItemViewType has run for that same position.
	 */
	private String currentSenderId;
	Activity context;
	FixImageView fixImage;
	public int roleId;
	/**
	 * Id given by the caller. A sender equal to it, or to roleId, gets the highlighted background
	 * and a role badge, while a sender equal to myUserId decides the send/receive layout.
	 */
	private String myId;		
	String myUserId;
	String chatId;
	private String targetId;
	Handler handler;
	/**
	 * Full message list; addMessages replaces it or prepends to it.
	 */
	public List allItems = new ArrayList();
	List privateItems = new ArrayList();
	private boolean selectMode = false;
	/**
	 * Also scratch: getItemViewType overwrites it on every call, so it holds the kind of the most
	 * recently queried row.
	 */
	private int viewType = ITEM_VIEW_TYPE_SEND_TOPIC;
	Comparator itemComparator = new ItemOrderComparator(this);
	SharePopupWindow sharePopup = null;
	/**
	 * -1 means no row is playing; a row whose index matches starts its frame animation when bound.
	 */
	int playingPosition = -1;
	Bitmap defaultBitmap = null;
	happy.database.ChatDao database = null;
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	Dialog dialog;
	PlayVoiceManager voicePlayer;
	CallbackTask imageHelper;
	int displayMode;
	ViewGroup container;
	List displayList;
	/**
	 * Reply state shared with ReplyClickListener: the bit set marks checked rows, and lastChecked
	 * / lastCheckedView hold the previously checked row, with -1 meaning none.
	 */
	BitSet checkedPositions = new BitSet();
	/**
	 * resendMode is read by ResendClickListener, which only posts a resend message while it is 0.
	 */
	int lastChecked = -1,resendMode;
	View lastCheckedView = null;
	String selectedUser;
	private int animDuration = 230;
	String shareImageUrl;
	DebateViewHolder selectedHolder;
	/** Vote tallies of the two sides of the debate topic, set by the vote buttons. */
	public String voteCountA;
	public String voteCountB;
	public String blueVotes;
	public String redVotes;
	public String redViewpoint;
	public String blueViewpoint;
	String topic;
	private ItemActionListener itemListener;
	ProgressBar progressBar;
	private WindowManager windowManager;
	/**
	 * Voice bubble widths are derived from the screen width once, in the constructor, so a later
	 * rotation does not change them.
	 */
	private int screenWidth;
	private int smallWidth;
	private int largeWidth;
	private final SparseIntArray typeCounts = new SparseIntArray(10);
	protected com.nostra13.universalimageloader.core.DisplayImageOptions fullOptions;
	protected com.nostra13.universalimageloader.core.DisplayImageOptions smallOptions;

	/**
	 * mode becomes displayMode (1 disables whole-row clicks, 0 enables the ratio badge on voice
	 * rows); rId becomes roleId, which is compared as a string against sender ids.
	 */
	public DebateAdapter(Activity context, String myId, String cId, String tId,
			Handler h, PlayVoiceManager p, int mode, int rId) {
		this.context = context;
		this.myId = myId;
		// The signed-in id is turned into a string here so that it can be compared with the string
		// userIdx of items.
		myUserId=AppStatus.userId+"";
		chatId = cId;
		targetId = tId;
		handler = h;
		displayMode = mode;
		roleId=rId;
		database = new happy.database.ChatDao(this.context);
		windowManager=(WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    	screenWidth=windowManager.getDefaultDisplay().getWidth();
    	// Integer arithmetic, for example on a 1080-pixel screen smallWidth is 216 and largeWidth
    	// is 648.
    	smallWidth=screenWidth*1/5;
    	largeWidth=screenWidth*3/5;
		voicePlayer = p;
		// The two option sets are built the same way except for the first builder flag;
		// fullOptions is used for message images and smallOptions for sender avatars.
		fullOptions = (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		smallOptions = (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	/**
	 * Code 0 is forwarded as a click and code 1 as a long click; any other code, or a missing
	 * listener, does nothing.
	 */
	void dispatchClick(int code, View view, int position) {
		if (itemListener != null) {
			if (code == 0) {
				itemListener.onItemClick(view, position);
			} else if (code == 1) {
				itemListener.onItemLongClick(view, position);
			}
		}
	}
	
	/**
	 * A new listener is made on every bind, so a recycled row always reports its current position.
	 */
	private void bindClick(int position, View view, DebateViewHolder holder) {
		view.setOnClickListener(new HolderClickListener(this,holder,position));
	}
	
	private void stopAnimation(View view) {
		view.clearAnimation();
	}
	
	/**
	 * Fills one row from displayList.get(position). It depends on currentSenderId and viewType
	 * having been set for this position; getView arranges that, and the method also calls
	 * getItemViewType again itself.
	 */
	private void bindView(View view, int position, final DebateViewHolder holder) {
		// Everything below sits in a catch-all. A bad cast, substring index, map lookup or number
		// parse ends binding for this row, leaving the views as they were, and the list keeps
		// going.
		try {
			// Each time row 0 is bound, the first item is posted to the handler with arg1 set to
			// 1; HolderClickListener posts the same code with arg1 set to 0.
			if (position == 0) {
				if(displayList.get(0)!=null){
					handler.sendMessage(handler.obtainMessage(1247, 1,0,displayList.get(0)));
				}
			}
			
			// in select mode only items sent by or addressed to the current user are bound
			if(selectMode&&!((RoomVoiceInfo)displayList.get(position)).AtUseridx.equals(myUserId)&&!((RoomVoiceInfo) displayList.get(position)).useruseridx.equals(myUserId)){
				return;
			}
			
			viewType = getItemViewType(position);
			selectedUser = ((RoomVoiceInfo) displayList.get(position)).level;
		
			final RoomVoiceInfo item = (RoomVoiceInfo) displayList.get(position);
			// Requires date to have at least 10 characters; the first ten are dropped.
			holder.voteText.setText(item.date.substring(10, item.date.length()));
			String faceUrl = item.faceurl.trim();
			
			// Sender avatar: the trimmed faceUrl goes to the loader with the small options.
			imageLoader.displayImage(faceUrl,holder.thumbImage,smallOptions,null,null);
			
			// These listeners capture the position and item of this bind, replacing the ones left
			// by any earlier item that used the recycled row.
			holder.thumbImage.setOnClickListener(new AvatarClickListener(this,position,item));
			
			holder.replyButton.setOnClickListener(new ReplyClickListener(this,position,view,item));
			
			holder.resendButton.setOnClickListener(new ResendClickListener(this,item));
			
			holder.shareButton.setOnClickListener(new ShareClickListener(this,position,item));
			
			// Levels missing from AppStatus.levelIcons fall back to the entry for level "1".
			if(AppStatus.levelIcons.get(String.valueOf(item.getLevel()))!=null){
				holder.arrowImage.setBackgroundResource(((ImageItem) AppStatus.levelIcons.get(String.valueOf(((RoomVoiceInfo) displayList.get(position)).getLevel()))).imageId);
			}else {
				holder.arrowImage.setBackgroundResource(((ImageItem) AppStatus.levelIcons.get(String.valueOf(1))).imageId);
			}
			
			// the time header is hidden when the previous item shares the same minute
			if (position != 0 && (position <= 0 || (((RoomVoiceInfo) displayList.get(position - 1)).date.substring(0, 16)).equals(item.date.substring(0, 16))))
				holder.voteText.setVisibility(View.GONE);
			else
				holder.voteText.setVisibility(View.VISIBLE);
			
			// voiceIndex "0" gets its own red style, "1" to "3" get fixed labels in blue, and any
			// other value is shown as a parsed number. Example: "7" becomes "[7杠]", while a
			// non-numeric value throws and ends binding.
			if (item.voiceindex.equals("0")) {
				holder.blueText.setBackgroundResource(R.drawable.shape_orangered);
				holder.blueText.setText("置顶");
				holder.blueText.setTextColor(context.getResources().getColor(R.color.red));
			} else if (item.voiceindex.equals("1")) {
				holder.blueText.setBackgroundResource(R.drawable.shape_blue);
				holder.blueText.setText("沙发");
				holder.blueText.setTextColor(context.getResources().getColor(R.color.lable_blue_text));
			} else if(item.voiceindex.equals("2")){
				holder.blueText.setBackgroundResource(R.drawable.shape_blue);
				holder.blueText.setText("板凳");
				holder.blueText.setTextColor(context.getResources().getColor(R.color.lable_blue_text));
			} else if(item.voiceindex.equals("3")){
				holder.blueText.setBackgroundResource(R.drawable.shape_blue);
				holder.blueText.setText("地板");
				holder.blueText.setTextColor(context.getResources().getColor(R.color.lable_blue_text));
			} else {
				holder.blueText.setBackgroundResource(R.drawable.shape_blue);
				holder.blueText.setText("[" + Integer.parseInt(item.voiceindex) + "杠]");
				holder.blueText.setTextColor(context.getResources().getColor(R.color.lable_blue_text));
			}
			// Reached for type-2 items sent by the current user (see getItemViewType).
			if (viewType == ITEM_VIEW_TYPE_RECV_TOPIC) {
				holder.topicText.setText(item.userusername);
				holder.rootLayout.setBackgroundResource(R.drawable.bg_road_seperator);
				holder.timeText.setText(item.txt);
				holder.timeText.setGravity(Gravity.LEFT);
				holder.avatarImage.setImageDrawable(null);
				stopAnimation(holder.avatarImage);
				holder.nameText.setText(null);
				holder.nameText.setBackgroundDrawable(null);
			}
			else if(viewType == ITEM_VIEW_TYPE_SEND_TOPIC){
				if(currentSenderId.equals(myId)||currentSenderId.equals(roleId+"")){
					holder.rootLayout.setBackgroundResource(R.drawable.bg_landlord);
					if (item.AtUseridx.equals(myUserId)){
						holder.topicText.setText(item.userusername+"@"+"我");
		        	}else if(item.AtUseridx.equals(myId)||item.AtUseridx.equals(myUserId)||item.AtUseridx.equals("")){
		        		holder.topicText.setText(item.userusername);
		        	}else if(item.AtUserName.equals("")){
		        		holder.topicText.setText(item.userusername);
		        	}else{
		        		holder.topicText.setText(item.userusername+"@"+item.AtUserName);
		        	}
					// The badge text depends on whether the sender equals myId or only roleId;
					// both use the same colour and background.
					if(currentSenderId.equals(myId)){
						holder.nameText.setText("杠主");
						holder.nameText.setTextColor(context.getResources().getColor(R.color.red_text));
						holder.nameText.setBackgroundResource(2131099704);
					}else{
						holder.nameText.setText("室主");
						holder.nameText.setTextColor(context.getResources().getColor(R.color.red_text));
						holder.nameText.setBackgroundResource(2131099704);
					}
				}else{
					if (item.AtUseridx.equals(myUserId)){
						holder.topicText.setText(item.userusername+"@"+"我");
		        	}
		        	else if(item.AtUseridx.equals("")||item.AtUseridx.equals(myUserId)) {
		        		holder.topicText.setText(item.userusername);
		        	}
		        	else if(item.AtUserName.equals("")){
		        		holder.topicText.setText(item.userusername);
		        	}else{
		        		holder.topicText.setText(item.userusername+"@"+item.AtUserName);
		        	}
					holder.rootLayout.setBackgroundResource(R.drawable.bg_other);
				}
		        holder.timeText.setText(item.txt);
		        holder.timeText.setGravity(Gravity.LEFT);
			    holder.avatarImage.setImageDrawable(null);
			    stopAnimation(holder.avatarImage);
			}
			else if (viewType == ITEM_VIEW_TYPE_SEND_VOICE) {
				if((item.AtUserName!=null)&&!item.AtUserName.equals("")) {
					StringBuffer sb=new StringBuffer();
					sb.append("我").append("@").append(item.AtUserName);
					holder.topicText.setText(sb.toString());
				}
				else
					holder.topicText.setText(item.userusername);
				
				holder.timeText.setText(item.seconds + "''");
				// The bubble grows 3 pixels per second of audio and is capped at largeWidth. With
				// 216/648 a 10-second clip is 246 pixels wide, and any clip of 144 seconds or more
				// gets the full 648.
				if(smallWidth+Integer.valueOf(item.seconds)*3>=largeWidth){
	            	holder.rootLayout.getLayoutParams().width = largeWidth;
	            }else{
	            	holder.rootLayout.getLayoutParams().width = smallWidth+Integer.valueOf(item.seconds)*3;
	            }
	            // Setting the same params object back asks the view to lay out again with the new
	            // width.
	            holder.rootLayout.setLayoutParams(holder.rootLayout.getLayoutParams());
				holder.rootLayout.setBackgroundResource(R.drawable.bg_road_seperator);
				holder.avatarImage.setImageResource(R.drawable.chat_right);
				holder.nameText.setText(null);
				holder.nameText.setBackgroundDrawable(null);
				
				// playStatus 1 replaces the speaker icon with the progress bar. Otherwise the icon
				// animates only when this row is playingPosition and playStatus is not -1.
				if (item.isDown == 1) {
					stopAnimation(holder.avatarImage);
					holder.avatarImage.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.VISIBLE);
				} else {
					holder.avatarImage.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.GONE);
					if (item.isDown == -1) {
						stopAnimation(holder.avatarImage);
					}else if (playingPosition == position) {
						startPlayingAnimation(holder.avatarImage, holder);
					} else	{
						stopAnimation(holder.avatarImage);
					}
				}
				// The ratio badge is hidden for the current user's own messages and for flagged
				// items, and shown only when displayMode is 0; in other cases it keeps whatever
				// state the recycled row had.
				if(currentSenderId.equals(myUserId)) {
					holder.ratioText.setVisibility(View.GONE);
				} else if (item.isread) {
					holder.ratioText.setVisibility(View.GONE);
				} else if (displayMode == 0) {
					holder.ratioText.setVisibility(View.VISIBLE);
					holder.ratioText.setBackgroundResource(R.drawable.s_facebg);
				}
			} else if (viewType == ITEM_VIEW_TYPE_RECV_VOICE) {
				holder.timeText.setText(item.seconds + "''");
				  if(smallWidth+Integer.valueOf(item.seconds)*3>=largeWidth){
		            	holder.rootLayout.getLayoutParams().width = largeWidth;
		            }else{
		            	holder.rootLayout.getLayoutParams().width = smallWidth+Integer.valueOf(item.seconds)*3;
		            }
		           holder.rootLayout.setLayoutParams(holder.rootLayout.getLayoutParams());
	            if(currentSenderId.equals(myId)||currentSenderId.equals(roleId+"")){
	            	holder.rootLayout.setBackgroundResource(R.drawable.bg_landlord);
	            	if (item.AtUseridx.equals(myUserId)){
						holder.topicText.setText(item.userusername+"@"+"我");
		        	}else if(item.AtUseridx.equals(myId)||item.AtUseridx.equals(myUserId)||item.AtUseridx.equals("")){
		        		holder.topicText.setText(item.userusername);
		        	}else if(item.AtUserName.equals("")){
		        		holder.topicText.setText(item.userusername);
		        	}else{
		        		holder.topicText.setText(item.userusername+"@"+item.AtUserName);
		        	}
	            	
					holder.avatarImage.setImageResource(R.drawable.chat_left_s);
					holder.timeText.setTextColor(context.getResources().getColor(R.color.white));
					if(currentSenderId.equals(myId)){
						holder.nameText.setText("杠主");
						holder.nameText.setTextColor(context.getResources().getColor(R.color.red_text));
						holder.nameText.setBackgroundResource(2131099704);
					}else{
						holder.nameText.setText("室主");
						holder.nameText.setTextColor(context.getResources().getColor(R.color.red_text));
						holder.nameText.setBackgroundResource(2131099704);
					}
				}else{                                  
					holder.nameText.setText(null);
					holder.nameText.setBackgroundDrawable(null);
	            	holder.timeText.setTextColor(context.getResources().getColor(R.color.black));
					if (item.AtUseridx.equals(myUserId)){
						holder.topicText.setText(item.userusername+"@"+"我");
		        	}
		        	else if(item.AtUseridx.equals("")||item.AtUseridx.equals(myUserId)) {
		        		holder.topicText.setText(item.userusername);
		        	}
		        	else if(item.AtUserName.equals("")){
		        		holder.topicText.setText(item.userusername);
		        	}else{
		        		holder.topicText.setText(item.userusername+"@"+item.AtUserName);
		        	}
					holder.rootLayout.setBackgroundResource(R.drawable.bg_other);
					holder.avatarImage.setImageResource(R.drawable.chat_left);
				}
				
				if (item.isDown == 1) {
					stopAnimation(holder.avatarImage);
					holder.avatarImage.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.VISIBLE);
				} else {
					holder.avatarImage.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.GONE);
					if (item.isDown == -1) {
						stopAnimation(holder.avatarImage);
					}else if (playingPosition == position) {
						startPlayingAnimation(holder.avatarImage, holder);
					} else	{
						stopAnimation(holder.avatarImage);
					}
				}
				if(currentSenderId.equals(myUserId)) {
					holder.ratioText.setVisibility(View.GONE);
				} else if (item.isread) {
					holder.ratioText.setVisibility(View.GONE);
				} else if (displayMode == 0) {
					holder.ratioText.setVisibility(View.VISIBLE);
					holder.ratioText.setBackgroundResource(R.drawable.s_facebg);
				}
			}else if(viewType == ITEM_VIEW_TYPE_SEND_TEXT){
				holder.topicText.setText(item.userusername);
				holder.rootLayout.setBackgroundResource(R.drawable.bg_road_seperator);
				holder.avatarImage.setImageDrawable(null);
				holder.nameText.setText(null);
				holder.nameText.setBackgroundDrawable(null);
				holder.faceImage.setImageDrawable(null);
				imageLoader.displayImage(item.txt,holder.faceImage,fullOptions,null,null);
				stopAnimation(holder.avatarImage);
			}
			else if (viewType == ITEM_VIEW_TYPE_RECV_TEXT) {
				if(currentSenderId.equals(myId)||currentSenderId.equals(roleId+"")){
					holder.topicText.setText(item.userusername);
		        	holder.rootLayout.setBackgroundResource(R.drawable.bg_landlord);
					holder.nameText.setText(null);
					holder.nameText.setBackgroundDrawable(null);
					if(currentSenderId.equals(myId)){
						holder.nameText.setText("杠主");
						holder.nameText.setTextColor(context.getResources().getColor(R.color.red_text));
						holder.nameText.setBackgroundResource(2131099704);
					}else{
						holder.nameText.setText("室主");
						holder.nameText.setTextColor(context.getResources().getColor(R.color.red_text));
						holder.nameText.setBackgroundResource(2131099704);
					}
					
				}else{
					holder.nameText.setText(null);
					holder.nameText.setBackgroundDrawable(null);
					holder.topicText.setText(item.userusername);
					holder.rootLayout.setBackgroundResource(R.drawable.bg_other);
				}
				holder.avatarImage.setImageDrawable(null);
				holder.faceImage.setImageDrawable(null);
				imageLoader.displayImage(item.txt,holder.faceImage,fullOptions,null,null);
				stopAnimation(holder.avatarImage);
			}
			
			// State 2 collapses the row to likeCount alone, hiding the bubble, icon, badges and
			// progress bar whatever the branches above set.
			if (item.state == 2) {
				holder.likeCount.setVisibility(View.VISIBLE);
				holder.rootLayout.setVisibility(View.GONE);
				holder.avatarImage.setVisibility(View.GONE);
				holder.ratioText.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
				holder.shareImage.setVisibility(View.GONE);
				holder.replyCount.setVisibility(View.GONE);
			} else {
				holder.likeCount.setVisibility(View.GONE);
				holder.rootLayout.setVisibility(View.VISIBLE);
				// A row that is still loading (playStatus 1) keeps its icon hidden, as set in the
				// voice branches.
				if (item.isDown != 1)
					holder.avatarImage.setVisibility(View.VISIBLE);
				// A positive cash value shows the share icon and the count. Example: cash 3 reads
				// "3*" when the current user sent the item and "*3" otherwise.
				if (item.cash > 0) {
					holder.shareImage.setVisibility(View.VISIBLE);
					holder.replyCount.setVisibility(View.VISIBLE);
					if(item.cash >= 1) {
					holder.replyCount.setVisibility(View.VISIBLE);
					if(currentSenderId.equals(myUserId)) {
						holder.replyCount.setText(item.cash+"*");
					} else
						holder.replyCount.setText("*"+item.cash);
					}
				} else {
					holder.shareImage.setVisibility(View.GONE);
					holder.replyCount.setVisibility(View.GONE);
				}
			}
			// Voice rows take taps on the bubble, and image rows take taps on the picture, each
			// with the current position or address.
			if(viewType == ITEM_VIEW_TYPE_RECV_VOICE||viewType == ITEM_VIEW_TYPE_SEND_VOICE){
				holder.rootLayout.setOnClickListener(new VoicePlayListener(this,position,holder));
			}
			if(viewType == ITEM_VIEW_TYPE_SEND_TEXT||viewType == ITEM_VIEW_TYPE_RECV_TEXT){
				holder.faceImage.setOnClickListener(new PreviewClickListener(this,item.txt));
			}
		}catch (Exception e) {
		}
	}
	
	/**
	 * Runs a SlideAnimation on target for animDuration ms (230). The scroll-on-end listener is
	 * attached only while animateEnabled is true.
	 */
	void animateView(View view, View target, int position) {
		Animation animation = new SlideAnimation(view, target, position);
	    animation.setDuration(getAnimDuration());
	    if(animateEnabled){
	    	animation.setAnimationListener(new ScrollAnimationListener(this,position,target));
	    }
	    target.startAnimation(animation);
	}

	/**
	 * Chooses a frame animation for the current user's voice, for myId's voice, or for anyone
	 * else's. The drawable is cleared first so the new resource is loaded fresh and does not reuse
	 * a running animation.
	 */
	private void startPlayingAnimation(View view, DebateViewHolder holder) {
		holder.avatarImage.setImageDrawable(null);
		if (currentSenderId.equals(myUserId)) {
            holder.avatarImage.setImageResource(R.anim.chat_right_anim);
        } else if (currentSenderId.equals(myId)) {
            holder.avatarImage.setImageResource(R.anim.anim_chat_left_s);
        } else
            holder.avatarImage.setImageResource(R.anim.chat_left_anim);
		// The cast holds only while these anim resources are frame animations. The field keeps
		// only the last animation started.
		frameAnimation = (AnimationDrawable) holder.avatarImage.getDrawable();
		frameAnimation.start();
	}

	/**
	 * Counts allItems, not displayList, so in select mode it can differ from getCount.
	 */
	public int getListSize() {
		if (allItems == null) {
			return 0;
		}

		return allItems.size();
	}

	/**
	 * code 1 replaces the whole list and any other code prepends the batch, for example older
	 * history loaded at the top. Only the incoming batch is sorted, and displayList is pointed
	 * back at allItems even in select mode.
	 */
	public void addMessages(List msgs, int code) {
		Collections.sort(msgs, itemComparator);
		if (code == 1) {
			allItems = msgs;
		} else {
			allItems.addAll(0, msgs);
		}
		displayList = allItems;
		notifyDataSetChanged();
	}
	
	/**
	 * Entering select mode shows privateItems. Leaving it shows allItems again, clears
	 * privateItems unless needNotify is true, and marks the item at playingPosition as stopped
	 * (-1) if that index is still inside privateItems; after a clear the list is empty and nothing
	 * is marked.
	 */
	public void setSelectMode(boolean enabled, boolean needNotify) {
		selectMode = enabled;
		if (enabled) {
			displayList = privateItems;
		} else {
			if (!needNotify) privateItems.clear();
			if (privateItems != null && (playingPosition >= 0 && playingPosition < privateItems.size())) {
				RoomVoiceInfo item = (RoomVoiceInfo) privateItems.get(playingPosition);
				item.isDown = -1;
			}
			displayList = allItems;
		}
		notifyDataSetChanged();
	}
	
	public int getAnimDuration() {
		return animDuration;
	}
	
	public List getDisplayList() {
		return displayList;
	}

	public void resumeRefresh() {
		if (voicePlayer != null)	voicePlayer.stopSecondary();	
	}

	/**
	 * Pauses, releases and destroys the helper, then drops the reference, so repeated calls and
	 * later resumeRefresh calls do nothing.
	 */
	public void release() {
		if (voicePlayer != null){
			voicePlayer.pause();
			voicePlayer.release();
			voicePlayer.destroy();
			voicePlayer = null;
		}
	}
	
	@Override
	public int getCount() {
		// Zero until addMessages or setSelectMode has set displayList.
		if(displayList==null)
		return 0;
		return displayList.size();
		
	}
	@Override
	public Object getItem(int position) {
		return displayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever items are prepended.
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return ITEM_VIEW_TYPE_COUNT;
	}

	/**
	 * Besides returning the kind, this writes currentSenderId and viewType, which binding reads.
	 * Item type 1 is voice and type 2 is topic, with any other type treated as an image message.
	 * Own type-2 items map to RECV_TOPIC and others' map to SEND_TOPIC.
	 */
	@Override
	public int getItemViewType(int position) {
		currentSenderId = ((RoomVoiceInfo) displayList.get(position)).useruseridx;
		RoomVoiceInfo item = (RoomVoiceInfo) displayList.get(position);

		if (currentSenderId.equals(myUserId)) {
			if (item.type == 1)
				viewType = ITEM_VIEW_TYPE_SEND_VOICE;
			else if (item.type == 2)
				viewType = ITEM_VIEW_TYPE_RECV_TOPIC;
			else
				viewType = ITEM_VIEW_TYPE_SEND_TEXT;
		} else {
			if (item.type == 1)
				viewType = ITEM_VIEW_TYPE_RECV_VOICE;
			else if (item.type == 2)
				viewType = ITEM_VIEW_TYPE_SEND_TOPIC;
			else
				viewType = ITEM_VIEW_TYPE_RECV_TEXT;
		}
		return viewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Called first so the fields hold this row's sender before the layout is chosen and bound.
		viewType = getItemViewType(position);
		final DebateViewHolder holder;

		// Each kind inflates its own layout; a recycled convertView already has the right layout
		// because the ListView reuses rows only within the same view type.
		if (convertView == null) {
			if (viewType == ITEM_VIEW_TYPE_RECV_TOPIC) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_item_debate_rt, null);
			} else if (viewType == ITEM_VIEW_TYPE_SEND_TOPIC) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_item_debate_st, null);
			}
			else if (viewType == ITEM_VIEW_TYPE_SEND_VOICE) {
	            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_debate_sv, null);
            } else if (viewType == ITEM_VIEW_TYPE_RECV_VOICE) {
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_debate_rv, null);
			} else if (viewType == ITEM_VIEW_TYPE_SEND_TEXT) {
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_debate_st2, null);
			} else if (viewType == ITEM_VIEW_TYPE_RECV_TEXT) {
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_debate_rt2, null);
			} 	
			// All layouts must contain these ids, since every holder field is looked up whatever
			// the kind.
			holder = new DebateViewHolder(this);

			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.ddv_13);
			holder.topicText = (TextView) convertView.findViewById(R.id.ddv_12);
			holder.topicText.setFocusable(true);
			holder.timeText = (TextView) convertView.findViewById(R.id.ddv_18);
			holder.voteText = (TextView) convertView.findViewById(R.id.ddv_6);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.ddv_5);
			holder.shareImage = (ImageView) convertView.findViewById(R.id.ddv_15);
			holder.replyCount = (TextView) convertView.findViewById(R.id.ddv__14);
			holder.ratioText = (TextView) convertView.findViewById(R.id.ddv_17);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.ddv_22);
			holder.faceImage = (ImageView) convertView.findViewById(R.id.ddv_16);
			holder.likeCount = (TextView) convertView.findViewById(R.id.ddv_21);
			holder.blueText = (TextView) convertView.findViewById(R.id.ddv_1);
			holder.thumbImage = (ImageView) convertView.findViewById(R.id.ddv_2);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.ddv_9);
			holder.nameText = (TextView) convertView.findViewById(R.id.ddv_3);

			// The holder rides on the row view so that later recycles skip findViewById.
			convertView.setTag(holder);
		} else {
			holder = (DebateViewHolder) convertView.getTag();
		}

		bindView(convertView, position, holder);
		// In displayMode 1 whole-row clicks are not attached, though avatar, reply, share and
		// content listeners still are.
		if (displayMode != 1)
			bindClick(position, convertView, holder);
		return convertView;
	}
}
