// Stand-in for Minecraft 1.20.1's TagKey.
package net.minecraft;

public final class class_6862 {
}
