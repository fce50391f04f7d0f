/*
 * Callback contract with one no-argument method, pause, that returns nothing.
 */
package jp.co.selnovex.satbox.airforcezero.event;

public interface PauseListener {

	abstract public void pause();
}
