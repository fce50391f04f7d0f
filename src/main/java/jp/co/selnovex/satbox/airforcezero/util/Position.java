/*
 * A mutable pair of integer coordinates that starts at the origin by default.
 */
package jp.co.selnovex.satbox.airforcezero.util;

public class Position {
	public int x;
	public int y;
	
	public Position(){
		x = 0;
		y = 0;
	}
	public Position(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
