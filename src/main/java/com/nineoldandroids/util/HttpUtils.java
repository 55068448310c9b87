package com.nineoldandroids.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a text document over HTTP. Callers test the result with isEmpty before parsing it.
 */
public final class HttpUtils {
	/**
	 * Returns the body as UTF-8 text, or "" on any failure, including a status other than 200.
	 */
	public static String getJsonContent(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream inputStream = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int readedSize;
			while ((readedSize = inputStream.read(buffer)) > 0) {
				body.write(buffer, 0, readedSize);
			}
			inputStream.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
