/*
 * Callback contract that receives current and maximum shield values together through setShield.
 */
package jp.co.selnovex.satbox.airforcezero.event;

public interface ShieldListener {

	public abstract void setShield(int shield, int maxShield);
}
