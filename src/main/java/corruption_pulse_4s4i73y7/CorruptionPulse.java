/*
 * Registers the mod's content and holds one shared set of marked positions. Static initializers
 * run first, in textual order: they register CORRUPTION_BLOCK under CORRUPTION_BLOCK_KEY, then a
 * block entity type built from CorruptionBlockEntity::new and that block. onInitialize runs later
 * and registers the ambience sound and the item, then adds the item to the group keyed by
 * class_7706.field_40197. markAsCorrupted, isCorrupted and clearCorrupted all work on one static
 * HashSet with no locking, and nothing in this class saves it.
 */
package corruption_pulse_4s4i73y7;

import corruption_pulse_4s4i73y7.block.CorruptionBlock;
import corruption_pulse_4s4i73y7.entity.CorruptionBlockEntity;
import corruption_pulse_4s4i73y7.item.CorruptionPulseItem;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CorruptionPulse implements ModInitializer {
	public static final String MOD_ID = "corruption-pulse-4s4i73y7";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Assigned only inside onInitialize, so it holds null until that runs; CorruptionBlockEntity
	 * reads it when it plays its ambience.
	 */
	public static class_3414 CORRUPTION_AMBIENCE;

	// Track corrupted positions for clearing
	private static final Set<class_2338> corruptedPositions = new HashSet<>();

	public static final class_5321<class_2248> CORRUPTION_BLOCK_KEY = class_5321.method_29179(class_7924.field_41254, class_2960.method_60655(MOD_ID, "corruption_pulse_4s4i73y7"));
	public static final class_2248 CORRUPTION_BLOCK = class_2378.method_39197(class_7923.field_41175, CORRUPTION_BLOCK_KEY, new CorruptionBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16009)
			.method_9629(3.0F, 6.0F)
			.method_9626(class_2498.field_11544)
			.method_9631(state -> 3)
			.method_63500(CORRUPTION_BLOCK_KEY)));

	public static final class_5321<class_2591<?>> CORRUPTION_BLOCK_ENTITY_TYPE_KEY = class_5321.method_29179(class_7924.field_41255, class_2960.method_60655(MOD_ID, "corruption_block_entity"));
	/**
	 * The builder pairs the type with CorruptionBlockEntity::new and CORRUPTION_BLOCK, and
	 * registers it under a key separate from the block's key.
	 */
	public static final class_2591<CorruptionBlockEntity> CORRUPTION_BLOCK_ENTITY_TYPE = class_2378.method_39197(class_7923.field_41181, CORRUPTION_BLOCK_ENTITY_TYPE_KEY,
			FabricBlockEntityTypeBuilder.create(CorruptionBlockEntity::new, CORRUPTION_BLOCK).build());

	public static class_1792 CORRUPTION_PULSE_ITEM;

	/**
	 * Applies the key to the settings with method_63686, builds the item with the factory and
	 * registers it under the same key, then returns that same instance so the caller can keep it.
	 */
	private static class_1792 registerItem(class_5321<class_1792> key, Function<class_1792.class_1793, class_1792> itemFactory, class_1792.class_1793 settings) {
		class_1792.class_1793 itemSettings = settings.method_63686(key);
		class_1792 item = itemFactory.apply(itemSettings);
		class_2378.method_39197(class_7923.field_41178, key, item);
		return item;
	}

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing Corruption Pulse Mod!");

		CORRUPTION_AMBIENCE = class_2378.method_10230(class_7923.field_41172, class_2960.method_60655(MOD_ID, "corruption_ambience"),
				class_3414.method_47908(class_2960.method_60655(MOD_ID, "corruption_ambience")));

		// Register items
		final class_5321<class_1792> CORRUPTION_PULSE_ITEM_KEY = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "corruption_pulse_4s4i73y7"));
		// The settings passed in already carry the key and method_7889(16), and both registerItem
		// and the factory apply them again with the same values.
		CORRUPTION_PULSE_ITEM = registerItem(CORRUPTION_PULSE_ITEM_KEY, 
			settings -> new CorruptionPulseItem(CORRUPTION_BLOCK, settings.method_7889(16)), 
			new class_1792.class_1793().method_63686(CORRUPTION_PULSE_ITEM_KEY).method_7889(16));

		// The listener adds the item each time the event fires for this group, not once at
		// registration.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(group -> {
			group.method_45421(CORRUPTION_PULSE_ITEM);
		});

		LOGGER.info("Corruption Pulse Mod initialized successfully!");
	}

	/**
	 * Stores the result of pos.method_10062() instead of pos itself, while isCorrupted and
	 * clearCorrupted look up the given pos directly, so matches depend on the equals and hashCode
	 * of class_2338; adding a position already present changes nothing.
	 */
	public static void markAsCorrupted(class_2338 pos) {
		corruptedPositions.add(pos.method_10062());
	}

	public static boolean isCorrupted(class_2338 pos) {
		return corruptedPositions.contains(pos);
	}

	/**
	 * Removing a position that was never marked leaves the set unchanged.
	 */
	public static void clearCorrupted(class_2338 pos) {
		corruptedPositions.remove(pos);
	}
}
