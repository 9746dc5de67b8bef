/*
 * Reads one named value from the Config node of an XML configuration. It tries three sources in
 * order: baseconfig.xml in app-private storage, then baseconfigbackup.xml there, then the packaged
 * raw resource. A later source is tried only if the earlier load did not succeed, and the query
 * runs on whatever the parser holds.
 */
package happy.util;

import android.content.Context;

import happy.R;

public class BaseConfigReader {
	/**
	 * 获取参数值
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            配置项名称
	 * @return 配置值，读取失败时为null
	 */
	public static String readConfigValue(Context context, String name) {
		String result = null;
		IconXmlParser xmlDocument = new IconXmlParser();
		// 从配置文件中读取信息
		boolean isLoadXml = false;
		try {
			// 先读取私有目录中的baseconfig.xml文件
			try {
				isLoadXml = xmlDocument.load(
						context.openFileInput("baseconfig.xml"), "UTF-8");
			} catch (Exception e) {
				LogUtil.info("BaseConfig", "没有找到文件BaseConfig.xml文件");
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			if (!isLoadXml) {
				// 再读取备份文件baseconfigbackup.xml
				try {
					isLoadXml = xmlDocument.load(
							context.openFileInput("baseconfigbackup.xml"),
							"UTF-8");
				} catch (Exception e) {
					LogUtil.info("BaseConfig", "没有找到文件baseconfigbackup.xml文件");
				}
			}
			if (!isLoadXml) {
				// 最后读取程序内自带的配置文件
				try {
					isLoadXml = xmlDocument.load(context.getResources()
							.openRawResource(R.raw.baseconfig), "UTF-8");
				} catch (Exception e) {
					LogUtil.info("BaseConfig", "没有读取到程序内自带的文件baseconfig.xml文件");
				}
			}
			// If all three loads fail, this is only logged and the method does not return early.
			// The node query below still runs.
			if (!isLoadXml) {
				LogUtil.info("BaseConfig", "LoadXml 失败");
			}
			if (xmlDocument.selectNodes("//Config")) {
				// The result of this call is ignored. Only the queryNode(false) result that
				// follows decides whether getValue is read or null is returned.
				xmlDocument.queryNode(true);
				if (xmlDocument.queryNode(false) != null) {
					LogUtil.info("BaseConfig", xmlDocument.getValue(name));
					return xmlDocument.getValue(name);
				} else {
					LogUtil.info("BaseConfig", "QueryNode 失败");
					return null;
				}
			} else {
				LogUtil.info("BaseConfig", "SelectNodeToList 失败");
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.info("BaseConfig", "没有找到配置文件，或出现其他异常时");
			// Any other exception also returns result, which is still null at this point.
			return result;
		}
	}
}
