/*
 * Replaces FTB Ultimine's in-game shape outline with SubLevelOutlineRenderer's drawing whenever a
 * selection is active, reading the shadowed selection fields at the start of renderInGame.
 */
package com.dorvoro.mixin;

import com.dorvoro.client.SubLevelOutlineRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.ftb.mods.ftbultimine.client.FTBUltimineClient;

import java.util.List;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * remap = false makes Mixin match the target method and fields by their literal names.
 */
@Mixin(value = FTBUltimineClient.class, remap = false)
public abstract class FTBUltimineClientMixin {

    @Shadow private boolean pressed;
    @Shadow private boolean canUltimine;
    @Shadow private List<BlockPos> shapeBlocks;

    @Inject(method = "renderInGame", at = @At("HEAD"), cancellable = true)
    private void dorvoro$renderOnBodies(PoseStack poseStack, CallbackInfo ci) {
        // Returning without cancelling lets the original outline render unchanged when the key is
        // up, ultimining isn't allowed, or no blocks are selected.
        if (!pressed || !canUltimine || shapeBlocks == null || shapeBlocks.isEmpty()) return;
        // Only cancel the original render pass when our renderer reports it
        // drew the outline; otherwise fall through to the original.
        if (SubLevelOutlineRenderer.render(poseStack, shapeBlocks)) {
            ci.cancel();
        }
    }
}
