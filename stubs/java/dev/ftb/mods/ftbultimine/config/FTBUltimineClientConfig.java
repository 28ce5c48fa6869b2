// Stand-in for FTB Ultimine's client config.
package dev.ftb.mods.ftbultimine.config;

import java.util.function.Supplier;

public interface FTBUltimineClientConfig {
    /**
     * Fixed at 40 here; FTB Ultimine reads it from its client config.
     */
    Supplier<Integer> PREVIEW_LINE_ALPHA = () -> 40;
}
