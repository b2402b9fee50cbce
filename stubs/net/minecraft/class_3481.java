// Stand-in for Minecraft 1.20.1's BlockTags.
package net.minecraft;

public final class class_3481 {
	public static final class_6862 field_15495 = new class_6862();
	public static final class_6862 field_16584 = new class_6862();
	public static final class_6862 field_25147 = new class_6862();
}
