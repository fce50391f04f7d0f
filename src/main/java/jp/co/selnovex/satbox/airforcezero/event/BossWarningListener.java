/*
 * Callback contract with one no-argument method, bossWarning, returning nothing.
 */
package jp.co.selnovex.satbox.airforcezero.event;

public interface BossWarningListener {

	public abstract void bossWarning();
}
