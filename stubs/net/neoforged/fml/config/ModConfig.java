// Stand-in for NeoForge's ModConfig: a config registered by a mod, with its type and file name.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type type, ModConfigSpec spec, String fileName) {
    public enum Type { SERVER }
}
