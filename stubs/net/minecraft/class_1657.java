// Stand-in for Minecraft 1.20.1's PlayerEntity, survival unless set creative or spectator.
package net.minecraft;

public class class_1657 extends class_1309 {
	public boolean creative;
	public boolean spectator;

	public class_1657(final class_3218 world, final double x, final double y, final double z) {
		super(world, x, y, z);
	}

	public boolean method_7337() {
		return creative;
	}

	public boolean method_7325() {
		return spectator;
	}
}
