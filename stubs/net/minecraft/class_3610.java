// Host stand-in for Minecraft's FluidState: empty or not.
package net.minecraft;

public record class_3610(boolean method_15769) {
}
