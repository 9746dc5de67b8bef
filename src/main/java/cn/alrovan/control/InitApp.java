/*
 * Runs the payment module's startup: it unpacks a product archive, decrypts a bundled
 * configuration blob through a native method, and parses answer codes and server settings from it.
 * It then sends a key exchange and, once that succeeds, an init config query, and relays the
 * outcome to a caller-supplied ReceiveData. Both network commands are sent with this object as
 * receiver, so their replies come back through onCmdResponse and onCmdError before being
 * forwarded. AppState.cache shares the AppResource and answer-code list between instances, and
 * GlobalConfig receives the server URL and version.
 */
package cn.alrovan.control;

import android.app.Activity;
import android.content.Context;

import cn.alrovan.parser.AnswerCodeHandler;
import cn.alrovan.net.ReceiveData;
import cn.alrovan.net.NetSender;
import cn.alrovan.pppayment.AppState;
import cn.alrovan.pppayment.bean.AppResource;
import cn.alrovan.pppayment.global.GlobalConfig;
import cn.alrovan.pppayment.global.ResponseData;
import cn.alrovan.pppayment.global.Tools;
import cn.alrovan.pppayment.res.ResourceLoader;
import cn.alrovan.protocol.Cmd;
import cn.alrovan.protocol.ConfigCmd;
import cn.alrovan.protocol.KeyExchange;
import cn.alrovan.utils.AppUtils;
import cn.alrovan.utils.Logger;
import cn.alrovan.utils.NativeLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Acts as the ReceiveData for its own network commands and forwards selected results to the
 * callback given at construction.
 */
public class InitApp implements ReceiveData {
	private static final String TAG = "InitApp";
	private Context context;
	private ReceiveData callback;

	public AppResource appResource;
	private ArrayList answerCodeList;

	private boolean ready = false;
	private Activity activity = null;
	/**
	 * When true, the next ConfigCmd response is swallowed once and the flag is then cleared.
	 */
	private boolean ignoreNextResponse = false;

	static {
		// Runs at class initialisation, so the native library is loaded before resDecrypt can be
		// called.
		NativeLoader.load();
	}

	/**
	 * Creates fresh shared objects and publishes them under "appResource" and "answerCodeList", so
	 * instances built later with the three-argument constructor work on the same objects.
	 */
	public InitApp(Context context, ReceiveData callback) {
		this.context = context;

		appResource = new AppResource();
		answerCodeList = new ArrayList();

		AppState.cache.put("appResource", appResource);
		AppState.cache.put("answerCodeList", answerCodeList);

		this.callback = callback;
	}

	/**
	 * Reads the shared objects back from the cache, so the two-argument constructor must have run
	 * earlier for these fields to hold them.
	 */
	public InitApp(Context context, ReceiveData callback, boolean ignoreFirst) {
		this.ignoreNextResponse = ignoreFirst;
		Logger.debug("InitInfo", "InitInfo...");

		this.context = context;
		appResource = (AppResource) AppState.cache.get("appResource");
		answerCodeList = (ArrayList) AppState.cache.get("answerCodeList");

		this.callback = callback;
	}

	/**
	 * Any parse failure yields null, which loadConfiguration turns into its -2 result.
	 */
	private ArrayList parseAnswerCodes(String strResponse) {
		AnswerCodeHandler answerCodeHandler = new AnswerCodeHandler();
		ArrayList answerCodeList;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			reader.setContentHandler(answerCodeHandler);
			InputSource is = new InputSource(new StringReader(strResponse));
			reader.parse(is);
			answerCodeList = answerCodeHandler.getAnswerCodes();
		} catch (Exception e) {
			answerCodeList = null;
		}

		return answerCodeList;
	}

	/**
	 * Reads the data attribute of each element child of every map element and keeps only five
	 * known names, trimmed; a later map element overwrites an earlier key. For example, a version
	 * child with data=" 3 " gives version mapped to "3". A child element without a data attribute
	 * makes getNamedItem return null and the chained call throw.
	 */
	private HashMap parseServerMap(byte[] serverMap) throws IOException,
			ParserConfigurationException, SAXException {

		HashMap map = new HashMap();
		DocumentBuilder builder;
		builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();

		InputStream stream = new ByteArrayInputStream(serverMap);
		Document mapDcoument = builder.parse(stream);
		NodeList mapList = mapDcoument.getElementsByTagName("map");
		int mapSize = mapList.getLength();
		for (int i = 0; i < mapSize; i++) {
			Node localNode = mapList.item(i);
			NodeList infoList = localNode.getChildNodes();
			int infoListCount = infoList.getLength();
			for (int k = 0; k < infoListCount; k++) {
				Node infoNode = infoList.item(k);
				// Node type 1 is an element node, so text and whitespace children are skipped.
				if (infoNode.getNodeType() != 1) {
					continue;
				}
				String data = infoNode.getAttributes().getNamedItem("data")
						.getNodeValue();
				if (infoNode.getNodeName().equals("address")) {
					map.put("address", data.trim());
				} else if (infoNode.getNodeName().equals("version")) {
					map.put("version", data.trim());
				} else if (infoNode.getNodeName().equals("market_id")) {
					map.put("market_id", data.trim());
				} else if (infoNode.getNodeName().equals("client_id")) {
					map.put("client_id", data.trim());
				} else if (infoNode.getNodeName().equals("system_code")) {
					map.put("system_code", data.trim());
				}
			}
		}

		stream.close();
		return map;

	}

	/**
	 * Applies the same archive check as startKeyExchange and unpacks only when checkProductFile
	 * returns 0.
	 */
	public static void unpackResources(Context context) {

		String productZipPath = context.getFilesDir().getAbsolutePath()
				+ File.separator + AppUtils.getProductFileName();
		if (AppUtils.checkProductFile(context, productZipPath) == 0) {
			Tools.unpackProduct(context, productZipPath);
		}
	}

	/**
	 * Copies one byte at a time until read returns -1, so the whole remaining stream is held in
	 * memory.
	 */
	private byte[] readAll(InputStream rawInputStream) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		int tmpReadResult;
		while ((tmpReadResult = rawInputStream.read()) != -1) {
			output.write(tmpReadResult);
		}
		byte[] result = output.toByteArray();
		output.close();
		return result;
	}

	/**
	 * Skips skipBytes, reads a four-byte big-endian length and then that many bytes. For example,
	 * the length bytes 00 00 01 02 give 258. Any exception returns null.
	 */
	private byte[] readPrefixedBytes(InputStream input, long skipBytes) {
		byte[] result = null;
		try {
			input.skip(skipBytes);
			int len = (input.read() & 0xFF) << 24
					| (input.read() & 0xFF) << 16 | (input.read() & 0xFF) << 8
					| input.read() & 0xFF;
			Logger.debug("readFileBuffer", String.valueOf(len));

			result = new byte[len];
			input.read(result);
			input.close();
			System.gc();
		} catch (Exception e) {
			System.gc();
			return null;
		}
		return result;
	}

	/**
	 * Big-endian four-byte integer, the same length format used by the configuration blob.
	 */
	private int readInt(InputStream stream) throws IOException {
		int ret;
		ret = (stream.read() & 0xff) << 24 | (stream.read() & 0xff) << 16
				| (stream.read() & 0xff) << 8 | (stream.read() & 0xff);
		return ret;
	}

	/**
	 * Loads the first entry returned for "_bin" and passes all its bytes to the native resDecrypt,
	 * which fills decrypt.byteData. The plaintext is returned as a stream only when the status is
	 * 0; otherwise null is returned.
	 */
	private InputStream decryptConfigStream(Context context) throws IOException {
		byte[] configData = ResourceLoader.readEntry(ResourceLoader.findEntries("_bin")[0]);

		InputStream rawInputStream = new ByteArrayInputStream(configData);

		ResponseData decrypt = new ResponseData();
		byte[] readAllData = readAll(rawInputStream);
		// Gives byteData a non-null starting value before the native call fills it.
		decrypt.byteData = new byte[0];
		byte[] responseData = readAllData;
		int resDecrypt = resDecrypt(context, responseData, responseData.length,
				decrypt);

		Logger.debug("InitApp", "decryptInputStream -->> resDecrypt=" + resDecrypt);
		return resDecrypt == 0 ? new ByteArrayInputStream(decrypt.byteData)
				: null;
	}

	public native int resDecrypt(Context cxt, byte[] datain, int lenin,
			ResponseData decrypt);

	/**
	 * Sent only after a KeyExchange reply; its own reply returns to onCmdResponse as a ConfigCmd.
	 */
	private void sendConfigQuery() {
		Logger.debug("", "initConfigQuery -->> ");
		ConfigCmd cmd = new ConfigCmd("init");
		NetSender.send(context, cmd, this, false);
	}

	/**
	 * The decrypted layout is a four-byte length followed by UTF-8 answer-code XML, then a
	 * four-byte length followed by the server-map XML. The result is 0 only when decryption
	 * succeeds, both parts are read and the answer codes parse; every caught failure gives -2.
	 */
	public int loadConfiguration() {
		int result = -2;
		try {
			InputStream settingStream = decryptConfigStream(context);
			if (settingStream == null) {
				return -2;
			}

			int answerCodeData_Length = readInt(settingStream);
			byte[] answerCodeData = new byte[answerCodeData_Length];
			settingStream.read(answerCodeData);

			String answerCodeString = new String(answerCodeData, "UTF-8");
			answerCodeList = parseAnswerCodes(answerCodeString);

			int ServerData_Length = readInt(settingStream);
			byte[] ServerData = new byte[ServerData_Length];
			settingStream.read(ServerData);

			HashMap<String, String> ServerMap = parseServerMap(ServerData);

			Logger.info("Init", "getConfigurationMessage -->> Server=" + ServerMap.get("address"));
			Logger.info("Init", "getConfigurationMessage -->> Version=" + ServerMap.get("version"));
			Logger.info("Init", "getConfigurationMessage -->> Market_id=" + ServerMap.get("market_id"));
			Logger.info("Init", "getConfigurationMessage -->> Client_id=" + ServerMap.get("client_id"));

			// These setters run even if the answer codes failed to parse, because the null check
			// comes afterwards.
			appResource.setAddress(ServerMap.get("address")); // server address
			appResource.setVersion(ServerMap.get("version")); // version
			GlobalConfig.version = ServerMap.get("version");
			appResource.setMarketId(ServerMap.get("market_id")); // market id
			appResource.setClientId(ServerMap.get("client_id")); // client id

			settingStream.close();
			if (answerCodeList == null) {
				result = -2;
			} else {
				result = 0;
			}

		} catch (IOException e) {
			result = -2;
		} catch (ParserConfigurationException e) {
			result = -2;
		} catch (SAXException e) {
			result = -2;
		}

		return result;

	}

	/**
	 * Every failure before the request is sent is reported through callback.showMessage, including
	 * exceptions thrown anywhere in this sequence.
	 */
	public void startKeyExchange() {
		Logger.debug("NetMediator", "requestKeyExchange");
		try {

			String productZipPath = context.getFilesDir().getAbsolutePath() + File.separator + AppUtils.getProductFileName();
			if (AppUtils.checkProductFile(context, productZipPath) != 0) {
				callback.showMessage("错误", "数据解析失败！");
			} else {
				Tools.unpackProduct(context, productZipPath);

				int iResult = loadConfiguration();

				// Published before iResult is checked, so product_info is set even when loading
				// failed.
				AppState.params.put("product_info", appResource);
				Logger.debug("InitInfo", "doInBackground...getConfigurationMessage...iResult=" + iResult);

				if (iResult != 0) {
					callback.showMessage("错误", "数据解析失败！");
				} else {
					KeyExchange keyExCmd = new KeyExchange("exchange");

					if (iResult != 0) {
						keyExCmd.setResultCode("P00001");
						keyExCmd.setResultInfo("数据解析错误！");
						callback.onCmdError(keyExCmd);
					} else {

						// Takes the configured address first; applyServerUrl may then replace it.
						GlobalConfig.serverUrl = appResource.getAddress();
						applyServerUrl();

						Logger.debug("InitApp", "->" + GlobalConfig.serverUrl);
						// Passes false where requestKeyExchangeForced passes true.
						NetSender.send(context, keyExCmd, this, false);
					}
				}
			}

		} catch (Exception e) {
			Logger.error("---test", "--->>NetMediator-request e:" + e.getMessage());
			callback.showMessage("错误", "数据解析失败！");
		}
	}

	@Override
	public void onCmdResponse(Cmd cmd) {
		Logger.debug("InitApp", "---responseCallBack---cmd >>> " + cmd);
		// A key exchange reply starts the config query; only ConfigCmd replies reach the callback.
		if (cmd instanceof KeyExchange) {
			sendConfigQuery();
		} else if (cmd instanceof ConfigCmd) {

			if (ignoreNextResponse) {
				ignoreNextResponse = false;
				return;
			}
			callback.onCmdResponse(cmd);
		}
	}

	@Override
	public void showMessage(String str, String str2) {
		// Only the message text is forwarded; the title is replaced by an empty string.
		callback.showMessage("", str2);
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public void applyServerUrl() {
		if (Logger.level == 10) {
			return;
		} else {
			if (GlobalConfig.customServerUrl.length() > 5) {
				if ("http".equals(GlobalConfig.customServerUrl.substring(0, 4))) {
					GlobalConfig.serverUrl = GlobalConfig.customServerUrl;
				}
			}
		}

	}

	@Override
	public void onCmdError(Cmd cmd) {
		Logger.debug("InitApp", "---errorCallBack---cmd >>> " + cmd + " result info >>>" + cmd.getResultInfo());

		// A null callback makes errors go only to the log.
		if (callback != null) {
			callback.onCmdError(cmd);
		}
	}

	/**
	 * Skips unpacking and configuration loading and uses whatever GlobalConfig.serverUrl already
	 * holds; exceptions are only logged.
	 */
	public void requestKeyExchangeForced() {
		Logger.debug("NetMediator", "requestKeyExchange");
		try {
			KeyExchange keyExCmd = new KeyExchange("exchange");
			Logger.debug("NetMediator", "requestKeyExchange -->> mUrl=" + GlobalConfig.serverUrl);
			NetSender.send(context, keyExCmd, this, true);

		} catch (Exception e) {
			Logger.error("---test", "--->>NetMediator-request e:" + e.getMessage());
		}
	}

	@Override
	public void onCancel() {
		if (callback != null) {
			callback.onCancel();
		}
	}

	@Override
	public void onRetry() {
		if (callback != null) {
			callback.onRetry();
		}
	}

}
