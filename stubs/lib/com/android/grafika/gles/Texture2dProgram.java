/*
 * Stand-in for Grafika's com.android.grafika.gles.Texture2dProgram (a GL program drawing a 2D or
 * external-OES texture). No GL program is built.
 */
package com.android.grafika.gles;

public class Texture2dProgram {

	public enum ProgramType {
		TEXTURE_2D, TEXTURE_EXT
	}

	public Texture2dProgram(ProgramType programType) {
	}
}
