/*
 * Tests whether two axis-aligned rectangles, each given by a corner position and a size, overlap.
 */
package jp.co.selnovex.satbox.airforcezero.util;

/**
 * 当たり判定.
 */
public class HitObject {
	
	/**
	 * 二つの矩形が重なっているかを判定します.
	 * @return true:重なっている / false:重なっていない
	 */
	public static boolean isHit(Position p1, Size s1, Position p2, Size s2) {
		// The comparisons are strict, so rectangles that only touch do not hit: with p1.x 0 and
		// width 10, a p2.x of 10 gives 10 < 10, which is false.
		return p1.x < p2.x + s2.mWidth && p2.x < p1.x + s1.mWidth
			&& p1.y < p2.y + s2.mHeight && p2.y < p1.y + s1.mHeight;
	}
}
