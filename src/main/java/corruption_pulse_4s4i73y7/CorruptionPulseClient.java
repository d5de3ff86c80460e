/*
 * Client entry point with an empty initializer, limited to the client environment by its
 * annotation.
 */
package corruption_pulse_4s4i73y7;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class CorruptionPulseClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
