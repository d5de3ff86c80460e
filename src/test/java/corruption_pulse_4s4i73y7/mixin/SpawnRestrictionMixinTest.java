/*
 * Drives the mixin's injected handler directly through Main.canSpawn, with no Mixin applied, and
 * checks its three outcomes. If the block below the spawn position is marked corrupted, the four
 * excluded types get false and another monster type gets true. A type outside the monster group,
 * or any position over a floor that is not marked, gets null, meaning the handler left the
 * decision to the host.
 */
package corruption_pulse_4s4i73y7.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import corruption_pulse_4s4i73y7.CorruptionPulse;

import host.Main;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class SpawnRestrictionMixinTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets a fresh world.
	 */
	private final class_3218 world = new class_3218();

	@Test
	void onACorruptedFloorExcludedTypesAreDeniedAndOtherMonstersAllowed() throws Exception {
		Method handler = Main.startMod();
		// Both tests use y values (-60 and -70) that no other test marks, because the corrupted
		// set is shared across the whole JVM.
		class_2338 floor = new class_2338(3, -60, 3);
		CorruptionPulse.markAsCorrupted(floor);
		for (class_1299<?> excluded : List.of(class_1299.field_6086, class_1299.field_6116, class_1299.field_38095, class_1299.field_6119)) {
			assertEquals(false, Main.canSpawn(handler, excluded, world, floor.method_10084()));
		}
		assertEquals(true, Main.canSpawn(handler, class_1299.field_6051, world, floor.method_10084()));
		// field_6097 is the player type, whose spawn group is field_17715 rather than field_6302,
		// so the handler sets no value.
		assertNull(Main.canSpawn(handler, class_1299.field_6097, world, floor.method_10084()));
	}

	@Test
	void onACleanFloorTheHostDecides() throws Exception {
		Method handler = Main.startMod();
		class_2338 floor = new class_2338(3, -70, 3);
		// Here the spawn position itself is marked, not the block below it, and that is not
		// enough: the handler only looks at the floor under the spawn position.
		CorruptionPulse.markAsCorrupted(floor.method_10084());
		assertNull(Main.canSpawn(handler, class_1299.field_6086, world, floor.method_10084()));
		assertNull(Main.canSpawn(handler, class_1299.field_6051, world, floor.method_10084()));
	}
}
