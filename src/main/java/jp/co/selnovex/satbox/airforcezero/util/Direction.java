/*
 * Mutable pair of public integer offsets dx and dy, zero by default.
 */
package jp.co.selnovex.satbox.airforcezero.util;

public class Direction {
	public int dx;
	public int dy;
	
	public Direction(){
		dx = 0;
		dy = 0;
	}
	public Direction(int x, int y) {
		dx = x;
		dy = y;
	}
}
