package jp.co.selnovex.satbox.scoreranklib;

import java.util.Date;

public class Score {
	
	/** ランキング内のスコアのid */
	private long _id;
	
	/** ゲームの種類 */
	private int _kindGames;
	
	/** スコア */
	private long _score;
	
	/** スコアの登録日 */
	private Date _date;
	
	/**  スコア登録者の名前 */
	private String _name;

	/** スコア登録時のバージョン */
	private String _version;
	
	
	/**
	 * 効果:ランキングのスコア情報を設定するコンストラクタ。
	 * 事前条件:なし。
	 * @param id	ランキング内のスコアのid
	 * @param kindGames	ゲームの種類
	 * @param score	スコア情報
	 * @param date	スコアの登録日
	 * @param name	スコア登録者の名前
	 * @param version	スコア登録時のバージョン
	 */
	public Score(long id, int kindGames, long score, Date date, String name, String version) {
		
		_id = id;
		_kindGames = kindGames;
		_score = score;
		_date = date;
		_name = name;
		_version = version;
	}
	
	@Deprecated
	public Score(long id, int kindGames, long score, Date date, String name) {
		
		_id = id;
		_kindGames = kindGames;
		_score = score;
		_date = date;
		_name = name;
		_version = "";
	}
	
	
	/** ランキング内のスコアのidを取得する。 */
	public long getId() {
		return _id;
	}
	
	
	/** ゲームの種類を取得する。 */
	public int getKindGames() {
		return _kindGames;
	}
	
	
	/** スコアを取得する。 */
	public long getScore() {
		return _score;
	}
	
	
	/** 登録日を取得する。 */
	public Date getDate() {
		return _date;
	}
	
	
	/** 登録者の名前を取得する。 */
	public String getName() {
		return _name;
	}
	
	public String getVersion(){
		return _version;
	}
}
