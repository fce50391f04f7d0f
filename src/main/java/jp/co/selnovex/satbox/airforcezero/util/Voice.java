/*
 * Lists the voice kinds; Black must always remain the last constant.
 */
package jp.co.selnovex.satbox.airforcezero.util;

public enum Voice {
	SpeedUp,
	DoubleShot,
	BackShot,
	PowerShot,
	Shield,
	Warning,
	Boss,
	GameStart,
	Nightmare,
	ShieldBroken,
	Black	//絶対最後にすること
}
