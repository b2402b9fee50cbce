// Stand-in for Minecraft 1.20.1's EntityAttributes.
package net.minecraft;

public final class class_5134 {
	public static final class_1320 field_23719 = new class_1320();
	public static final class_1320 field_23717 = new class_1320();
}
