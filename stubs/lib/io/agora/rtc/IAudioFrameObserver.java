/*
 * Stand-in for Agora RTC 2.x io.agora.rtc.IAudioFrameObserver. The stand-in engine has no audio,
 * so it never calls an observer.
 */
package io.agora.rtc;

public interface IAudioFrameObserver {
}
