// Stand-in for Minecraft 1.20.1's LivingEntity.
package net.minecraft;

public class class_1309 extends class_1297 {
	public class_1309(final class_3218 world, final double x, final double y, final double z) {
		super(world, x, y, z);
	}
}
