// Stand-in for Minecraft 1.20.1's Vec3d.
package net.minecraft;

public final class class_243 {
	public final double field_1352;
	public final double field_1351;
	public final double field_1350;

	public class_243(final double x, final double y, final double z) {
		field_1352 = x;
		field_1351 = y;
		field_1350 = z;
	}

	public class_243 method_1020(final class_243 other) {
		return new class_243(field_1352 - other.field_1352, field_1351 - other.field_1351, field_1350 - other.field_1350);
	}

	public double method_1027() {
		return field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350;
	}

	/**
	 * A zero vector gives NaN parts here; the game's normalize returns the zero vector when the
	 * length is below 1.0E-4.
	 */
	public class_243 method_1029() {
		return method_1021(1.0 / Math.sqrt(method_1027()));
	}

	public class_243 method_1021(final double factor) {
		return new class_243(field_1352 * factor, field_1351 * factor, field_1350 * factor);
	}
}
