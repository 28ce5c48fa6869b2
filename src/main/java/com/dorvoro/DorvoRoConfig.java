package com.dorvoro;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * This mod's own common config. Values are read fresh on each use rather than cached.
 */
public final class DorvoRoConfig {

    public static final ModConfigSpec SPEC;

    /** Master switch for shapeless mode walking onto blocks on other ships that touch the mined one. */
    public static final ModConfigSpec.BooleanValue CROSS_BODY_ENABLED;

    /**
     * How far apart (in world units) block centres of two ships can be for their blocks to count as
     * touching, letting shapeless mode spread between them.
     */
    public static final ModConfigSpec.DoubleValue CROSS_BODY_TOLERANCE;

    static {
        final ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        CROSS_BODY_ENABLED = builder
            .comment("Let shapeless mode spread to other ships touching the mined one.")
            .define("cross_body_enabled", true);
        CROSS_BODY_TOLERANCE = builder
            .comment("Max distance between block centres of two ships to count as touching.")
            .defineInRange("cross_body_tolerance", 1.25, 0.5, 3.0);
        // Built last so every value defined above belongs to SPEC.
        SPEC = builder.build();
    }

    private DorvoRoConfig() {}

}
