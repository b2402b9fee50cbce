// Stand-in for Minecraft 1.20.1's GameRules: boolean rules, on unless set off.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1928 {
	public static final class_4313 field_19388 = new class_4313();

	public final Map<class_4313, Boolean> values = new HashMap<>();

	public boolean method_8355(final class_4313 key) {
		return values.getOrDefault(key, true);
	}

	/** Stand-in for GameRules.Key. */
	public static final class class_4313 {
	}
}
