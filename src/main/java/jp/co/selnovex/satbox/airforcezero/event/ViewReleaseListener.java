/*
 * Callback contract with one no-argument method, releaseFinish, returning nothing.
 */
package jp.co.selnovex.satbox.airforcezero.event;

public interface ViewReleaseListener {

    public abstract void releaseFinish();
}
