// Stand-in for Minecraft 1.20.1's EntityType: the zombie types.
package net.minecraft;

public final class class_1299<T> {
	public static final class_1299<class_1642> field_6051 = new class_1299<>("zombie");
	public static final class_1299<class_1642> field_6054 = new class_1299<>("zombie_villager");
	public static final class_1299<class_1642> field_6071 = new class_1299<>("husk");
	public static final class_1299<class_1642> field_6123 = new class_1299<>("drowned");

	private final String name;

	private class_1299(final String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
