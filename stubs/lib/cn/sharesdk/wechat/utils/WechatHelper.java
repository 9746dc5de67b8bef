/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHelper. StatusPollHandler only keeps a
 * reference to it; nothing is called on it.
 */
package cn.sharesdk.wechat.utils;

public class WechatHelper {
}
