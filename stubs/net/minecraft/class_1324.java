// Stand-in for Minecraft 1.20.1's EntityAttributeInstance: its base value.
package net.minecraft;

public final class class_1324 {
	public double baseValue;

	public class_1324(final double baseValue) {
		this.baseValue = baseValue;
	}

	public void method_6192(final double value) {
		baseValue = value;
	}
}
