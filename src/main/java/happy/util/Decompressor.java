/*
 * Inflates zlib-format data by reading it through an InflaterInputStream in 1024-byte chunks and
 * collecting the output in memory; it returns null instead of throwing when reading fails or
 * memory runs out.
 */
package happy.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 用于解压缩的工具类
 */
public class Decompressor {

	/**
	 * 解压缩
	 * @param data 待解压的数据
	 * @return 解压缩后的数据
	 */
	public static byte[] decompress(byte[] data) {
		byte[] output = null;
		java.util.zip.InflaterInputStream inflaterInputStream = null;

		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);//数据源
			inflaterInputStream = new java.util.zip.InflaterInputStream(byteArrayInputStream);	//解压缩流

			byte[] buffer = new byte[1024];	//存放读取的数据

			ByteArrayOutputStream outStream = new ByteArrayOutputStream();	//用于存放解压缩数据
			int offset = 0;
			// read returns the count it actually filled, which can be less than 1024, so only that
			// many bytes are written; -1 marks the end of the stream.
			while ((offset = inflaterInputStream.read(buffer, 0, buffer.length)) != -1)
				outStream.write(buffer, 0, offset);

			output = outStream.toByteArray(); //获取解压缩数据
			outStream.flush();
			outStream.close();
			inflaterInputStream.close();
			byteArrayInputStream.close();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError er) {
			er.printStackTrace();
		} finally {
			CommonUtils.closeQuietly(inflaterInputStream);
		}

		return output;
	}
}
