/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXAppExtendObject: the app-extend media of a
 * WeChat message, carrying the app's extra info text.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

	public String extInfo;
}
