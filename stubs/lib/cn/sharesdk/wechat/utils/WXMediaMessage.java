/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXMediaMessage: a WeChat message and its
 * media object.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

	public IMediaObject mediaObject;

	public interface IMediaObject {
	}
}
