// Stand-in for Minecraft 1.20.1's ZombieEntity, any of the zombie types; no AI of its own.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class class_1642 extends class_1309 {
	public final class_1299<?> type;
	public final Map<class_1320, class_1324> attributes = new HashMap<>();
	public final class_1408 navigation = new class_1408();
	public class_5819 random = new Random()::nextInt;
	public class_1309 target;
	public boolean canBreakDoors;

	public class_1642(final class_3218 world, final class_1299<?> type, final double x, final double y, final double z) {
		super(world, x, y, z);
		this.type = type;
		attributes.put(class_5134.field_23719, new class_1324(0.23));
		attributes.put(class_5134.field_23717, new class_1324(35.0));
	}

	public class_1299<?> method_5864() {
		return type;
	}

	public class_1324 method_5996(final class_1320 attribute) {
		return attributes.get(attribute);
	}

	public class_5819 method_6051() {
		return random;
	}

	public class_1309 method_5968() {
		return target;
	}

	public void method_5980(final class_1309 value) {
		target = value;
	}

	public class_1408 method_5942() {
		return navigation;
	}

	/**
	 * Only stores the flag; Minecraft also adds or removes the door-breaking goal.
	 */
	public void method_7201(final boolean value) {
		canBreakDoors = value;
	}
}
