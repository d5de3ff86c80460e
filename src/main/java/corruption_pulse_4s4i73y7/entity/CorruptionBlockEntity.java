/*
 * Runs each corruption block's periodic behaviour from ticks. The static tick forwards to the
 * instance tick, which raises three counters and, at set intervals, spawns particles, plays
 * ambience when a player is near, turns one random matching block nearby into one of four states,
 * and spawns hostile mobs. Spawning flows from forceHostileSpawns into findGroundSpawnPos and
 * pickHostileType. The three counters are written to and read back from NBT, so the timing carries
 * on after a reload instead of restarting.
 */
package corruption_pulse_4s4i73y7.entity;

import corruption_pulse_4s4i73y7.CorruptionPulse;

import java.util.Random;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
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
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_7225;

public class CorruptionBlockEntity extends class_2586 {

    /**
     * The registered type was built from this constructor reference, so every instance is tied to
     * CORRUPTION_BLOCK_ENTITY_TYPE.
     */
    public CorruptionBlockEntity(class_2338 pos, class_2680 state) {
        super(CorruptionPulse.CORRUPTION_BLOCK_ENTITY_TYPE, pos, state);
    }

	/**
	 * Applies to x and z and is checked as squared distance (10000); the vertical offset for
	 * corruption is only -2 to +2.
	 */
	private static final int CORRUPTION_RADIUS = 100;
    private static final int TICK_INTERVAL = 10;
    /**
     * Drives both the particles, through a modulo test, and corruption, through the >= test that
     * resets it.
     */
    private int tickCounter = 0;

    // Spawning settings
    private static final int SPAWN_RADIUS = 30; // in blocks
    private static final int SPAWN_TICK_INTERVAL = 60; // every 3 seconds
    private int spawnTickCounter = 0;
    /**
     * Counts class_1308 mobs whose spawn group is class_1311.field_6302 inside the block's box
     * expanded by SPAWN_RADIUS.
     */
    private static final int MAX_HOSTILES_IN_RADIUS = 16; // cap

    // Ambient corruption sound: play if any player is within range
    private int soundTickCounter = 0; // runs every tick

    /**
     * One java.util.Random per entity, separate from any world randomness.
     */
    private Random random = new Random();

    /**
     * Generic forwarder that acts only when the entity is a CorruptionBlockEntity; any other
     * entity is ignored.
     */
    public static <T extends class_2586> void tick(class_1937 world, class_2338 pos, class_2680 state, T blockEntity) {
        if (blockEntity instanceof CorruptionBlockEntity corruptionEntity) {
            corruptionEntity.tick(world, pos, state);
        }
    }

    private void tick(class_1937 world, class_2338 pos, class_2680 state) {
        // When world.field_9236 is true no counter advances and nothing runs.
        if (world.field_9236) {
            return;
        }

        // Counters increment before any check, so the first corruption runs on tick 10 and the
        // first spawn attempt on tick 60. The particle check below reads tickCounter before the
        // reset, so it fires on the same tick as corruption.
        tickCounter++;
        spawnTickCounter++;
        soundTickCounter++;

        // Spawn particles periodically
        if (tickCounter % TICK_INTERVAL == 0 && world instanceof class_3218 serverWorld) {
            spawnParticles(serverWorld, pos);
        }

        // Ambient corruption sound: gate by nearby players
        if (soundTickCounter >= 100 && world instanceof class_3218 serverWorld) { // check every 5s
            soundTickCounter = 0; // reset loop counter
            boolean playerNearby = false;
            for (class_1657 p : serverWorld.method_18456()) {
                if (!p.method_7325() && p.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64 * 64) {
                    playerNearby = true;
                    break;
                }
            }
            if (playerNearby) {
                // 25% chance every 5s to play subtle ambience
                if (random.nextInt(4) == 0) {
                    float volume = 0.18f; // quiet
                    // nextFloat() is in [0, 1), which gives a pitch in [0.9, 1.1).
                    float pitch = 0.9f + random.nextFloat() * 0.2f; // slight variation
                    serverWorld.method_8396(null, pos, CorruptionPulse.CORRUPTION_AMBIENCE, class_3419.field_15256, volume, pitch);
                }
            }
        }

        // Corrupt blocks every TICK_INTERVAL ticks
        if (tickCounter >= TICK_INTERVAL) {
            // Corruption needs only world.field_9236 to be false, not a class_3218, but positions
            // are marked only for class_3218 worlds.
            tickCounter = 0;
            corruptNearbyBlocks(world, pos);
        }

        // Force hostile spawns every SPAWN_TICK_INTERVAL ticks
        if (spawnTickCounter >= SPAWN_TICK_INTERVAL && world instanceof class_3218 serverWorld) {
            // If the world is not a class_3218, this counter keeps growing and never resets.
            spawnTickCounter = 0;
            forceHostileSpawns(serverWorld, pos);
        }
    }

    private void spawnParticles(class_3218 world, class_2338 pos) {
        // Spawn particles around the block
        for (int i = 0; i < 3; i++) {
            // x and z fall in [-1, 1) around the block centre and y in [0, 1.5), so the particles
            // rise above the block.
            double offsetX = (random.nextDouble() - 0.5) * 2.0;
            double offsetY = random.nextDouble() * 1.5;
            double offsetZ = (random.nextDouble() - 0.5) * 2.0;

            world.method_65096(
                class_2398.field_11251,
                pos.method_10263() + 0.5 + offsetX,
                pos.method_10264() + 0.5 + offsetY,
                pos.method_10260() + 0.5 + offsetZ,
                1, // count
                0.0, 0.1, 0.0, // spread x, y, z
                0.02 // speed
            );
        }

        // Occasionally spawn a burst of extra particles for more effect
        if (random.nextInt(5) == 0) {
            world.method_65096(
                class_2398.field_11214,
                pos.method_10263() + 0.5,
                pos.method_10264() + 0.5,
                pos.method_10260() + 0.5,
                10, // count
                0.5, 0.5, 0.5, // spread
                0.1 // speed
            );
        }
    }

    /**
     * Makes at most 20 random samples and converts at most one block per call. x and z are drawn
     * from 201 values (-100 to 100), and any sample outside the squared radius uses up an attempt.
     * Example: offset (80, 0, 80) gives 6400 + 6400 = 12800 > 10000, so it is rejected.
     */
    private void corruptNearbyBlocks(class_1937 world, class_2338 centerPos) {
        int attempts = 0;
        int maxAttempts = 20;
        while (attempts < maxAttempts) {
            int offsetX = random.nextInt(CORRUPTION_RADIUS * 2 + 1) - CORRUPTION_RADIUS;
            int offsetY = random.nextInt(5) - 2;
            int offsetZ = random.nextInt(CORRUPTION_RADIUS * 2 + 1) - CORRUPTION_RADIUS;
            class_2338 targetPos = centerPos.method_10069(offsetX, offsetY, offsetZ);
            if (centerPos.method_10262(targetPos) > CORRUPTION_RADIUS * CORRUPTION_RADIUS) {
                attempts++;
                continue;
            }
            class_2680 targetState = world.method_8320(targetPos);
            class_2248 targetBlock = targetState.method_26204();
            // Only class_2246.field_10219 is replaced; the roll of 0 to 3 picks each of four
            // default states (method_9564) with a 1-in-4 chance.
            if (targetBlock == class_2246.field_10219) {
                class_2680 corruptedState;
                int roll = random.nextInt(4);
                if (roll == 0) corruptedState = class_2246.field_10253.method_9564();
                else if (roll == 1) corruptedState = class_2246.field_10566.method_9564();
                else if (roll == 2) corruptedState = class_2246.field_10255.method_9564();
                else corruptedState = class_2246.field_22090.method_9564();
                world.method_8501(targetPos, corruptedState);
                if (world instanceof class_3218 serverWorld) {
                    CorruptionPulse.markAsCorrupted(targetPos);
                    serverWorld.method_65096(class_2398.field_11237, targetPos.method_10263() + 0.5, targetPos.method_10264() + 1.0, targetPos.method_10260() + 0.5, 5, 0.3, 0.3, 0.3, 0.05);
                }
                // Stopping after the first conversion caps the change at one block per interval.
                break;
            }
            attempts++;
        }
    }

    /**
     * Picks the closest player not excluded by method_7325 within 128 blocks (squared 16384) of
     * the block centre, and does nothing if no player qualifies.
     */
    private void forceHostileSpawns(class_3218 world, class_2338 centerPos) {
        // Find nearest player within ~128 blocks
        class_1657 nearestPlayer = null;
        double bestDistSq = Double.MAX_VALUE;
        for (class_1657 p : world.method_18456()) {
            if (p.method_7325()) continue;
            double dsq = p.method_5649(centerPos.method_10263() + 0.5, centerPos.method_10264() + 0.5, centerPos.method_10260() + 0.5);
            if (dsq <= 128 * 128 && dsq < bestDistSq) {
                bestDistSq = dsq;
                nearestPlayer = p;
            }
        }
        if (nearestPlayer == null) return;

        // Existing hostiles cap
        int existing = world.method_8390(class_1308.class,
            new class_238(centerPos).method_1014(SPAWN_RADIUS), e -> e.method_5864().method_5891() == class_1311.field_6302)
            .size();
        if (existing >= MAX_HOSTILES_IN_RADIUS) return;

        // Spawn 1-3 hostiles per attempt depending on headroom
        int headroom = Math.min(3, MAX_HOSTILES_IN_RADIUS - existing);
        for (int i = 0; i < headroom; i++) {
            class_2338 spawnPos = findGroundSpawnPos(world, centerPos, nearestPlayer);
            if (spawnPos == null) continue;
            // Distance check from nearest player to ensure natural-ish approach
            if (spawnPos.method_10262(nearestPlayer.method_24515()) < 24 * 24) continue; // skip too-close

            class_1299<? extends class_1588> type = pickHostileType();
            // Excluded entity types
            if (type.equals(class_1299.field_6086) || type.equals(class_1299.field_6116)
                    || type.equals(class_1299.field_38095) || type.equals(class_1299.field_6119)) continue;
            // method_5883 can return null, and that attempt is then skipped.
            class_1297 mob = type.method_5883(world, class_3730.field_16469);
            if (mob == null) continue;
            // Places the mob at the centre of the block above the ground position with a random
            // yaw in [0, 360); this +1.0 assumes findGroundSpawnPos returns the ground block
            // itself.
            mob.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264() + 1.0, spawnPos.method_10260() + 0.5, random.nextFloat() * 360f, 0f);
            world.method_8649(mob);
        }
    }

    /**
     * Makes up to 24 samples within SPAWN_RADIUS with dy in -2 to +2, and returns null if none
     * pass. From each sample it steps down at most three times while method_22347 holds. The
     * position reached must then pass method_15769 on its method_8316 value, fail method_26215,
     * pass method_26225, and have the three positions above it pass method_22347. The ground
     * position itself is returned.
     */
    private class_2338 findGroundSpawnPos(class_3218 world, class_2338 centerPos, class_1657 nearestPlayer) {
        for (int attempt = 0; attempt < 24; attempt++) {
            int dx = random.nextInt(SPAWN_RADIUS * 2 + 1) - SPAWN_RADIUS;
            int dz = random.nextInt(SPAWN_RADIUS * 2 + 1) - SPAWN_RADIUS;
            int dy = random.nextInt(5) - 2;
            class_2338 pos = centerPos.method_10069(dx, dy, dz);
            if (centerPos.method_10262(pos) > SPAWN_RADIUS * SPAWN_RADIUS) continue;
            // We will defer player-distance validation to the caller where the target player is known
            // Find ground within 3 blocks down
            {
                var downPos = pos;
                for (int i = 0; i < 3; i++) {
                    if (!world.method_22347(downPos)) break;
                    downPos = downPos.method_10074();
                }
                var groundState = world.method_8320(downPos);
                boolean allowed = world.method_8316(downPos).method_15769();
                if (!allowed) continue;
                if (groundState.method_26215() || !groundState.method_26225()) continue;
                // Simple 3-high clearance above the ground
                if (!world.method_22347(downPos.method_10084()) || !world.method_22347(downPos.method_10086(2)) || !world.method_22347(downPos.method_10086(3))) continue;
                return downPos;
            }
        }
        return null;
    }

    /**
     * Builds the 27-entry array again on each call and picks one entry uniformly, so each has a
     * 1-in-27 chance. The cast is unchecked, so the array's entries are what guarantee the
     * class_1588 bound.
     */
    private class_1299<? extends class_1588> pickHostileType() {
        class_1299<?>[] HOSTILES = new class_1299<?>[] {
            class_1299.field_6051,
            class_1299.field_6137,
            class_1299.field_6046,
            class_1299.field_6079,
            class_1299.field_6084,
            class_1299.field_6091,
            class_1299.field_6145,
            class_1299.field_6123,
            class_1299.field_6071,
            class_1299.field_6098,
            class_1299.field_6069,
            class_1299.field_6125,
            class_1299.field_6078,
            class_1299.field_6105,
            class_1299.field_6117,
            class_1299.field_6090,
            class_1299.field_6134,
            class_1299.field_6118,
            class_1299.field_6050,
            class_1299.field_22281,
            class_1299.field_25751,
            class_1299.field_21973,
            class_1299.field_23696,
            class_1299.field_6076,
            class_1299.field_6099,
            class_1299.field_6102,
            class_1299.field_6107,
        };
        int idx = random.nextInt(HOSTILES.length);
        @SuppressWarnings("unchecked")
        class_1299<? extends class_1588> picked = (class_1299<? extends class_1588>) HOSTILES[idx];
        return picked;
    }

    /**
     * Saves all three counters so their phase continues after the chunk reloads.
     */
    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("TickCounter", tickCounter);
        nbt.method_10569("SpawnTickCounter", spawnTickCounter);
        nbt.method_10569("SoundTickCounter", soundTickCounter);
    }

    /**
     * Keys that are missing fall back to 0 through orElse, so older data restarts the counters
     * from zero.
     */
    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        this.tickCounter = nbt.method_10550("TickCounter").orElse(0);
        this.spawnTickCounter = nbt.method_10550("SpawnTickCounter").orElse(0);
        this.soundTickCounter = nbt.method_10550("SoundTickCounter").orElse(0);
    }
}
