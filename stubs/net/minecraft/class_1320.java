// Stand-in for Minecraft 1.20.1's EntityAttribute.
package net.minecraft;

public final class class_1320 {
}
