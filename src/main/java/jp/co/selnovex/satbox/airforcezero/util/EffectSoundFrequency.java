/*
 * Kinds of sound effect. Item_End ends the list, so its ordinal equals the number of real kinds.
 */
package jp.co.selnovex.satbox.airforcezero.util;

public enum EffectSoundFrequency {
	Shot,
	Enemy_Destroy,
	Meteor_Destroy,
	Star_Item,
	Ally_Destroy,
	Boss_Destroy,
	Title_SE,
	Hit,
	Powerup,
	Flash,
	Item_End	//絶対最後にすること
}
