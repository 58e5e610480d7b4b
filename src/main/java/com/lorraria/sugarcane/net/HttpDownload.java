/*
 * Downloads the resource at a URL and saves it as fileName inside the directory path. The whole
 * body is read into memory with readInputStream, then written to the file in one call.
 */
package com.lorraria.sugarcane.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 实现文件的下载
 */
public class HttpDownload {

	/**
	 * @param urlStr
	 *            下载文件的网络路径
	 * @param fileName
	 *            下载的文件名
	 * @param path
	 *            下载文件保存的路径
	 * @throws IOException
	 */
	public static void downLoadFromUrl(String urlStr, String fileName, String path) throws IOException {
		URL url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Bounds only the connection phase to 30 000 ms; reading the body has no timeout set here.
		conn.setConnectTimeout(30 * 1000);
		InputStream inputStream = conn.getInputStream();
		byte[] data;
		try {
			// The finally block closes the stream even when reading fails part way.
			data = readInputStream(inputStream);
		} finally {
			inputStream.close();
		}
		File dir = new File(path);
		if (!dir.exists()) {
			// mkdir creates only the last directory. If a parent is missing, it fails quietly and
			// the FileOutputStream below throws.
			dir.mkdir();
		}
		File mFile = new File(dir + File.separator + fileName);
		// An existing file with the same name is overwritten.
		FileOutputStream fos = new FileOutputStream(mFile);
		try {
			fos.write(data);
		} finally {
			fos.close();
		}
		System.out.println("info:" + url + " download success");

	}

	/**
	 * 将输入流读取到字节数组中
	 * 
	 * @throws IOException
	 */
	public static byte[] readInputStream(InputStream inputStream) throws IOException {
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// read returns how many bytes it filled, which may be fewer than 1024, and returns -1 at
		// end of stream. Only len bytes are copied each pass.
		while ((len = inputStream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		bos.close();
		return bos.toByteArray();
	}
}
