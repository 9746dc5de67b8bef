package app.media;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MusicDownloader 
{
	private URL url = null;
	private static int bufferSize = 1024;
	
	public MusicDownloader() {
	}
	
	public String fetchText(String url) {
		
		StringBuffer sb = null;
		BufferedReader br = null;
		String line = null;

		sb = new StringBuffer();

		try {
			br = new BufferedReader(new InputStreamReader(openStream(url)));
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return sb.toString();
	}
	
	public String downloadIfMissing(String url, String directory, String filename) {
		
		File outputFile = null;
		InputStream inputStream = null;

		try {
			FileStorage fs = new FileStorage();
			
			if (fs.fileExists(directory + filename)) {
				return "fileExist";
			}
			
			inputStream = openStream(url);
			outputFile = fs.saveStream(directory, filename, inputStream);

			if (outputFile != null) {
				return "downloadOk";
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return "downloadError";
	}
	
	public static void downloadFile(String url, String directory, String fileName) throws IOException {
		int numBytesRead = 0;

		// complete our target path for storing the file.
		File dir = new File(Environment.getExternalStorageDirectory() + directory);
		// if it dosen't exists, create it.
		if (!dir.exists())
			dir.mkdirs();

		// complete our target filepath for storing the file
		File file = new File(Environment.getExternalStorageDirectory()
				+ directory + fileName);

		// if the file dosen't exists:
		if (!file.exists()) {

			byte[] chunk = new byte[bufferSize];

			// get our connection to the URL address
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestProperty("Accept-Encoding", "musixmatch");
			// then connect:
			connection.connect();
			// now get the stream from the connection using a Buffer:
			BufferedInputStream bufferedInputStream = new BufferedInputStream(
					connection.getInputStream());

			// If our file dosen't exists, create it:
			if (!file.exists())
				file.createNewFile();

			// now read in (from the buffered stream) into our memory buffer
			// (store)
			// and immediatly write it out to the Filestream
			FileOutputStream fileOutput = null;
			boolean completed = false;
			try {
				fileOutput = new FileOutputStream(file);
				while ((numBytesRead = bufferedInputStream.read(chunk)) != -1) {

					fileOutput.write(chunk, 0, numBytesRead);
				}

				/* Close the streams */
				fileOutput.close();
				completed = true;
			} finally {
				try {
					if (fileOutput != null)
						fileOutput.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				if (!completed)
					file.delete();
				try {
					bufferedInputStream.close();
				} finally {
					/* Disconnect the Connection */
					connection.disconnect();
				}
			}
		}
	}
	
	public InputStream openStream(String url) {

		InputStream inputStream = null;

		try {
			this.url = new URL(url);
			inputStream = ((HttpURLConnection) this.url.openConnection())
					.getInputStream();

		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return inputStream;
	}
}
