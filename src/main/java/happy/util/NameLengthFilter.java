/*
 * Caps input at mMax weighted characters, with each character in U+4E00–U+9FA5 counting as two; an
 * edit that would go over is rejected whole, not truncated.
 */
package happy.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按长度过滤输入，中文汉字计为两个长度
 */
public class NameLengthFilter implements InputFilter {
	int mMax;
	private static final String TAG = "NameLengFilter";
	String regex = "[\\u4e00-\\u9fa5]";

	public NameLengthFilter(int max) {
		mMax = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		LogUtil.log(TAG, "source(" + start + "," + end + ")=" + source + ",dest(" + dstart + "," + dend + ")=" + dest.length());
		// keep is mMax minus the weight dest keeps outside the replaced span, minus the weight of
		// the inserted text, weight being length plus CJK count. Example: mMax 10, dest "ab中"
		// (weight 4), inserting "文文" (weight 4) gives keep 2, so the edit is accepted.
		int keep = mMax - (dest.length() - (dend - dstart) + countChineseChars(dest.toString()) - countChineseChars(dest.subSequence(dstart, dend).toString())) - ((end - start) + countChineseChars(source.subSequence(start, end).toString()));
		if (keep < 0) {
			return "";
		} else {
			return source;
		}
	}

	private int countChineseChars(String s) {
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(s);
		int count = 0;
		while (m.find()) {
			for (int i = 0; i <= m.groupCount(); i++) {
				count++;
			}
		}
		return count;
	}
}
