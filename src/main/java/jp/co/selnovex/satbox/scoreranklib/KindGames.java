package jp.co.selnovex.satbox.scoreranklib;

/** ランキングのゲーム種類 */
public class KindGames {
	/** 不明なゲーム */
	static public final int UNKNOWN_GAME = -1;
	/** Air Force Zero */
	static public final int AIR_FORCE_ZERO = 1;
}
