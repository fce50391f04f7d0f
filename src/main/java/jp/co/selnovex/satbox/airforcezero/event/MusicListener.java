/*
 * Four callbacks: playMusic receives a music number and auto flag; stopMusic, suspend and resume
 * take none.
 */
package jp.co.selnovex.satbox.airforcezero.event;

public interface MusicListener {

	public abstract void playMusic(int musicNo, boolean auto);

	public abstract void stopMusic();

	public abstract void suspend();

	public abstract void resume();
}
