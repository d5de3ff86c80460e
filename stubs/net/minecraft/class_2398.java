// Host stand-in for Minecraft's ParticleTypes: the three the mod shows.
package net.minecraft;

public class class_2398 {
	public static final class_2400 field_11251 = new class_2400(), field_11214 = new class_2400(), field_11237 = new class_2400();
}
