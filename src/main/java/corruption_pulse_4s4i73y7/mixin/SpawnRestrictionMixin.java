package corruption_pulse_4s4i73y7.mixin;

import corruption_pulse_4s4i73y7.CorruptionPulse;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_2338;
import net.minecraft.class_3730;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides spawn restrictions on corrupted floors:
 *  - Four specific entity types are never allowed to spawn there.
 *  - All other monster-category mobs bypass the vanilla spawn restriction check.
 */
@Mixin(class_1317.class)
public abstract class SpawnRestrictionMixin {

    /**
     * HEAD and cancellable: a set return value replaces the vanilla check, and leaving it unset
     * keeps vanilla behaviour.
     */
    @Inject(method = "canSpawn", at = @At("HEAD"), cancellable = true)
    private static void corruption_pulse$allowAllHostileOnCorrupted(
            class_1299<?> type,
            class_5425 world,
            class_3730 spawnReason,
            class_2338 pos,
            class_5819 random,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Only the block below the spawn position matters, and uncorrupted floors get the
        // unchanged vanilla check.
        class_2338 floor = pos.method_10074();
        if (!CorruptionPulse.isCorrupted(floor)) return;

        // These entity types are denied on corrupted floors.
        if (type == class_1299.field_6086 || type == class_1299.field_6116 ||
            type == class_1299.field_38095 || type == class_1299.field_6119) {
            // This cancels the vanilla check, so these types stay denied even where vanilla would
            // allow them.
            cir.setReturnValue(false);
            return;
        }

        // All other monster-category mobs bypass the spawn restriction.
        if (type.method_5891() == class_1311.field_6302) {
            cir.setReturnValue(true);
        }
    }
}
