/*
 * Places the corruption block in stub worlds, runs world ticks and checks the visible effects:
 * grass conversion, particle timing, ambience sound, hostile spawns near players, the spawn cap
 * and the saved counters. Each test builds its own world through run, which lays grass, places the
 * block, adds players and ticks. Because the block entity's outcomes are random, the assertions
 * use bounds, such as at most one conversion per 10 ticks, rather than exact counts.
 */
package corruption_pulse_4s4i73y7.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import corruption_pulse_4s4i73y7.CorruptionPulse;

import host.Main;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3730;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The block entity draws from its own Random: enough ticks run that a chance miss is below one in a million.
class CorruptionBlockEntityTest {
	/**
	 * The block sits at y 64; Main.grass puts the grass layer at y 63, directly below it.
	 */
	private static final class_2338 POS = new class_2338(0, 64, 0);

	@BeforeAll
	static void startMod() throws Exception {
		Main.startMod();
	}

	/**
	 * Each value in players is a distance along x: a negative value adds a spectator at its
	 * absolute value, so -5 is a spectator 5 blocks away. The order is grass, block, players and
	 * then ticks, so every player is present from the first tick.
	 */
	private static <W extends class_1937> W run(W world, boolean grass, int ticks, int... players) {
		if (grass) Main.grass(world, POS, 100);
		Main.place(world, POS);
		for (int distance : players) {
			class_1657 player = new class_1657(distance < 0);
			player.method_5808(Math.abs(distance) + 0.5, 64, 0.5, 0f, 0f);
			world.method_8649(player);
		}
		for (int i = 0; i < ticks; i++) world.method_18471();
		return world;
	}

	private static List<class_1588> hostiles(class_1937 world) {
		return world.method_8390(class_1588.class, new class_238(POS).method_1014(200), e -> true);
	}

	@Test
	void placedBlockGetsItsBlockEntityAndTicksWithTheWorld() {
		class_3218 world = run(new class_3218(), false, 10);
		assertInstanceOf(CorruptionBlockEntity.class, world.method_8321(POS));
		assertFalse(world.particles.isEmpty());
	}

	@Test
	void spreadTurnsOnlyGrassIntoTheFourBlocksAndMarksIt() {
		class_3218 world = run(new class_3218(), true, 1000);
		List<class_2248> four = List.of(class_2246.field_10253, class_2246.field_10566, class_2246.field_10255, class_2246.field_22090);
		Set<class_2248> seen = new HashSet<>();
		int converted = 0;
		// The scan runs one block past the grass circle and from y 62 to 66, so a block written
		// anywhere other than a grass position would show up as something other than air.
		for (int x = -101; x <= 101; x++) {
			for (int z = -101; z <= 101; z++) {
				for (int y = 62; y <= 66; y++) {
					class_2338 pos = new class_2338(x, y, z);
					class_2248 block = world.method_8320(pos).method_26204();
					boolean grass = y == 63 && x * x + z * z <= 100 * 100;
					if (grass && block != class_2246.field_10219) {
						assertTrue(four.contains(block) && CorruptionPulse.isCorrupted(pos));
						// Each conversion must leave a particle of count 5 centred on the block
						// above it: for grass at (x, 63, z) that is (x + 0.5, 64.0, z + 0.5).
						assertTrue(world.particles.contains(new class_3218.Particles(class_2398.field_11237, x + 0.5, 64.0, z + 0.5, 5)));
						seen.add(block);
						converted++;
					} else if (!grass) {
						assertEquals(pos.equals(POS) ? CorruptionPulse.CORRUPTION_BLOCK : class_2246.field_10124, block);
					}
				}
			}
		}
		// With one conversion at most every 10 ticks, 1000 ticks allow 1000 / 10 = 100.
		assertTrue(converted <= 100, "one at most per 10 ticks: " + converted);
		assertEquals(Set.copyOf(four), seen);
	}

	@Test
	void inAClientWorldNothingHappens() {
		// A class_1937 built with true is a client world. Grass stays, and all three counters stay
		// at 0 even with a player 10 blocks away, so the block entity stops before it counts
		// anything.
		class_1937 world = run(new class_1937(true), true, 1000, 10);
		for (int x = -100; x <= 100; x++) {
			for (int z = -100; z <= 100; z++) {
				if (x * x + z * z <= 100 * 100) assertEquals(class_2246.field_10219, world.method_8320(new class_2338(x, 63, z)).method_26204());
			}
		}
		assertEquals(Map.of("TickCounter", 0, "SpawnTickCounter", 0, "SoundTickCounter", 0), world.method_8321(POS).method_38244(null).ints());
	}

	@Test
	void particlesEveryTenTicksWithABurstOneTimeInFive() {
		// Nine ticks give no particles, so the first ones come only on the tenth tick.
		assertTrue(run(new class_3218(), false, 9).particles.isEmpty());
		List<class_3218.Particles> shown = run(new class_3218(), false, 1000).particles;
		List<class_3218.Particles> around = shown.stream().filter(p -> p.type() == class_2398.field_11251).toList();
		// The 1000 ticks contain 100 ten-tick cycles, and each one shows 3 single particles,
		// giving 300.
		assertEquals(300, around.size());
		// The single particles stay within 1 block horizontally of the block's centre (0.5, 0.5),
		// at heights from 64.5 up to but not including 66.
		assertTrue(around.stream().allMatch(p -> p.count() == 1 && Math.abs(p.x() - 0.5) <= 1 && Math.abs(p.z() - 0.5) <= 1 && p.y() >= 64.5 && p.y() < 66));
		int bursts = shown.size() - around.size();
		// A burst has a one-in-five chance each cycle, so about 20 are expected out of 100 cycles;
		// the test only needs at least one and at most one per cycle.
		assertTrue(bursts >= 1 && bursts <= 100);
		// Every particle that is not one of the single ones must be the 10-count burst at the
		// block's centre, (0.5, 64.5, 0.5).
		assertTrue(shown.stream().allMatch(p -> around.contains(p) || p.equals(new class_3218.Particles(class_2398.field_11214, 0.5, 64.5, 0.5, 10))));
	}

	@Test
	void ambiencePlaysQuietlyNearAPlayer() {
		// The player stands 63 blocks away. A limit of 100 sounds in 10000 ticks allows at most
		// one every 100 ticks; each sound must have volume 0.18 and a pitch from 0.9 up to but not
		// including 1.1.
		List<class_3218.Sound> sounds = run(new class_3218(), false, 10000, 63).sounds;
		assertTrue(sounds.size() >= 1 && sounds.size() <= 100);
		for (class_3218.Sound sound : sounds) {
			assertEquals(new class_3218.Sound(POS, CorruptionPulse.CORRUPTION_AMBIENCE, class_3419.field_15256, 0.18f, sound.pitch()), sound);
			assertTrue(sound.pitch() >= 0.9f && sound.pitch() < 1.1f);
		}
	}

	@Test
	void spectatorsAndFarPlayersGetNoSoundAndNoSpawns() {
		// A spectator 5 blocks away and a player 129 blocks away must both be ignored through 6000
		// ticks: no sounds and no hostiles.
		class_3218 world = run(new class_3218(), true, 6000, -5, 129);
		assertTrue(world.sounds.isEmpty() && hostiles(world).isEmpty());
	}

	@Test
	void hostilesSpawnOnGroundWithinThirtyBlocksAwayFromThePlayer() {
		class_3218 world = run(new class_3218(), true, 1200, 20);
		List<class_1588> hostiles = hostiles(world);
		assertTrue(hostiles.size() >= 1 && hostiles.size() <= 16, "at most 16 in the box: " + hostiles.size());
		for (class_1588 hostile : hostiles) {
			class_2338 ground = hostile.method_24515().method_10074();
			// The spawn spot must be solid ground with air both one and three blocks above it.
			// Ground lies within 30 blocks of the origin horizontally, and at least 24 blocks from
			// the player's block at (20, 64, 0), compared as squared distances.
			assertTrue(world.method_8320(ground).method_26225() && world.method_22347(ground.method_10084()) && world.method_22347(ground.method_10086(3)));
			assertTrue(ground.method_10263() * ground.method_10263() + ground.method_10260() * ground.method_10260() <= 30 * 30);
			assertTrue(ground.method_10262(new class_2338(20, 64, 0)) >= 24 * 24);
			assertFalse(List.of(class_1299.field_6086, class_1299.field_6116, class_1299.field_38095, class_1299.field_6119).contains(hostile.method_5864()));
		}
	}

	@Test
	void sixteenMonstersInTheBoxStopSpawning() {
		class_3218 world = run(new class_3218(), true, 0, 20);
		for (int i = 0; i < 16; i++) {
			class_1588 monster = class_1299.field_6051.method_5883(world, class_3730.field_16469);
			// These monsters stand at block (-30, 90, 30), inside the test's counting box, so the
			// count of 16 is already reached before the first tick.
			monster.method_5808(-29.5, 90, 30.5, 0f, 0f);
			world.method_8649(monster);
		}
		for (int i = 0; i < 600; i++) world.method_18471();
		// After 600 ticks with a player at 20 the count is still exactly 16, so no further hostile
		// spawned.
		assertEquals(16, hostiles(world).size());
	}

	@Test
	void countersSurviveSaveAndLoad() {
		class_2487 saved = run(new class_3218(), false, 137).method_8321(POS).method_38244(null);
		// 137 ticks leave TickCounter at 7, which matches a counter that restarts every 10 ticks:
		// 137 = 13 × 10 + 7.
		assertEquals(Map.of("TickCounter", 7, "SpawnTickCounter", 17, "SoundTickCounter", 37), saved.ints());
		class_2586 loaded = CorruptionPulse.CORRUPTION_BLOCK_ENTITY_TYPE.method_11032(POS, CorruptionPulse.CORRUPTION_BLOCK.method_9564());
		loaded.method_58690(saved, null);
		assertEquals(saved, loaded.method_38244(null));
		// A tag holding only TickCounter loads the two missing counters as 0.
		loaded.method_58690(new class_2487(Map.of("TickCounter", 4)), null);
		assertEquals(Map.of("TickCounter", 4, "SpawnTickCounter", 0, "SoundTickCounter", 0), loaded.method_38244(null).ints());
	}
}
