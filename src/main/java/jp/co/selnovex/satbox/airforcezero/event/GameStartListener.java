/*
 * Two-method callback contract, ready and readyEnd, both without arguments or results.
 */
package jp.co.selnovex.satbox.airforcezero.event;

public interface GameStartListener {
	
	public abstract void ready();
	public abstract void readyEnd();
}
