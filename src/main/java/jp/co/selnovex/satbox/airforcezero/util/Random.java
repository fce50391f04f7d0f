/*
 * Wraps java.util.Random in a lazily created, shared instance.
 */
package jp.co.selnovex.satbox.airforcezero.util;

/**
 * ゲーム全体で共有する乱数ジェネレータ(シングルトン).
 * ステージ開始時にステージ数で種を設定し直すと、同じ乱数列が再現されます。
 */
public class Random {
	private static Random mSelf = null;
	
	private java.util.Random mRandom;
	
	private Random() {
		mRandom = new java.util.Random();
	}
	
	public static synchronized Random getInstance() {
		if(mSelf == null) {
			mSelf = new Random();
		}
		return mSelf;
	}
	
	/** 0以上n未満の乱数を返します. */
	public int nextInt(int n) {
		// java.util.Random throws IllegalArgumentException when n is 0 or less.
		return mRandom.nextInt(n);
	}
	
	/** 乱数の種を設定します. */
	public void setSeed(long seed) {
		// Setting the same seed again restarts the same sequence.
		mRandom.setSeed(seed);
	}
}
