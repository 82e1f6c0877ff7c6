/*
 * Sends statistics as HTTPS POST requests whose data travels entirely in request headers, with an
 * empty body. Every public method follows the same steps. It parses the URL and installs a fresh
 * TLS socket factory as the process-wide default. It then opens the connection, adds the shared
 * identity and device headers from setCommentHeader plus its own headers, connects, opens and
 * closes an empty output stream, reads the response headers and disconnects. postRequst also reads
 * identifier cookies from the response into CowboySetting fields and saves them to
 * CowboySharedPreferences. setCommentHeader forwards those same fields on every request, so every
 * method sends whatever values the fields hold at the time of the call.
 */
package cn.ralrator.live.statistics;

import android.text.TextUtils;
import android.util.Log;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.db.CowboySharedPreferences;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class CowboyHttpsUtils {
	public static final String TAG = "CowboyHttpsUtils";

	/**
	 * 发送POST请求，并从Set-Cookie中读取会话标识保存到本地
	 */
	public static String postRequst(String urlStr) throws IOException {
		// url stays null only when the string is malformed, in which case the whole request is
		// skipped and "" is returned.
		URL url = null;
		try {
			url = new URL(urlStr);
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// Passing null key and trust managers makes the context use the platform's default
			// ones.
			sslContext.init(null, null, new SecureRandom());
			// This default is static, so it applies to every HttpsURLConnection opened afterwards
			// in the process, not just this one. If TLS setup throws, url is already assigned, so
			// the request still goes out with the earlier default factory.
			HttpsURLConnection
					.setDefaultSSLSocketFactory(sslContext
							.getSocketFactory());
		} catch (MalformedURLException e) {
			Log.e(TAG, "MalformedURLException");
		} catch (NoSuchAlgorithmException | KeyManagementException e) {
		}
		if (url != null) {
			HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);
			httpConn.setRequestMethod("POST");
			httpConn.setUseCaches(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// Request properties must be set before connect(); setting them afterwards throws
			// IllegalStateException.
			setCommentHeader(httpConn);

			// A failed connect returns null, while every other finished path returns "".
			// Exceptions from openConnection or getOutputStream propagate as IOException instead.
			try {
				httpConn.connect();
			} catch (Exception e) {
				return null;
			}

			// No bytes are written; opening and closing the stream with doOutput set sends the
			// POST with an empty body.
			DataOutputStream out = new DataOutputStream(
					httpConn.getOutputStream());
			out.flush();
			out.close();
			Map<String, List<String>> headers = httpConn.getHeaderFields();
			List<String> cookieList = headers.get("Set-Cookie");
			if (cookieList != null) {
				int len = cookieList.size();
				for (int i = 0; i < len; i++) {
					// Matching is by prefix, and replace strips the "name=" part, so "_CBUID=abc;
					// Path=/" is stored as "abc; Path=/".
					if (cookieList.get(i).startsWith("_CBUID")) {
						// TextUtils.isEmpty is true for null or "". UID, CAT and CIM are therefore
						// set only once and the first value received wins, while SSN and PMT below
						// are overwritten on every response that carries them.
						if (TextUtils.isEmpty(CowboySetting._CBUID)) {
							CowboySetting._CBUID = cookieList.get(i).replace(
									"_CBUID=", "");
						}
					} else if (cookieList.get(i).startsWith("_CBCAT")) {
						if (TextUtils.isEmpty(CowboySetting._CBCAT)) {
							CowboySetting._CBCAT = cookieList.get(i).replace(
									"_CBCAT=", "");
						}
					} else if (cookieList.get(i).startsWith("_CBCIM")) {
						if (TextUtils.isEmpty(CowboySetting._CBCIM)) {
							CowboySetting._CBCIM = cookieList.get(i).replace(
									"_CBCIM=", "");
						}
					} else if (cookieList.get(i).startsWith("_CBSSN")) {
						CowboySetting._CBSSN = cookieList.get(i).replace(
								"_CBSSN=", "");
					} else if (cookieList.get(i).startsWith("_CBPMT")) {
						CowboySetting._CBPMT = cookieList.get(i).replace(
								"_CBPMT=", "");
					}
				}
			}

			// All five values are written even when no matching cookie arrived, so the stored
			// copies always mirror the current fields after a request.
			CowboySharedPreferences preferences = CowboySharedPreferences
					.getPreferences();
			preferences.putString("cbuid",
					CowboySetting._CBUID);
			preferences.putString("cbcim",
					CowboySetting._CBCIM);
			preferences.putString("cbcat",
					CowboySetting._CBCAT);
			preferences.putString("cbssn",
					CowboySetting._CBSSN);
			preferences.putString("cbpmt",
					CowboySetting._CBPMT);

			httpConn.disconnect();
		}
		// Reached after a completed request or a malformed URL alike, so callers cannot tell those
		// two cases apart from the result.
		return "";
	}

	/**
	 * 发送详情页POST请求
	 * 
	 * @param urlStr
	 * @throws IOException
	 */
	public static void postRequstForPage(String urlStr, String businessType,
			String businessId, String businessUrl, String businessSeq)
			throws IOException {
		URL url = null;
		try {
			url = new URL(urlStr);
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, null, new SecureRandom());
			HttpsURLConnection
					.setDefaultSSLSocketFactory(sslContext
							.getSocketFactory());
		} catch (MalformedURLException e) {
			Log.e(TAG, "MalformedURLException");
		} catch (NoSuchAlgorithmException | KeyManagementException e) {
		}
		if (url != null) {
			HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);
			httpConn.setRequestMethod("POST");
			httpConn.setUseCaches(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			setCommentHeader(httpConn);
			// The business headers are added after the shared ones; together they describe which
			// module and item the page belongs to.
			httpConn.setRequestProperty("BUSINESS-TYPE", businessType);
			httpConn.setRequestProperty("BUSINESS-ID", businessId);
			httpConn.setRequestProperty("BUSINESS-URL", businessUrl);
			httpConn.setRequestProperty("BUSINESS-SEQ", businessSeq);
			try {
				httpConn.connect();
			} catch (Exception e) {
				return;
			}
			DataOutputStream out = new DataOutputStream(
					httpConn.getOutputStream());
			out.flush();
			out.close();
			// The result is discarded; the call makes the connection read the response, so the
			// POST completes before disconnect.
			httpConn.getHeaderFields();
			httpConn.disconnect();
		}
	}

	/**
	 * Overload that sends only the shared headers, with no business or event fields.
	 */
	public static void postRequstForApp(String urlStr) throws IOException {
		URL url = null;
		try {
			url = new URL(urlStr);
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, null, new SecureRandom());
			HttpsURLConnection
					.setDefaultSSLSocketFactory(sslContext
							.getSocketFactory());
		} catch (MalformedURLException e) {
			Log.e(TAG, "init url error!");
		} catch (NoSuchAlgorithmException | KeyManagementException e) {
		}
		if (url != null) {
			HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);
			httpConn.setRequestMethod("POST");
			httpConn.setUseCaches(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			setCommentHeader(httpConn);
			try {
				httpConn.connect();
			} catch (Exception e) {
				return;
			}
			DataOutputStream out = new DataOutputStream(
					httpConn.getOutputStream());
			out.flush();
			out.close();
			httpConn.getHeaderFields();
			httpConn.disconnect();
		}
	}

	/**
	 * 发送按钮点击统计 BUSINESS-TYPE 用于区分点击事件属于哪个模块 BUSINESS-ID
	 * 用于区分是哪一个模块的ID
	 * 
	 * @param urlStr
	 * @param businessType
	 * @param businessId
	 * @param businessUrl
	 * @param businessSeq
	 * @param eventId
	 * @throws IOException
	 */
	public static void postRequstForApp(String urlStr, String businessType,
			String businessId, String businessUrl, String businessSeq,
			String eventId) throws IOException {
		URL url = null;
		try {
			url = new URL(urlStr);
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, null, new SecureRandom());
			HttpsURLConnection
					.setDefaultSSLSocketFactory(sslContext
							.getSocketFactory());
		} catch (MalformedURLException e) {
			Log.e(TAG, "MalformedURLException");
		} catch (NoSuchAlgorithmException | KeyManagementException e) {
		}
		if (url != null) {
			HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);
			httpConn.setRequestMethod("POST");
			httpConn.setUseCaches(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			setCommentHeader(httpConn);
			// EVENTID is the only header that sets this overload apart from postRequstForPage.
			httpConn.setRequestProperty("EVENTID", eventId);
			httpConn.setRequestProperty("BUSINESS-TYPE", businessType);
			httpConn.setRequestProperty("BUSINESS-ID", businessId);
			httpConn.setRequestProperty("BUSINESS-URL", businessUrl);
			httpConn.setRequestProperty("BUSINESS-SEQ", businessSeq);
			try {
				httpConn.connect();
			} catch (Exception e) {
				return;
			}
			DataOutputStream out = new DataOutputStream(
					httpConn.getOutputStream());
			out.flush();
			out.close();
			httpConn.getHeaderFields();
			httpConn.disconnect();
		}
	}

	public static void pageStatisticsEnter(String urlStr, String pageType, String param)
			throws IOException {

		URL url = null;
		try {
			url = new URL(urlStr);
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, null, new SecureRandom());
			HttpsURLConnection
					.setDefaultSSLSocketFactory(sslContext
							.getSocketFactory());
		} catch (MalformedURLException e) {
			Log.e(TAG, "MalformedURLException");
		} catch (NoSuchAlgorithmException | KeyManagementException e) {
		}
		if (url != null) {
			HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);
			httpConn.setRequestMethod("POST");
			httpConn.setUseCaches(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			setCommentHeader(httpConn);
			// PAGE-TYPE and a lowercase "param" header replace the business headers used by the
			// other methods.
			httpConn.setRequestProperty("PAGE-TYPE", pageType);
			httpConn.setRequestProperty("param", param);
			try {
				httpConn.connect();
			} catch (Exception e) {
				return;
			}
			DataOutputStream out = new DataOutputStream(
					httpConn.getOutputStream());
			out.flush();
			out.close();
			httpConn.getHeaderFields();
			httpConn.disconnect();
		}
	}

	/**
	 * Sends exactly the same headers as pageStatisticsEnter, so only urlStr distinguishes an exit
	 * from an entry.
	 */
	public static void pageStatisticsQuit(String urlStr, String pageType, String param)
			throws IOException {

		URL url = null;
		try {
			url = new URL(urlStr);
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, null, new SecureRandom());
			HttpsURLConnection
					.setDefaultSSLSocketFactory(sslContext
							.getSocketFactory());
		} catch (MalformedURLException e) {
			Log.e(TAG, "MalformedURLException");
		} catch (NoSuchAlgorithmException | KeyManagementException e) {
		}
		if (url != null) {
			HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);
			httpConn.setRequestMethod("POST");
			httpConn.setUseCaches(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			setCommentHeader(httpConn);
			httpConn.setRequestProperty("PAGE-TYPE", pageType);
			httpConn.setRequestProperty("param", param);
			try {
				httpConn.connect();
			} catch (Exception e) {
				return;
			}
			DataOutputStream out = new DataOutputStream(
					httpConn.getOutputStream());
			out.flush();
			out.close();
			httpConn.getHeaderFields();
			httpConn.disconnect();
		}
	}


	/**
	 * Adds the headers shared by every request. CBPMT is the only one skipped when empty; the
	 * others are set whatever their value, and FROM is always "android".
	 */
	private static void setCommentHeader(HttpURLConnection httpConn) {
		httpConn.setRequestProperty("CBUID", CowboySetting._CBUID);
		httpConn.setRequestProperty("CBCIM", CowboySetting._CBCIM);
		httpConn.setRequestProperty("CBCAT", CowboySetting._CBCAT);
		httpConn.setRequestProperty("CBSSN", CowboySetting._CBSSN);
		if (!TextUtils.isEmpty(CowboySetting._CBPMT)) {
			httpConn.setRequestProperty("CBPMT", CowboySetting._CBPMT);
		}
		httpConn.setRequestProperty("IMEI", CowboySetting.IMEI);
		httpConn.setRequestProperty("USERNAME", CowboySetting.USER_NAME);
		httpConn.setRequestProperty("APP-VERSION", CowboySetting.CLIENT_VERSION);
		httpConn.setRequestProperty("PHONE-TYPE", CowboySetting.MODEL);
		httpConn.setRequestProperty("SYSTEM-VERSION", CowboySetting.SDK);
		httpConn.setRequestProperty("DEVICE-ID", CowboySetting.UUID);
		httpConn.setRequestProperty("PHONE-BRAND", CowboySetting.PHONE_BRAND);
		httpConn.setRequestProperty("CHANNEL", CowboySetting.CHANNEL);
		httpConn.setRequestProperty("FROM", "android");

	}

}
