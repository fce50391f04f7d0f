/*
 * Pickup kinds that item subclasses pass to setItem to say what they are.
 */
package jp.co.selnovex.satbox.airforcezero.util;

public enum Item {
	SpeedUp,
	DoubleShot,
	BackShot,
	PowerShot,
	Shield,
	Rainbow,
	Star_Red,
	Star_Orange,
	Star_Purple,
	Star_Yellow,
	Star_Green,
	Black,
	Item_Point
}
