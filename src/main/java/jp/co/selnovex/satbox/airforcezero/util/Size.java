/*
 * Mutable integer width and height, zero by default.
 */
package jp.co.selnovex.satbox.airforcezero.util;

public class Size {
	public int mHeight;
	public int mWidth;
	
	public Size(){
		mHeight = 0;
		mWidth = 0;
	}
	public Size(int size) {
		mHeight = size;
		mWidth = size;
	}
	
	/**
	 * Width comes first here, unlike the field order.
	 */
	public Size(int w, int h) {
		mWidth = w;
		mHeight = h;
	}

}
