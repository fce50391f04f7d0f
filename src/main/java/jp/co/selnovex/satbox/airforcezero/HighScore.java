package jp.co.selnovex.satbox.airforcezero;

/**
 * それぞれのスコア情報を格納する。
 */
public class HighScore {

    /** スコアの順位 */
    private int mRank;

    /** スコアの点数 */
    private long mScore;

    /** スコア登録ユーザのニックネーム */
    private String mName;

    /**
     * コンストラクタ
     *
     * @param rank スコアの順位
     * @param score スコアの点数
     * @param name スコア登録ユーザのニックネーム 
     */
    public HighScore(int rank, long score, String name) {
        mRank = rank;
        mScore = score;
        mName = name;
    }
    
    /**
     * getter
     * 
     * @return スコアの順位
     */
    public int getRank() {
        return mRank;
    }

    
    /**
     * getter
     * 
     * @return スコアの点数
     */
    public long getHighScore() {
        return mScore;
    }

    
    /**
     * getter
     * 
     * @return スコア登録ユーザのニックネーム 
     */
    public String getName() {
        return mName;
    }
}
