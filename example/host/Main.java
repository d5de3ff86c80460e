// The start: does the host's part (Fabric Loader and Minecraft) on the stand-ins in stubs/, and prints what the mod did.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import corruption_pulse_4s4i73y7.CorruptionPulse;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_1299;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class Main {
	/**
	 * startMod is called by main and by each test class. This flag limits the initializers to one
	 * run per JVM, while the mixin handler is still looked up on every call.
	 */
	private static boolean started;

	// As Fabric Loader does: runs fabric.mod.json's main, then client entrypoints (once); returns its mixin's handler.
	public static Method startMod() throws Exception {
		JsonObject mod = json("fabric.mod.json");
		if (!started) {
			((ModInitializer) entrypoint(mod, "main")).onInitialize();
			((ClientModInitializer) entrypoint(mod, "client")).onInitializeClient();
			started = true;
		}
		// Takes the first config in the mod's "mixins" array, then the first class listed in that
		// config, prefixed with the config's "package".
		JsonObject mixins = json(mod.getAsJsonArray("mixins").get(0).getAsString());
		Class<?> mixin = Class.forName(mixins.get("package").getAsString() + "." + mixins.getAsJsonArray("mixins").get(0).getAsString());
		// getDeclaredMethods returns methods in no fixed order, so the result is determined only
		// when the mixin declares a single @Inject method.
		for (Method handler : mixin.getDeclaredMethods()) {
			if (handler.isAnnotationPresent(Inject.class)) {
				// setAccessible lets Method.invoke call the handler even if it is not public.
				handler.setAccessible(true);
				return handler;
			}
		}
		throw new IllegalStateException(mixin + " has no injected handler");
	}

	public static JsonObject json(String resource) throws Exception {
		// A missing resource gives a null stream, and the InputStreamReader constructor then
		// throws a NullPointerException.
		try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/" + resource), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	public static Object entrypoint(JsonObject mod, String kind) throws Exception {
		String name = mod.getAsJsonObject("entrypoints").getAsJsonArray(kind).get(0).getAsString();
		// Every call creates a new instance through the no-argument constructor;
		// CorruptionPulseTest relies on this to run a second client initializer.
		return Class.forName(name).getDeclaredConstructor().newInstance();
	}

	// Calls the handler as Mixin does at the head of canSpawn: the value it set, or null where the host decides.
	public static Boolean canSpawn(Method handler, class_1299<?> type, class_3218 world, class_2338 pos) throws Exception {
		// The true argument makes the callback cancellable. In Mixin, setting a return value
		// cancels the callback, so isCancelled shows whether the handler made a decision.
		CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("canSpawn", true);
		// The handler is static (the receiver is null). Its arguments are the type, the world, the
		// reason, the position and a null last argument, followed by the callback.
		handler.invoke(null, type, world, class_3730.field_16469, pos, null, cir);
		return cir.isCancelled() ? cir.getReturnValue() : null;
	}

	// A circle of grass one block below center.
	public static void grass(class_1937 world, class_2338 center, int radius) {
		for (int x = -radius; x <= radius; x++) {
			for (int z = -radius; z <= radius; z++) {
				// This includes edge points such as (100, 0) for radius 100, because 10000 <=
				// 10000, but not (100, 1), because 10001 > 10000.
				if (x * x + z * z <= radius * radius) {
					world.method_8501(center.method_10069(x, -1, z), class_2246.field_10219.method_9564());
				}
			}
		}
	}

	// Uses the mod's item: places its block at pos.
	public static void place(class_1937 world, class_2338 pos) {
		// This depends on the mod's item being a class_1747. Writing its block's default state
		// into the stub world is what creates and registers the block entity's ticker.
		world.method_8501(pos, ((class_1747) CorruptionPulse.CORRUPTION_PULSE_ITEM).method_7711().method_9564());
	}

	private static String name(Class<?> holder, Object value) throws Exception {
		for (Field field : holder.getFields()) {
			// Fields are read with a null receiver, which works for the static constants in these
			// holder classes. The match is by identity, and a value with no matching field is
			// printed with String.valueOf.
			if (field.get(null) == value) return field.getName();
		}
		return String.valueOf(value);
	}

	public static void main(String[] args) throws Exception {
		// args[0] is the number of ticks; args[1] is the player's distance in blocks along +x from
		// the block.
		int ticks = Integer.parseInt(args[0]), distance = Integer.parseInt(args[1]);
		Method handler = startMod();
		System.out.println("Registered: " + class_7923.field_41175.method_10235() + class_7923.field_41181.method_10235()
				+ class_7923.field_41172.method_10235() + class_7923.field_41178.method_10235());
		FabricItemGroupEntries entries = new FabricItemGroupEntries();
		// Plays the host's role in building the creative group: it fires the group's event on
		// empty entries, so only listeners registered by the mod add items.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).invoker().modifyEntries(entries);
		var item = CorruptionPulse.CORRUPTION_PULSE_ITEM;
		System.out.println("Group " + class_7706.field_40197.method_29177() + ": " + entries.items.stream().map(class_7923.field_41178::method_10221).toList()
				+ "; item stacks to " + item.method_7882() + ", glint " + item.method_7886(new class_1799()));

		class_3218 world = new class_3218();
		class_2338 pos = new class_2338(0, 64, 0);
		grass(world, pos, 100);
		class_1657 player = new class_1657(false);
		// The player is centred in the block at (distance, 64, 0), at the same height as the
		// corruption block.
		player.method_5808(distance + 0.5, 64, 0.5, 0f, 0f);
		world.method_8649(player);
		place(world, pos);
		var blockEntity = world.method_8321(pos);
		System.out.println("Placed at " + pos + ", player " + distance + " blocks away: " + blockEntity.getClass().getName());
		for (int i = 0; i < ticks; i++) {
			world.method_18471();
		}

		Map<String, Integer> converted = new TreeMap<>();
		int marked = 0;
		class_2338 floor = pos.method_10074();
		// Scans the 201 × 201 layer at y 63. Positions outside the grass circle were never set and
		// read as air, so skipping grass and air leaves only the blocks that grass was turned
		// into.
		for (int x = -100; x <= 100; x++) {
			for (int z = -100; z <= 100; z++) {
				class_2338 at = pos.method_10069(x, -1, z);
				var block = world.method_8320(at).method_26204();
				if (block == class_2246.field_10219 || block == class_2246.field_10124) continue;
				converted.merge(name(class_2246.class, block), 1, Integer::sum);
				if (CorruptionPulse.isCorrupted(at)) {
					marked++;
					// floor ends as the last marked position in scan order. If nothing was marked
					// it stays at (0, 63, 0), which is then reported as clean.
					floor = at;
				}
			}
		}
		Map<String, Integer> particles = new TreeMap<>();
		for (class_3218.Particles shown : world.particles) {
			particles.merge(name(class_2398.class, shown.type()), shown.count(), Integer::sum);
		}
		System.out.println("After " + ticks + " ticks, grass became " + converted + ", " + marked + " positions marked corrupted; particles " + particles);
		for (class_3218.Sound sound : world.sounds) {
			System.out.printf("Sound %s at volume %.2f, pitch %.3f%n", sound.sound().method_14833(), sound.volume(), sound.pitch());
		}
		StringBuilder hostiles = new StringBuilder();
		for (class_1588 hostile : world.method_8390(class_1588.class, new class_238(pos).method_1014(100), e -> true)) {
			// The distance is the square root of the squared distance between the block positions
			// of the hostile's and the player's feet.
			hostiles.append(String.format(" %s %.1f", name(class_1299.class, hostile.method_5864()),
					Math.sqrt(hostile.method_24515().method_10262(player.method_24515()))));
		}
		System.out.println(world.sounds.size() + " sounds; hostiles spawned, with their distance from the player:" + hostiles);

		// Round trip: the counters written by the ticked entity are loaded into a fresh entity
		// made by the type's factory, and both tags' ints maps are printed so they can be
		// compared.
		var saved = blockEntity.method_38244(null);
		var loaded = CorruptionPulse.CORRUPTION_BLOCK_ENTITY_TYPE.method_11032(pos, world.method_8320(pos));
		loaded.method_58690(saved, null);
		System.out.println("Saved " + saved.ints() + ", loaded " + loaded.method_38244(null).ints());
		// The spawn check uses the block above floor, because the handler decides by the block
		// beneath the spawn position.
		System.out.println("Spawn rule above " + (CorruptionPulse.isCorrupted(floor) ? "corrupted " : "clean ") + floor
				+ ": field_6086 " + canSpawn(handler, class_1299.field_6086, world, floor.method_10084())
				+ ", field_6051 " + canSpawn(handler, class_1299.field_6051, world, floor.method_10084()) + " (null: the host decides)");
	}
}
