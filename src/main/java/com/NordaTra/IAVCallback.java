/*
 * Declares one callback that hands an implementer a byte array of audio.
 */
package com.NordaTra;

public interface IAVCallback {
	void OnAudioOtherData(byte[] pcm);
}
