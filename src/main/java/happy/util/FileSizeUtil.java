/*
 * Reports the size of a file or a whole directory tree as a readable string. getPathSize recurses
 * through getDirectorySize for directories or calls getFileLength for a single file, sums the
 * bytes and formats them with formatSize. Any exception along the way makes it return "0B"
 * instead.
 */
package happy.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileSizeUtil {
	private static long getFileLength(File file) throws IOException {
		long length = 0;
		// On a missing path, length 0 is returned.
		if (file.exists()) {
			FileInputStream in=new FileInputStream(file);
			try {
				// The length is taken from the file itself, and the stream
				// is closed in the finally block.
				length=file.length();
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			Log.e("获取文件大小","文件不存在!");
		}
		return length;
	}

	private static String formatSize(long fileS) {
		DecimalFormat formet = new DecimalFormat("#.00");
		// The thresholds are 1024, 1048576 and 1073741824 bytes, with two decimals kept. For
		// example, 1536 bytes gives 1536/1024 = 1.5, formatted as "1.50KB"; zero is the literal
		// "0B".
		return fileS == 0 ? "0B" : fileS < 1024 ? formet.format((double) fileS) + "B" : fileS < 1048576 ? formet.format((double) fileS / 1024) + "KB" : fileS < 1073741824 ? formet.format((double) fileS / 1048576) + "MB" : formet.format((double) fileS / 1073741824) + "GB";
	}
	
	public static String getPathSize(String path){
		long blockSize=0;
		try {
			File file=new File(path);
			if(file.isDirectory()){
				blockSize=getDirectorySize(file);
			}else{
				blockSize=getFileLength(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("获取文件大小","获取失败!");
			return "0B";
		}
		return formatSize(blockSize);
	}

	private static long getDirectorySize(File file) throws IOException {
		long size = 0;
		// listFiles can return null for an unreadable directory. The exception that follows
		// escapes to getPathSize, which then returns "0B".
		File flist[] = file.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getDirectorySize(flist[i]);
			} else {
				size = size + getFileLength(flist[i]);
			}
		}
		return size;
	}
}
