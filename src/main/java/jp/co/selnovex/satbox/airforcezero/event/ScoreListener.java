/*
 * Callback contract that receives an int score through its single method, setScore.
 */
package jp.co.selnovex.satbox.airforcezero.event;

public interface ScoreListener {

    public abstract void setScore(int score);
}
