// Host stand-in for Minecraft's ServerWorld: keeps the particles and sounds it was asked to show and play.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 implements class_5425 {
	public record Particles(class_2400 type, double x, double y, double z, int count) {
	}

	public record Sound(class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
	}

	public final List<Particles> particles = new ArrayList<>();
	public final List<Sound> sounds = new ArrayList<>();

	public class_3218() {
		super(false);
	}

	/**
	 * Spread and speed are dropped, while Minecraft sends them to players.
	 */
	public void method_65096(class_2400 type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		particles.add(new Particles(type, x, y, z, count));
	}

	/**
	 * The player to skip is ignored, while Minecraft leaves that player out.
	 */
	public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
		sounds.add(new Sound(pos, sound, category, volume, pitch));
	}
}
