/*
 * Callback contract whose single no-argument method, gameOver, returns nothing.
 */
package jp.co.selnovex.satbox.airforcezero.event;

public interface GameOverListener {

	abstract public void gameOver();
}
