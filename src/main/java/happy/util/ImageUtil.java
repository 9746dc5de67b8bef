/*
 * Handles photos on external storage: measuring free space, creating save folders, rotating by
 * EXIF orientation, decoding, saving as JPEG and pruning old files. getExifRotation yields the
 * angle that rotateBitmap applies, and initSavePath and createDirs build the folder structure.
 * saveBitmap calls clearOldFiles and getAvailableSdcardMb before writing. Out-of-memory and I/O
 * failures are absorbed, and the methods return null, the input bitmap or 0 instead of throwing.
 */
package happy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.StatFs;

import happy.exception.AppException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class ImageUtil {

	public static int getAvailableSdcardMb() {
		File pathFile = Environment.getExternalStorageDirectory();
		StatFs statfs = new StatFs(pathFile.getPath());
		// 获取可供程序使用的扇区数
		long availableBlocks = statfs.getAvailableBlocks();
		// 文件系统中一个扇区(分区簇cluster)所占用的字节。
		long blockSize = statfs.getBlockSize();
		// Available blocks times block size gives bytes, divided down to whole megabytes. For
		// example, 2,000,000 blocks of 4096 bytes is 8,192,000,000 / 1048576 = 7812.
		return (int) (availableBlocks * blockSize/1024/1024);
	}
	
	
	/**
	 * 旋转图片
	 */
	public static Bitmap rotateBitmap(Bitmap source, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		Bitmap rotateBitmap = null;
		try {
			rotateBitmap = Bitmap.createBitmap(source, 0, 0,source.getWidth(), source.getHeight(), matrix,true);
		} catch (OutOfMemoryError e) {
		}

		// After an OutOfMemoryError rotateBitmap is still null, so the original bitmap is returned
		// unrotated.
		if (rotateBitmap == null) {
			rotateBitmap = source;
		}
		// createBitmap can return the source object itself, so the original is recycled only when
		// a separate bitmap was produced. Callers must stop using source whenever a new one
		// comes back.
		if (source != rotateBitmap) {
			source.recycle();
		}
		return rotateBitmap;
	}

	public static String ensureDir(String dir) throws AppException {
		if (dir.trim().equals("")) {
			throw new AppException("初始化图片的保存文件路径传入的参数有误");
		}
		File fileDir = new File(dir);
		if (!fileDir.exists()) {
			// mkdir creates only the last path level, so the parent must already exist.
			fileDir.mkdir();
		}
		return dir;
	}

	/**
	 * 初始化保存路径
	 */
	public static String initSavePath(String subSavePath, String savePath) throws AppException {
		if (subSavePath.trim().equals("") || savePath.trim().equals("")) {
			throw new AppException("初始化图片的保存文件路径传入的参数有误");
		}
		// 检查SDcard，优先放到SDcard
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File sdPath = Environment.getExternalStorageDirectory();
			// substring drops the first and last characters, so "/img/cache/" becomes "img/cache",
			// which createDirs builds one level at a time under the storage root.
			createDirs(sdPath.getPath(), subSavePath.substring(1,subSavePath.length() - 1));
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append(sdPath.getPath()).append(subSavePath); // 放到SDcard
			File file = new File(sBuffer.toString());
			if (!file.exists()) {
				file.mkdir();
			}
			// The result is the storage root plus subSavePath unchanged, keeping its separators.
			// The savePath argument is used only when storage is not mounted.
			savePath = sBuffer.toString();
		} else {// 存在当前的目录
			File file = new File(savePath);
			if (!file.exists()) {
				file.mkdir();
			}
		}

		return savePath;
	}

	/**
	 * 保存图片操作
	 */
	public static void saveBitmap(Bitmap mBitmap, String bitName) {
		// 当bitmap和存放路径为空的时候，不执行下面的语句
		if (mBitmap == null || bitName == null) {
			return;
		}
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// Pruning runs before the 10 MB check, so it gets a chance to free space before
				// the save is skipped.
				new ImageUtil().clearOldFiles(new File(bitName).getAbsoluteFile().getParent());
				if (10 > getAvailableSdcardMb()) { // 当剩余空间小于10M时，不保存图片。
					return;
				}
			}
			File file = new File(bitName);
			FileOutputStream fOut = null;
			try {
				fOut = new FileOutputStream(file);
				// 以质量100压缩为JPEG写入文件输出流FileOutputStream
				if (mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
					fOut.flush();
					fOut.close();
				}
			} catch (FileNotFoundException e) {

				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				CommonUtils.closeQuietly(fOut);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 解码处理 ，获取bitmap
	 */
	public static Bitmap decodeBitmap(String filePath) {
		Bitmap bitmap = null;
		try {
			// Returns null both when decodeFile cannot decode the file and after an
			// OutOfMemoryError.
			bitmap = BitmapFactory.decodeFile(filePath);// 分配空间，创建一个bitmap
		} catch (OutOfMemoryError e) {// 如果内存溢出，表示图片太大，分配空间太多。
			System.gc();//调用它，令Java虚拟机运行垃圾收集器
			e.printStackTrace();
		}
		return bitmap;
	}

	public static void createDirs(String strSDPath, String savePath) {
		String[] fileDirs = savePath.split("/");
		File sd = new File(strSDPath);
		for (int i = 0; i < fileDirs.length; i++) {
			if (!sd.exists()) {
				sd.mkdir();
			}
			// For example, strSDPath "/sdcard" with savePath "img/cache" creates /sdcard,
			// /sdcard/img and /sdcard/img/cache in that order.
			sd = new File(sd + File.separator + fileDirs[i]);
			if (!sd.exists()) {
				sd.mkdir();
			}
		}
	}
	
	public static int getExifRotation(String imgPath){  
   try{  
	      ExifInterface exifInterface = new ExifInterface(imgPath);  
	      // 读取图片中相机方向信息  
	      int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);  
	      int digree = 0;  
	      // Only the three rotate tags map to an angle. Normal, flipped and transposed
	      // orientations all give 0, and so does an unreadable file.
	      switch (ori) {  
	          case ExifInterface.ORIENTATION_ROTATE_90: 
	           digree = 90;  
	           break; 
	          case ExifInterface.ORIENTATION_ROTATE_180: 
	           digree = 180;  
	           break; 
	          case ExifInterface.ORIENTATION_ROTATE_270: 
	           digree = 270;  
	           break;
	          }  
	          return digree;	
   }catch(IOException e){  
	   e.printStackTrace();  
	   return 0;  
   }
	}
	
	public void clearOldFiles(String mSavePath) {
		File file=new File(mSavePath);
		File[] dirFiles = file.listFiles();
	    if(dirFiles == null)
	    	return;

	    int totalSize  = 0;
	    for(int i = 0; i< dirFiles.length; ++i)
	    {
	        // Only the directory's direct entries are summed, and the total is kept in an int.
	        totalSize += dirFiles[i].length();
	    }

	    // Pruning starts when the entries exceed 8 MB or free space falls below 10 MB.
	    if(totalSize > 8*1024*1024 || 10 > getAvailableSdcardMb())
	    {
	        // Removes 40 percent of the entries plus one, truncated. Ten files give (int)(4.0 + 1)
	        // = 5, and a single file gives 1, so at least one entry always goes.
	        int removeFactor = (int)((0.40)*dirFiles.length + 1);

	        // FileTimeComparator sorts by ascending modification time, so the loop deletes the
	        // oldest entries first.
	        Arrays.sort(dirFiles, new FileTimeComparator());

	        for(int j = 0; j<removeFactor; ++j)
	        {
	            dirFiles[j].delete();
	        }
	    }
	}

	/** A drawable resource as a bitmap. */
	public static Bitmap loadBitmap(int resId, android.content.Context context) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/** The picture at path, decoded at the smallest power-of-two sample that keeps it at least reqWidth x reqHeight. */
	public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** The picture scaled to width x height. */
	public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
		return src == null ? null : Bitmap.createScaledBitmap(src, width, height, true);
	}

	/** The picture at the url (HTTP) as a drawable. */
	public static android.graphics.drawable.Drawable downloadImage(java.net.URL url) throws IOException {
		java.io.InputStream in = url.openStream();
		try {
			return android.graphics.drawable.Drawable.createFromStream(in, url.toString());
		} finally {
			in.close();
		}
	}

	public static android.graphics.drawable.Drawable loadDrawable(java.net.URL url) throws IOException {
		return downloadImage(url);
	}

	/** The picture at the url (HTTP) as a bitmap; null when it cannot be fetched or decoded. */
	public static Bitmap downloadBitmap(java.net.URL url) {
		try {
			java.io.InputStream in = url.openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

}
