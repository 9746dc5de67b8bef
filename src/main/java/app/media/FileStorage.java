/*
 * Maps relative paths onto the external storage root and saves input streams as files there. Every
 * path is appended directly to basePath, which ends in a slash, so directories need a trailing
 * slash: directory "music/" plus filename "a.mp3" gives the root plus "music/a.mp3". saveStream
 * creates the directory, copies the stream in 4096-byte chunks, and returns the file, or null when
 * the stream is null or writing fails.
 */
package app.media;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileStorage 
{

	private String basePath = Environment.getExternalStorageDirectory() + "/";
	
	public FileStorage() {
	}

	public String getBasePath() {
		return this.basePath;
	}

	public File resolveFile(String path) {
		return new File(basePath + path);
	}
	
	public void makeDirectory(String path) {
		File file = new File(basePath + path);
		// mkdir creates only the last path level, so its parent must already exist.
		file.mkdir();
	}
	
	public boolean fileExists(String path) {
		File file = new File(basePath + path);
		return file.exists();
	}
	
	public File saveStream(String directory, String filename, InputStream inputStream) {

		int bufferLength = -1;

		OutputStream outputStream = null;
		File outputFile = null;
		
		byte[] buffer = new byte[4096];

		if (inputStream == null) {
			return null;
		}

		try {
			makeDirectory(directory);
			outputFile = resolveFile(directory + filename);

			outputStream = new FileOutputStream(outputFile);

			while ((bufferLength = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bufferLength);
			}
			
			outputStream.flush();

		} catch (IOException ex) {
			ex.printStackTrace();
			outputFile.delete();
			outputFile = null;
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		
		return outputFile;
	}
}
