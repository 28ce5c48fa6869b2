/*
 * The mod loader builds this class through its container constructor, which hands the
 * DorvoRoConfig spec over so those values load as common settings.
 */
package com.dorvoro;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

/**
 * Mod entry point; registers the common config.
 */
@Mod(DorvoRo.MOD_ID)
public final class DorvoRo {

    public static final String MOD_ID = "dorvoro";

    public DorvoRo(ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, DorvoRoConfig.SPEC);
    }

}
