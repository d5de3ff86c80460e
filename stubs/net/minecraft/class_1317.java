// Host stand-in for Minecraft's SpawnRestriction: only the target of SpawnRestrictionMixin; nothing applies mixins here.
package net.minecraft;

public class class_1317 {
}
