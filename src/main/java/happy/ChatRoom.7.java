/*
 * Runs the chat room screen. It converts between 12-character face codes and image tags in message
 * text, and builds user-list rows from the session's name and id maps. It also tracks on-mic
 * anchors in a 13-slot id array and wires the layout's views to listeners. roomSession.data is the
 * shared source for every user lookup. anchorIds, anchorCount, anchorIconMap and the pager are
 * updated together by removeAnchor. userList2 and adminList are written under dataLock. bindViews
 * and bindListViews expect messageHandler, uiHandler2 and roomId to be set before they run.
 */
package happy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;

import com.NordaTra.AVModule;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.entity.RoomUser;
import happy.entity.StringTriple;
import happy.message2.ChatSession;
import happy.util.AppUtils;
import happy.util.ImageUtil;
import happy.util.LogUtil;
import happy.util.PlayVoiceManager;
import happy.view.PullToRefreshViewRoom;
import happy.view.RoomPopupView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

// Chat room activity: face and image code replacement, user lookup and list upkeep,
// mic name display, and view binding.
public class ChatRoom extends Activity
{
  public static RoomPopupView popupView;
  /**
   * Static, so these flags are shared by every instance of the activity and outlive any one of
   * them.
   */
  public static boolean firstLaunch = true;
  public static boolean isPaused = false;
  public static boolean isExiting = false;

  // Name prefixes of the non-default face packs
  private static String[] emoticonPrefixes = { "tsj_", "houzi", "xxj", "ppb", "quwei", "qiubilong", "jinguanz", "paertu",
      "xingxing", "biantwuk", "HAPPY", "YALISANDABQ", "XLIAOBA", "XIAOLINSI", "LUOLUOBU", "DANDING", "XIAOYAOJI",
      "sshaseng" };

  private ImageView coinIcon;
  private TextView statusText;
  private Timer refreshTimer;
  RelativeLayout bottomBar;
  private RelativeLayout bottomLayout;
  private RelativeLayout chatPanel;
  private ImageView avatarImage;
  TextView balanceText;
  FrameLayout contentFrame;
  private TextView roomTitleText;
  RelativeLayout bottomLayout2;
  private ImageView topMenuIcon;
  ListView messageList;
  private LinearLayout bottomBar2;
  private TextView onlineCountText;
  private TextView loadingText;
  private TextView countText2;
  TextView fansText;
  private TextView noticeText;
  ImageView emojiButton;
  LinearLayout bottomBar3;
  RelativeLayout giftPanel;
  RelativeLayout bannerLayout;
  RelativeLayout menuPanel;
  LinearLayout chatContainer;
  private LinearLayout micLayout;
  private LinearLayout bottomLayout3;
  private LinearLayout extraLayout;
  private RelativeLayout micInfoLayout;
  ImageView sendIcon;
  ImageView closeIcon;
  TextView inputHintText;
  ArrayAdapter nameAdapter;
  SlidingDrawer leftDrawer;
  SlidingDrawer rightDrawer;
  private List userList2;
  private List adminList;
  InputMethodManager inputMethodManager;
  PullToRefreshViewRoom pullRefreshView;
  RelativeLayout chatPanel2;
  ImageView backButton;
  Spinner nameSpinner;
  Handler uiHandler2;
  private NotificationManager notificationManager;
  private Uri mediaUri;
  private PlayVoiceManager chatManager;
  private TextView anchorNameText;
  TextView goldCountView;
  TextView micTipSubText;
  private View contentView;
  ProgressBar progressBar;
  TextView loadingHintText;
  private ImageView imageA;
  private ImageView imageB;
  private ImageView imageC;
  private ImageView imageD;
  private RelativeLayout roomRootLayout;
  ViewPager pager;
  List pageViews;
  private LayoutInflater inflater;
  private ChatRoomHelper chatRoomHelper;
  private LinearLayout pageIndicatorLayout;
  private RelativeLayout headerLayout;
  ImageView coverImage;
  boolean firstShow = true;
  private SparseArray giftImageCache = new SparseArray<>();
  private SparseArray faceImageCache = new SparseArray<>();
  private SparseArray avatarCache = new SparseArray<>();
  /**
   * Keyed by anchor slot index, the same index used in anchorIds; removeAnchor hides the icon
   * stored at the freed slot.
   */
  SparseArray anchorIconMap = new SparseArray<>();
  private SparseArray avatarCache2 = new SparseArray<>();
  private Bitmap placeholderBitmap = null;
  /**
   * Anchor slots, each holding a user id string or null. indexOfAnchor scans them and removeAnchor
   * nulls a slot, so the array length caps how many anchors are tracked.
   */
  String[] anchorIds = new String[13];
  /**
   * Ids of anchors currently on mic; membership decides whether the coin icon is shown beside the
   * mic name.
   */
  private List anchorOnMicList = new ArrayList<>();

  AVModule avModule = null;
  /**
   * Number of occupied anchorIds slots. removeAnchor decrements it and resets it to 0 when it
   * falls outside 1..anchorIds.length.
   */
  private int anchorCount = 0;
  /**
   * Compared with the numeric user id in removeAnchor, and reset to 0 together with anchorCount.
   */
  int pendingCount = 0;
  boolean autoScroll = true;
  private TimerTask refreshTask = null;
  private TimerTask heartbeatTask = null;
  String roomId = "";

  ChatSession roomSession = null;
  /**
   * Held while addUser appends rows to userList2 and adminList.
   */
  private Object dataLock = new Object();
  /**
   * Maps a user id to its display name; setMicName2 fills it and notifyUserLeave reads it.
   */
  Map userNameMap = null;
  private boolean isLeaving = false;
  Handler messageHandler;
  View.OnClickListener onMenuClick;
  View.OnClickListener onUserClick;
  View.OnClickListener onToolClick;
  BroadcastReceiver roomReceiver;

  // Replaces 12-character face codes with image tags, or with "[name]" when the face resource is missing.
  private String replaceFaceCodes(String paramString)
  {
    int i = paramString.length();
    LogUtil.info("ChatRoom", "replaceFace sContent，length = " + paramString + "," + i);
    String str = paramString;
    // Codes are exactly 12 characters long, so shorter text holds none and is returned unchanged.
    if (i >= 12)
    {
      // Windows are cut from the unchanged paramString while replacements go into str, so indices
      // never shift when tags of other lengths are substituted. For a 20-character string, the
      // last window starts at 8.
      for (int j = 0; j <= i - 12; j++)
      {
        String sFaceHK = paramString.substring(j, j + 12);
        // A space anywhere in the window rules it out as a face code.
        if (sFaceHK.contains(" "))
          continue;
        // Default faces are the windows whose first six characters match the prefix, ignoring
        // case.
        if (sFaceHK.substring(0, 6).equalsIgnoreCase("/[MRF_"))
        {
          try
          {
            LogUtil.info("ChatRoom", "默认表情 sFaceHK = " + sFaceHK);
            // The lookup tries the exact text first, then the lowercase form, then the uppercase
            // form, because map keys may be stored in any of these cases.
            StringTriple faceTriple = (StringTriple)AppStatus.defaultFaces.get(sFaceHK);
            if (faceTriple != null)
            {
              LogUtil.info("ChatRoom", "fileName :" + faceTriple.second);
              // Turns the stored file name into a raw resource name. For example, "12.png" becomes
              // "face12.png" and then "face12".
              String face1 = faceTriple.second;
              if (!face1.substring(0, 4).equals("face"))
                face1 = "face" + face1;
              if (face1.contains(".png"))
                face1 = face1.substring(0, face1.length() - 4);
              LogUtil.info("ChatRoom", "faceName :" + faceTriple.third);
              String face2 = faceTriple.third;
              try
              {
                // Reflection on the generated R.raw class. getField throws when no such field
                // exists, which sends control to the catch and its "[name]" fallback. The field is
                // static, so get(this) yields the resource id whatever argument is passed.
                Field nameFieldLower = R.raw.class.getField(face1);
                if (nameFieldLower != null)
                {
                  // Flag 16 is Pattern.LITERAL, so the slash and brackets in the code match as
                  // plain characters, and every occurrence in str is replaced in one call.
                  str = Pattern.compile(sFaceHK, 16).matcher(str).replaceAll("<img src='" + nameFieldLower.get(this)
                      + "'/>");
                  LogUtil.info("ChatRoom", "content :" + str);
                }
              }catch (Exception e1){
                  str = Pattern.compile(sFaceHK, 16).matcher(str).replaceAll("[" + face2 + "]");
                  LogUtil.warn("ChatRoom", "replaceFace face：" + face2 + " can not find.");
              }

              // Together with the loop's own j++, this moves the next window past all 12 matched
              // characters. A match at j=3 covers 3..14, and scanning resumes at 15.
              j += 11;
            }else{

                // Lowercase retry of the same lookup; the same name conversion and replacement
                // follow.
                String sFaceHK1 = sFaceHK.toLowerCase();
                StringTriple faceTriple1 = (StringTriple)AppStatus.defaultFaces.get(sFaceHK1);
                if (faceTriple1 != null)
                {
                    String face1 = faceTriple1.second;
                    if (!face1.substring(0, 4).equals("face"))
                        face1 = "face" + face1;
                    if (face1.contains(".png"))
                        face1 = face1.substring(0, face1.length() - 4);
                    String face2 = faceTriple1.third;
                    try
                    {
                        Field nameFieldLower = R.raw.class.getField(face1);
                        if (nameFieldLower != null)
                        {
                            str = Pattern.compile(sFaceHK, 16).matcher(str).replaceAll("<img src='" + nameFieldLower.get(this)
                                + "'/>");
                        }
                    }catch (Exception e1){
                        str = Pattern.compile(sFaceHK, 16).matcher(str).replaceAll("[" + face2 + "]");
                        LogUtil.warn("ChatRoom", "replaceFace face：" + face2 + " can not find.");
                    }

                    j += 11;
                }else{
                    // Uppercase retry. If this also finds nothing, the window stays as plain text
                    // and j advances by only one.
                    sFaceHK1 = sFaceHK1.toUpperCase();
                    StringTriple faceTriple3 = (StringTriple)AppStatus.defaultFaces.get(sFaceHK1);
                    if (faceTriple3 != null)
                    {
                        String face1 = faceTriple3.second;
                        if (!face1.substring(0, 4).equals("face"))
                            face1 = "face" + face1;
                        if (face1.contains(".png"))
                            face1 = face1.substring(0, face1.length() - 4);
                        String face2 = faceTriple3.third;
                        try
                        {
                            Field nameFieldLower = R.raw.class.getField(face1);
                            if (nameFieldLower != null)
                            {
                                str = Pattern.compile(sFaceHK, 16).matcher(str).replaceAll("<img src='" + nameFieldLower.get(this)
                                    + "'/>");
                            }
                        }catch (Exception e1){
                            str = Pattern.compile(sFaceHK, 16).matcher(str).replaceAll("[" + face2 + "]");
                            LogUtil.warn("ChatRoom", "replaceFace face：" + face2 + " can not find.");
                        }

                        j += 11;
                    }

                }


            }
          }
          catch (Exception e2)
          {
            // An exception abandons only the current window; scanning goes on with the next index.
            e2.printStackTrace();
          }
        }else{
            // Non-default faces are windows starting with "/[" or "]/", or with one of
            // emoticonPrefixes compared ignoring case.
            boolean sFaceHK2 = sFaceHK.startsWith("/[") || sFaceHK.startsWith("]/");
            if (!sFaceHK2){
                for(int i1=0; i1<ChatRoom.emoticonPrefixes.length; i1++){
                    String str2 = ChatRoom.emoticonPrefixes[i1];
                    // Every prefix is at most 11 characters long, so taking that many from a
                    // 12-character window stays in bounds.
                    boolean str3 = sFaceHK.substring(0, str2.length()).equalsIgnoreCase(str2);
                    if (str3) {
                        sFaceHK2 = true;
                        break;
                    }
                }
            }

          if (sFaceHK2)
          {
            try
            {
              LogUtil.info("ChatRoom", "非默认表情 sFaceHK = " + sFaceHK);
              // Same exact, lowercase, uppercase lookup order as for default faces, but against
              // customFaces.
              StringTriple faceTriple4 = (StringTriple)AppStatus.customFaces.get(sFaceHK);
              if (faceTriple4 == null)
              {
                String sFaceHK3 = sFaceHK.toLowerCase();
                faceTriple4 = (StringTriple)AppStatus.customFaces.get(sFaceHK3);
                if (faceTriple4 == null)
                {
                  sFaceHK3 = sFaceHK3.toUpperCase();
                  faceTriple4 = (StringTriple)AppStatus.customFaces.get(sFaceHK3);
                }
              }
              if (faceTriple4 != null)
              {
                // Custom faces use the stored second value directly as the image source. There is
                // no resource lookup and no bracket fallback, so an unknown code is left as text.
                str = Pattern.compile(sFaceHK, 16).matcher(str).replaceAll("<img src='" + faceTriple4.second + "'/>");
                LogUtil.info("ChatRoom", "replaceFace face：" + faceTriple4.third);
                j += 11;
              }
            }
            catch (Exception e2)
            {
              e2.printStackTrace();
            }
          }
        }
      }
    }
    return str;
  }


  /**
   * Shows a login or register dialog whose message names the blocked action: 0 chatting, 1 sending
   * gifts, 2 viewing info, 3 favoriting the room. Any other value keeps the generic prompt.
   */
  private void showLoginPrompt(int paramInt)
  {
    String str = "请登录或注册！";
    switch (paramInt)
    {
    case 0:
      str = "游客无法发言，请登录或注册！";
      break;
    case 1:
      str = "游客无法送礼物，请登录或注册！";
      break;
    case 2:
      str = "游客无法查看信息，请登录或注册！";
      break;
    case 3:
      str = "游客无法收藏房间，请登录或注册！";
      break;
    default:
      break;
    }
    // The OK and Cancel buttons are handled by LoginOkListener and LoginCancelListener, each given
    // this activity.
    new AlertDialog.Builder(this).setTitle("请登录").setMessage(str)
        .setPositiveButton("确定", new LoginOkListener(this)).setNeutralButton("取消", new LoginCancelListener(this))
        .create().show();
  }

  /**
   * Builds one user-list row from the session's record for the user. Returns null when the trimmed
   * id is not in usersById or when any step throws.
   */
  private Map buildUserInfoMap(String paramString)
  {
    Map localHashMap = null;
    try
    {
      // usersById is queried with the trimmed id, so surrounding whitespace in the argument does
      // not prevent a match.
      String userId = paramString.trim();
      RoomUser localRoomUser = (RoomUser)this.roomSession.data.usersById.get(userId);
      if (localRoomUser == null)
      {
        localHashMap = null;
      }
      else
      {
        // resolveLevels combines level, leader value, guest flag, sex and rank into two values,
        // stored as levelID and leaderID.
        int[] arrayOfInt = resolveLevels(localRoomUser.getLevel(), localRoomUser.getLeader(), localRoomUser.isGuest(),
            localRoomUser.sex, localRoomUser.rankLevel);
        localHashMap = new HashMap();
        localHashMap.put("levelID", Integer.valueOf(arrayOfInt[0]));
        localHashMap.put("leaderID", Integer.valueOf(arrayOfInt[1]));
        localHashMap.put("name", localRoomUser.name);
        localHashMap.put("id", localRoomUser.id);
        localHashMap.put("rank", Integer.valueOf(localRoomUser.rankLevel));
        localHashMap.put("level", Integer.valueOf(localRoomUser.getLevel()));
        localHashMap.put("leader", Integer.valueOf(localRoomUser.getLeader()));
        // Example: a ranking of 0x105 (261) in room type 0 is stored as 5. In other room types, or
        // when the ranking is not positive, it is stored unchanged.
        int i = localRoomUser.getRanking();
        // Clear the 0x100 flag when the room type is 0
        localHashMap.put("special", (i > 0) && (this.roomSession.data.roomType == 0) ? i & -257 : i);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localHashMap;
  }

  /**
   * Loads a cached gift bitmap from files/item/, using the MD5 of the gift name as the file name.
   * Returns null when the file is missing, decoding fails or memory runs out.
   */
  private Bitmap loadGiftImage(String giftNameStr)
  {
    Bitmap giftImg = null;
    try
    {
      String giftDir = ImageUtil.ensureDir(getFilesDir().getAbsolutePath() + "/item/");
      // Hashing means the same gift name always maps to the same file.
      String giftFile = AppUtils.md5(giftNameStr);
      if (new File(giftDir + giftFile).exists())
      {
        giftImg = ImageUtil.loadBitmap(giftDir + giftFile);
        if (giftImg != null)
          return giftImg;
      } else{
          giftImg = null;
      }
      LogUtil.info("ChatRoom", "礼物图片找不到--" + giftNameStr);
    }
    catch (Exception localException)
    {
      LogUtil.error("ChatRoom", "未找到图片--" + giftNameStr);
    }
    catch (OutOfMemoryError e){
        // On OutOfMemoryError, any bitmap already held is recycled and a collection is requested
        // before the method returns null.
        if (giftImg != null)
            giftImg.recycle();
        System.gc();
        e.printStackTrace();
    }
    return null;
  }

  // Replaces each <img src="id"> tag with the face code registered for that id.
  private String replaceImageTags(String paramString)
  {
      // Example: a<img src="5">b gives j=1 and k=12. The id "5" is read from 11..12, and the
      // result is a, then the face code for 5, then b.
      String oStr = paramString;
      oStr.indexOf("<img src=");
      while (true) {
        // Searching from the start each time works because each tag found is replaced in oStr. The
        // loop ends when no tag remains or no closing quote and bracket is found.
        int j = oStr.indexOf("<img src=");
        if (j == -1) {
          break;
        }
        oStr.substring(j);
        int k = oStr.indexOf("\">");
        if (k == -1) {
          break;
        }
        // j+10 skips the nine characters of <img src= plus the opening quote.
        String str2 = oStr.substring(j + 10, k);
        // Integer.parseInt throws NumberFormatException on a non-numeric id, and this method does
        // not catch it.
        String faceCode = (String) AppStatus.faceCodesByResId.get(Integer.parseInt(str2));
        oStr = oStr.substring(0, j) + faceCode + oStr.substring(k + 2);
      }
      return oStr;
  }

  /**
   * Linear scan of the anchor slots that skips nulls. Returns the first slot holding userID, or
   * -1.
   */
  private int indexOfAnchor(String userID){
      for (int i=0; i< anchorIds.length; i++) {
          if ((this.anchorIds[i] != null) && (this.anchorIds[i].equals(userID))) {
              LogUtil.info("ChatRoom","检查主播ID的index值:" + i);
              return i;
          }
      }
      return -1;
  }

  /**
   * Frees userID's anchor slot, then updates the AV output, slot count, icon, mic name, pager
   * position and on-mic list in that order. An id with no slot is only logged.
   */
  final void removeAnchor(String userID){
      if (userID != null){
          try {
              // Parsed first, so a non-numeric id throws into the catch before any state changes.
              int i = Integer.parseInt(userID);
              int index = indexOfAnchor(userID);
              if (index != -1){
                  LogUtil.info("ChatRoom", "removeAnchorList sUserID，index:" + userID + ", " + index);
                  // The AV output is keyed by the numeric id, while slots and icons are keyed by
                  // slot index.
                  if (this.avModule.GetOutput(i) != null) {
                      this.avModule.DeleteOutput(i);
                  }
                  this.anchorIds[index] = null;
                  this.anchorCount -= 1;

                  ImageView iconImage =  (ImageView)this.anchorIconMap.get(index);
                  iconImage.setVisibility(View.GONE);

                  // The mic name is cleared only when the freed slot is the current page.
                  if(index == this.currentPageIndex()){
                      this.setMicName2(null);
                  }

                  // When the removed user equals pendingCount, the pager moves to a neighbouring
                  // occupied slot, trying the previous one before the next. If the count is out of
                  // range, both counters are reset instead; for example, anchorCount dropping from
                  // 1 to 0 takes the reset path.
                  if (this.pendingCount == i) {
                      if ((this.anchorCount <= 0) || (this.anchorCount > this.anchorIds.length)) {
                          this.pendingCount = 0;
                          this.anchorCount = 0;
                      } else {
                          if (this.anchorIds[previousPageIndex()] != null) {
                              this.pager.setCurrentItem(this.pager.getCurrentItem() - 1);
                          } else if (this.anchorIds[nextPageIndex()] != null)  {
                              this.pager.setCurrentItem(this.pager.getCurrentItem() + 1);
                          }
                      }
                  }
                  if (this.anchorOnMicList.indexOf(userID) != -1){

                      this.anchorOnMicList.remove(userID);
                  }
                  // A system message announces the end only if the user is still present in
                  // usersById.
                  RoomUser localRoomUser = (RoomUser)this.roomSession.data.usersById.get(userID);
                  if (localRoomUser != null) {
                      this.displaySysInfoMessage(false, localRoomUser.name + "停止主持节目");
                  }
              }
              LogUtil.info("ChatRoom", "Anchor exit: " + userID + "," + index);
          } catch (Exception e){
                e.printStackTrace();
          }
      }
  }

  /**
   * Shows the name for micID, looking in usersByName first and then usersById. The coin icon is
   * visible only for ids in anchorOnMicList. A null or unknown id, or any error, clears the text
   * and hides the icon.
   */
  final void showMicName(String micID){
      if (micID != null) {
          RoomUser localRoomUser = null;
          try {
              if ((this.roomSession.data.usersByName != null) && (!this.roomSession.data.usersByName.isEmpty())) {
                  localRoomUser = (RoomUser)this.roomSession.data.usersByName.get(String.valueOf(micID));
              }
              if ((localRoomUser == null) && (this.roomSession.data.usersById != null) && (!this.roomSession.data.usersById.isEmpty())) {
                  localRoomUser = (RoomUser)this.roomSession.data.usersById.get(String.valueOf(micID));
              }

              if(localRoomUser != null) {
                  String str = localRoomUser.getName();
                  this.statusText.setText(str);

                  if(this.anchorOnMicList.indexOf(micID) != -1){
                      this.coinIcon.setVisibility(View.VISIBLE);
                      return;
                  }
                  this.coinIcon.setVisibility(View.GONE);
                  return;
              }
          }catch (Exception localException) {
              LogUtil.warn("ChatRoom", "setMicName(String micID) failed:" + micID);
          }
      }
      this.statusText.setText("");
      this.coinIcon.setVisibility(View.GONE);
  }

  /**
   * Does what showMicName does, and also records the name in nameAdapter and userNameMap and
   * selects it in nameSpinner.
   */
  final void setMicName2(String paramString)
  {
      LogUtil.info("ChatRoom", "setMicName micID:" + paramString);
      if (paramString != null) {
          try{
              RoomUser localRoomUser = null;
              if ((this.roomSession.data.usersByName != null) && (!this.roomSession.data.usersByName.isEmpty())) {
                  localRoomUser = (RoomUser)this.roomSession.data.usersByName.get(String.valueOf(paramString));
              }
              if ((localRoomUser == null) && (this.roomSession.data.usersById != null) && (!this.roomSession.data.usersById.isEmpty())) {
                  localRoomUser = (RoomUser)this.roomSession.data.usersById.get(String.valueOf(paramString));
              }

              if(localRoomUser != null) {
                  String str = localRoomUser.getName();
                  this.statusText.setText(str);

                  if(this.anchorOnMicList.indexOf(paramString) != -1){
                      this.coinIcon.setVisibility(View.VISIBLE);
                  }else {
                      this.coinIcon.setVisibility(View.GONE);
                  }

                  // Keep "其他用户" as the last entry of the name list
                  if((this.nameAdapter != null) && (this.nameAdapter.getPosition(str) < 0)){
                      // Example: [A, 其他用户] plus the new name B becomes [A, B, 其他用户].
                      if (this.nameAdapter.getPosition("其他用户") > 0) {
                          this.nameAdapter.remove("其他用户");
                      }
                      this.nameAdapter.add(str);
                      this.nameAdapter.add("其他用户");
                  }
                  // An existing name for the id is kept; only ids with no entry are added.
                  if ((this.userNameMap != null) && (this.userNameMap.get(paramString) == null)) {
                      this.userNameMap.put(paramString, str);
                  }

                  if(this.nameSpinner != null){ this.nameSpinner.setSelection(this.nameAdapter.getPosition(str));}
                  return;
              }
          }catch (Exception localException) {
              LogUtil.warn("ChatRoom", "setMicName(String micID) failed:" + paramString);
          }
      }

      this.statusText.setText("");
      this.coinIcon.setVisibility(View.GONE);
  }

  /**
   * Posts message 1158 with the stored name when one is known, and 1138 with the id when the user
   * holds an anchor slot. Both go through messageHandler, so the follow-up runs on that handler's
   * thread.
   */
  private synchronized void notifyUserLeave(String localObject){
      try{
          String obj = (String) this.userNameMap.get(localObject);
          Message localMessage;
          if(obj != null){
              localMessage = this.messageHandler.obtainMessage(1158, obj);
              this.messageHandler.sendMessage(localMessage);
          }
          if(indexOfAnchor(localObject) != -1){
              localMessage = this.messageHandler.obtainMessage(1138, localObject);
              this.messageHandler.sendMessage(localMessage);
          }

      }catch (Exception localException){
          localException.printStackTrace();
      }

  }

  /**
   * Adds a row for sUserId to userList2 unless one is already there. It adds the row to adminList
   * as well when the user's leader value is at least 50. The method is synchronized on the
   * activity, and the list writes also hold dataLock.
   */
  private synchronized void addUser(String sUserId){
    try {
        LogUtil.info("ChatRoom", "onAddUser sUserID:" + sUserId);
        if (findUserIndex(sUserId, this.userList2) == -1) {
            LogUtil.verbose("ChatRoom", "onAddUser userList.size():" + this.userList2.size());
            synchronized (this.dataLock) {
                Map localMap = buildUserInfoMap(sUserId);
                // buildUserInfoMap returns null for unknown ids, so no row is added for them.
                if (localMap != null) {
                    this.userList2.add(localMap);
                }
            }
        }
        RoomUser localRoomUser = this.roomSession.data.getUser(sUserId);
        LogUtil.info("ChatRoom", "onAddUser manageUserList userInfo.GetLeader():" + localRoomUser.getLeader());
        if ((localRoomUser.getLeader() >= 50) && (findUserIndex(sUserId, this.adminList) == -1)) {
            LogUtil.verbose("ChatRoom", "onAddUser manageUserList.size():" + this.adminList.size());
            synchronized (this.dataLock) {
                Map localMap = buildUserInfoMap(sUserId);
                if (localMap != null){
                    this.adminList.add(localMap);
                }
            }
        }
    } catch (Exception localException) {
        localException.printStackTrace();
    }
  }

  /**
   * Finds the room's views and runs the init helpers in a fixed order. It must run after the
   * content view is set, because the findViewById results are used without null checks.
   */
  private void bindViews()
  {
    this.roomRootLayout = ((RelativeLayout)findViewById(2131361970));
    this.chatPanel2 = ((RelativeLayout)findViewById(2131362012));
    this.backButton = ((ImageView)findViewById(2131362013));
    this.backButton.setOnClickListener(new BackClickListener(this));
    this.inputMethodManager = ((InputMethodManager)getSystemService("input_method"));
    this.leftDrawer = ((SlidingDrawer)findViewById(2131362005));
    this.rightDrawer = ((SlidingDrawer)findViewById(2131362008));

    this.initViewGroups();
    this.initDrawers();
    this.initTopViews();
    this.initViewPager();
    this.initBottomBar();
    this.initTabs();
    this.bindListViews();
    this.initMenuItems();
    this.initBanner();
    // The three bottom bars are made visible only after every helper has run.
    this.bottomBar.setVisibility(View.VISIBLE);
    this.bottomLayout2.setVisibility(View.VISIBLE);
    this.bottomLayout.setVisibility(View.VISIBLE);

    // DelayedInitTask runs on the current thread's looper 3 seconds after binding.
    new Handler().postDelayed(new DelayedInitTask(this), 3000L);

    // uiHandler2 must already be assigned when this runs; message 1141 is queued to it last.
    this.uiHandler2.sendMessage(this.uiHandler2.obtainMessage(1141));
  }

  /**
   * Shows a single-button notice dialog; the button is handled by AlertOkListener.
   */
  final void showAlert(String alertText){
      new AlertDialog.Builder(this).setTitle("提示").setMessage(alertText).setPositiveButton("确定", new AlertOkListener(this))
          .create().show();
  }

  /**
   * Binds the message list, input area and mic panel views and attaches their listeners.
   */
  private void bindListViews()
  {
    this.pullRefreshView = ((PullToRefreshViewRoom)this.findViewById(2131361985));
    // messageHandler and roomId must be set before this call, since both are passed to
    // PlayVoiceManager.create.
    this.chatManager = PlayVoiceManager.create(null, this.messageHandler, this, this.roomId);
    this.messageList = ((ListView)this.findViewById(2131361986));
    this.bottomBar2 = ((LinearLayout)this.findViewById(2131362597));
    this.onlineCountText = ((TextView)this.findViewById(2131362598));
    this.loadingText = ((TextView)this.findViewById(2131362600));
    this.emojiButton = ((ImageView)this.findViewById(2131361987));
    this.noticeText = ((TextView)this.findViewById(2131361988));
    this.countText2 = ((TextView)this.findViewById(2131362601));
    this.inputHintText = ((TextView)this.findViewById(2131361989));
    this.closeIcon = ((ImageView)this.findViewById(2131362002));
    this.messageList.setOnTouchListener(new TouchListener(this));
    this.pullRefreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
    this.inputHintText.setOnClickListener(new InputClickListener(this));
    this.avatarImage = ((ImageView)this.findViewById(2131362768));
    this.balanceText = ((TextView)this.findViewById(2131362769));
    this.micInfoLayout = ((RelativeLayout)this.findViewById(2131362766));
    this.chatPanel = ((RelativeLayout)this.findViewById(2131362770));
    this.contentFrame = ((FrameLayout)this.findViewById(2131362765));
    this.chatContainer = ((LinearLayout)this.findViewById(2131362773));
    this.micLayout = ((LinearLayout)this.findViewById(2131362774));
    this.bottomLayout3 = ((LinearLayout)this.findViewById(2131362775));
    this.extraLayout = ((LinearLayout)this.findViewById(2131362776));
    this.giftPanel = ((RelativeLayout)this.findViewById(2131362603));
    this.bottomBar3 = ((LinearLayout)this.findViewById(2131362593));
    this.anchorNameText = ((TextView)this.findViewById(2131361925));
    this.imageC = ((ImageView)this.findViewById(2131361926));
    this.imageD = ((ImageView)this.findViewById(2131361927));
    this.imageA = ((ImageView)this.findViewById(2131361930));
    this.imageB = ((ImageView)this.findViewById(2131361931));
    this.progressBar = ((ProgressBar)this.findViewById(2131361923));
    this.loadingHintText = ((TextView)this.findViewById(2131361924));
    this.contentView = this.findViewById(2131361984);
    this.goldCountView = ((TextView)this.findViewById(2131361928));
    this.micTipSubText = ((TextView)this.findViewById(2131361929));
    // The gold count and the mic tip line both start hidden.
    this.goldCountView.setVisibility(View.GONE);
    this.micTipSubText.setVisibility(View.GONE);
    this.progressBar.setOnClickListener(new MicClickListener(this));
    this.sendIcon = ((ImageView)this.findViewById(2131361999));
    this.sendIcon.setOnClickListener(new SettingsClickListener(this));
    this.bannerLayout = ((RelativeLayout)this.findViewById(2131361990));
    this.menuPanel = ((RelativeLayout)this.findViewById(2131361992));
    this.menuPanel.setOnClickListener(new GiftClickListener(this));
    this.fansText = ((TextView)this.findViewById(2131361991));
    this.bannerLayout.setOnClickListener(new SendClickListener(this));
  }
}
