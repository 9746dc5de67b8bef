/*
 * Plays short effects through one shared SoundPool and looping background music through one shared
 * MediaPlayer, all held in static state. Effects are cached by filename: the first play loads the
 * file and starts it once loading completes, and later plays reuse the loaded id. currentStreamId
 * tracks the most recently started effect stream, which setVolume adjusts along with the music.
 */
package app.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Environment;

import java.io.IOException;
import java.util.HashMap;

public class SoundManager 
{
	/**
	 * Up to six effect streams can play at once on the music stream.
	 */
	private static SoundPool soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 100);
	private static HashMap<String, Integer> soundIds = new HashMap<String, Integer>();
	private static HashMap<String, Integer> streamIds = new HashMap<String, Integer>();

	private static MediaPlayer mediaPlayer = new MediaPlayer();

	public static int currentStreamId = -1;
	
	private static String emptyPlaceholder = "";

    public SoundManager() {
    }
	
	public static void playEffect(final String mediaFileName, String directory) {

		if (soundIds.get(mediaFileName) == null) {

			// The pool holds one load listener, so each new load replaces the previous one; it
			// plays whichever sample finishes loading and records that stream under this filename.
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool sp, int sampleId, int status) {

					currentStreamId = sp.play(sampleId, 1, 1, 0, 0, 1);
					streamIds.put(mediaFileName, currentStreamId);
				}
			});

			// The path is plain concatenation, so directory needs leading and trailing slashes,
			// e.g. "/sounds/" + "click.ogg".
			int soundId = soundPool.load(Environment.getExternalStorageDirectory() + directory + mediaFileName, 1);
			soundIds.put(mediaFileName, soundId);

		} else {

			currentStreamId = soundPool.play(soundIds.get(mediaFileName), 1, 1, 0, 0, 1);
			streamIds.put(mediaFileName, currentStreamId);
		}
	}
	
	public static void stopEffect(String mediaFileName) {

		if (streamIds.get(mediaFileName) != null) {
			soundPool.stop(streamIds.get(mediaFileName));
		}
	}
	
	public static void stopStream(int streamId) {
		// -1 is the value currentStreamId holds before any effect has played.
		if (streamId != -1) {
			soundPool.stop(streamId);
		}
	}
	
	public static void release() {
	}
	
	public static void playMusic(String mediaFileName, String directory) {

		try {
			// reset returns the player to idle so a new data source can be set; playback waits for
			// onPrepared because preparation is asynchronous.
			mediaPlayer.reset();
			
			mediaPlayer.setDataSource(Environment.getExternalStorageDirectory() + directory + mediaFileName);

			mediaPlayer.prepareAsync();
			mediaPlayer.setLooping(true);

			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});

			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
				}
			});

		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (SecurityException ex) {
			ex.printStackTrace();
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	public static void stopMusic() {
		if (mediaPlayer != null) {
			// Pausing keeps the position, so resumeMusic continues from where it stopped.
			mediaPlayer.pause();
		}
	}

	public static void resumeMusic() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}
	
	public static void setVolume(float level) {
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(level, level);
		}
		if (soundPool != null) {
			soundPool.setVolume(currentStreamId, level, level);
		}
	}
}
