/*
 * String helpers for counting split parts, removing HTML tags and decoding numeric character
 * references.
 */
package happy.util;

public class TextUtil {

	/**
	 * 计算按分隔符分割后的段数
	 */
	public static int countParts(String line, String seperator) {
		// The separator is a regex and trailing empty parts are dropped, so countParts("a,b,,",
		// ",") is 2.
		String[] subjects = line.split(seperator);
		return subjects.length;
	}

	/**
	 * 去除多余的html标签，如<strong></strong>去掉，却保留<br> 和 <img src="" />
	 */
	public static String stripTags(String content) {
		// Any tag whose name starts with br or img right after < is kept; closing tags such as
		// </strong> match and are removed.
		String regEx = "<(?!br|img)[^>]+>";
		return content.replaceAll(regEx, "").trim();
	}

	/**
	 * 解析出字符数组中存在的html编码字符,如
	 * &#65279;&#32;&#103;&#105;&#102;
	 */
	public static String decodeHtmlEntities(String text) {
		String sourceRes = text;
		sourceRes = sourceRes.replace("&nbsp;", " ");

		String dest = "";
		// Example: ab&#65;c splits into ab&#65 and c, giving abAc. Only the ; ending a numeric
		// reference is consumed; decimal and x-prefixed hex forms are decoded, others kept as text.
		String[] src = sourceRes.split(";", -1);
		for (int i = 0; i < src.length; i++) {
			int index = src[i].indexOf("&#");
			String tmp = src[i];
			String sep = i < src.length - 1 ? ";" : "";

			if (index > -1) {
				if (index > 0) {
					dest += tmp.substring(0, index);
					tmp = tmp.substring(index);
				}

				tmp = tmp.replace("&#", "");
				try {
					if (tmp.startsWith("x") || tmp.startsWith("X")) {
						dest += (char) Integer.parseInt(tmp.substring(1), 16);
					} else {
						dest += (char) Integer.parseInt(tmp);
					}
				} catch (NumberFormatException e) {
					dest += src[i].substring(index) + sep;
				}
			} else {
				dest += src[i] + sep;
			}
		}

		return dest;
	}

}
