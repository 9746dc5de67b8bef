/*
 * Stand-in for Agora RTC 2.x io.agora.rtc.live.LiveTranscoding (settings passed to the engine; the
 * stand-in engine keeps no media, so it carries nothing here).
 */
package io.agora.rtc.live;

public class LiveTranscoding {
}
