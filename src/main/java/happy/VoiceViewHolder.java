/*
 * The views of one row of the voice history list (HistoryVoiceAdapter), looked up once per
 * recycled row; imageRequested notes that the row's attached picture is already being fetched.
 */
package happy;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class VoiceViewHolder {
	final HistoryVoiceAdapter adapter;
	RelativeLayout bubble;
	TextView nickname;
	TextView contentText;
	TextView timeText;
	ImageView voiceIcon;
	ImageView flagIcon;
	TextView flagText;
	TextView extraText;
	ProgressBar progressBar;
	ImageView imageView;
	TextView hiddenView;
	TextView tagText;
	ImageView levelIcon;
	ImageView avatar;
	TextView roleText;
	boolean imageRequested;

	VoiceViewHolder(HistoryVoiceAdapter adapter) {
		this.adapter = adapter;
	}
}
