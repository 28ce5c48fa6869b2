package com.dorvoro.mixin;

import com.dorvoro.CrossBodyWalker;

import dev.ftb.mods.ftbultimine.api.shape.ShapeContext;
import dev.ftb.mods.ftbultimine.shape.ShapelessShape;

import java.util.HashSet;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixes into {@link ShapelessShape} so that, after its walk completes, the
 * found block set is extended across bodies by {@link CrossBodyWalker}.
 */
@Mixin(value = ShapelessShape.class, remap = false)
public abstract class ShapelessShapeMixin {

    /**
     * Injected at RETURN, so it runs only after walk has filled the found set, and receives that
     * same set and plant flag.
     */
    @Inject(method = "walk", at = @At("RETURN"))
    private void dorvoro$crossBodies(ShapeContext ctx, HashSet<BlockPos> found, boolean plant, CallbackInfo ci) {
        CrossBodyWalker.extend(ctx, found, plant);
    }
}
