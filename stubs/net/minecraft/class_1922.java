// Stand-in for Minecraft 1.20.1's BlockView, the type block states take their world as.
package net.minecraft;

public interface class_1922 {
}
