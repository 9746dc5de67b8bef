/*
 * Stand-in for happy.util.Mp3Encoder, whose class loads the native MP3 encoder libmp3lame, which
 * cannot run on this host. Nothing is encoded; stop() clears the encoding flag.
 */
package happy.util;

public class Mp3Encoder {

	private boolean encoding;

	public void stop() {
		encoding = false;
	}

	public int getBitRate() {
		return bitRate;
	}

	private int bitRate;
}
