/*
 * Callback contract with one no-argument method, defeatBoss, returning nothing.
 */
package jp.co.selnovex.satbox.airforcezero.event;

public interface BossDefeatListener {

    public abstract void defeatBoss();
}
