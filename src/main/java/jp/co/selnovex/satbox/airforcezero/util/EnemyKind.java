/*
 * Enumerates fourteen enemy kinds: six types, six bosses and two rocks.
 */
package jp.co.selnovex.satbox.airforcezero.util;

public enum EnemyKind {
	Type1,
	Type2,
	Type3,
	Type4,
	Type5,
	Type6,
	Boss1,
	Boss2,
	Boss3,
	Boss4,
	Boss5,
	Boss6,
	Rock1,
	Rock2
}
