/*
 * Uploads one file as multipart/form-data (field name, file name, the file's bytes) to a URL
 * and returns the server's reply text; used for voice clips (VoiceUploadTask) and pictures
 * (HappyApi). A failed request throws IOException.
 */
package happy.message2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUploader {

	public static String upload(String url, String fieldName, String fileName, File file) throws IOException {
		String boundary = "----happy" + System.currentTimeMillis();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = connection.getOutputStream();
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fieldName
					+ "\"; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.flush();
			int code = connection.getResponseCode();
			InputStream reply = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			if (reply != null) {
				byte[] buffer = new byte[4096];
				int n;
				while ((n = reply.read(buffer)) != -1) {
					text.write(buffer, 0, n);
				}
				reply.close();
			}
			if (code >= 400) {
				throw new IOException("upload failed: HTTP " + code);
			}
			return text.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
