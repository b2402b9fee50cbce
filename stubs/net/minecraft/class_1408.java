// Stand-in for Minecraft 1.20.1's EntityNavigation: records its orders, no pathfinding.
package net.minecraft;

public final class class_1408 {
	public class_1297 target;
	public double speed;

	/**
	 * Always true here; Minecraft returns false when it finds no path.
	 */
	public boolean method_6335(final class_1297 entity, final double value) {
		target = entity;
		speed = value;
		return true;
	}
}
