// Stand-in for NeoForge's ModContainer.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModContainer(String modId, Path gameDir) {

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        final Path file = gameDir.resolve("config/" + modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        // A missing file reads as empty and is not created, unlike NeoForge, which writes the
        // defaults.
        spec.acceptConfig(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING));
    }

}
