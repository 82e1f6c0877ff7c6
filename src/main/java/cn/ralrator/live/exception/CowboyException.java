/*
 * Checked exception whose message, and cause where given, are passed straight to Exception.
 */
package cn.ralrator.live.exception;

/**
 * 网络请求、解析失败时抛出的异常，message 即给用户看的提示。
 */
public class CowboyException extends Exception {
	private static final long serialVersionUID = 1L;

	public CowboyException(String message) {
		super(message);
	}

	public CowboyException(int code, String message, Throwable cause) {
		super(message, cause);
	}
}
