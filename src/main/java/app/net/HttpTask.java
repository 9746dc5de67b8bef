/*
 * Holds a request's URL and tag plus the content and message that HttpRequestQueue fills in.
 */
package app.net;

public class HttpTask
{
	public String url;
	public String tag;
	public String content;
	public String message;
}
