// Stand-in for Minecraft 1.20.1's PaneBlock: glass panes and iron bars.
package net.minecraft;

public class class_2389 extends class_2248 {
}
