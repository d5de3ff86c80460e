/*
 * Checks what starting the mod leaves in place: the registry ids of its block, block entity type,
 * item and sound, a client entrypoint that registers nothing, the creative group entry, the item's
 * properties, and the set of corrupted positions. @BeforeAll goes through Main.startMod, which
 * runs the initializers only on its first call in a JVM, so these tests see the same registries as
 * the other test classes in the run.
 */
package corruption_pulse_4s4i73y7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Main;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CorruptionPulseTest {
	@BeforeAll
	static void startMod() throws Exception {
		Main.startMod();
	}

	private static class_2960 id(String path) {
		return class_2960.method_60655(CorruptionPulse.MOD_ID, path);
	}

	@Test
	void modStartRegistersBlockBlockEntityTypeSoundAndItem() throws Exception {
		assertEquals(id("corruption_pulse_4s4i73y7"), class_7923.field_41175.method_10221(CorruptionPulse.CORRUPTION_BLOCK));
		assertEquals(id("corruption_block_entity"), class_7923.field_41181.method_10221(CorruptionPulse.CORRUPTION_BLOCK_ENTITY_TYPE));
		assertEquals(id("corruption_pulse_4s4i73y7"), class_7923.field_41178.method_10221(CorruptionPulse.CORRUPTION_PULSE_ITEM));
		class_2960 sound = CorruptionPulse.CORRUPTION_AMBIENCE.method_14833();
		assertEquals(sound, class_7923.field_41172.method_10221(CorruptionPulse.CORRUPTION_AMBIENCE));
		// The sound id is also checked against the resources: assets/<namespace>/sounds.json must
		// have a key equal to the id's path.
		assertTrue(Main.json("assets/" + sound.method_12836() + "/sounds.json").has(sound.method_12832()));
	}

	@Test
	void clientStartRegistersNothing() throws Exception {
		// Main.entrypoint builds a fresh client initializer, so this runs onInitializeClient a
		// second time; the item registry's size must not change.
		int items = class_7923.field_41178.method_10235().size();
		((ClientModInitializer) Main.entrypoint(Main.json("fabric.mod.json"), "client")).onInitializeClient();
		assertEquals(items, class_7923.field_41178.method_10235().size());
	}

	@Test
	void creativeTabListsTheItem() {
		FabricItemGroupEntries entries = new FabricItemGroupEntries();
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).invoker().modifyEntries(entries);
		// Comparing with List.of needs exactly one entry, which holds because the main
		// initializer, and so its listener on this group, runs only once.
		assertEquals(List.of(CorruptionPulse.CORRUPTION_PULSE_ITEM), entries.items);
	}

	@Test
	void itemIsAGlintingBlockItemOfTheCorruptionBlockStackingTo16() {
		class_1792 item = CorruptionPulse.CORRUPTION_PULSE_ITEM;
		assertEquals(16, item.method_7882());
		assertTrue(item.method_7886(new class_1799()));
		assertSame(CorruptionPulse.CORRUPTION_BLOCK, ((class_1747) item).method_7711());
	}

	@Test
	void corruptedPositionsAreKeptByCoordinatesUntilCleared() {
		// The corrupted set is static and shared by every test in the JVM, so this uses y -40,
		// which no other test marks; a new class_2338 with the same coordinates matches because
		// the record compares by value.
		CorruptionPulse.markAsCorrupted(new class_2338(5, -40, 7));
		assertTrue(CorruptionPulse.isCorrupted(new class_2338(5, -40, 7)));
		assertFalse(CorruptionPulse.isCorrupted(new class_2338(5, -41, 7)));
		CorruptionPulse.clearCorrupted(new class_2338(5, -40, 7));
		assertFalse(CorruptionPulse.isCorrupted(new class_2338(5, -40, 7)));
	}
}
