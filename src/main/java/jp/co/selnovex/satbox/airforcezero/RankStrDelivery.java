/*
 * Holds one ranking row as display strings: the rank number, the score text, and the date and time
 * texts. The constructor sets the values once, and getters read them.
 */
package jp.co.selnovex.satbox.airforcezero;

/**
 * Rankingを扱うリストビューの宣言を行う。
 */
public class RankStrDelivery implements Comparable<Integer> {
    private int rankno;
    private String item1;
    private String item21;
    private String item22;

    public RankStrDelivery(int arankno, String aitem1, String aitem21, String aitem22) {
        rankno = arankno;
        item1 = aitem1;
        item21 = aitem21;
        item22 = aitem22;
    }
    public int getRankNo(){
        return this.rankno;
    }
    public String getItem1(){
        return this.item1;
    }
    public String getItem21(){
        return this.item21;
    }
    public String getItem22(){
        return this.item22;
    }
    /**
     * Returns 0 for any argument, so it gives no ordering between rows.
     */
    public int compareTo(Integer other) {
        return 0;
    }
}
