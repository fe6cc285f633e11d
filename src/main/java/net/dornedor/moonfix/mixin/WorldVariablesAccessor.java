/*
 * Mixin accessor for the static clientSide field of WorldVariables; Mixin supplies the body at
 * load time, so the AssertionError is thrown only if the accessor is not applied.
 */
package net.dornedor.moonfix.mixin;

import net.mcreator.nomoon.network.NoMoonModVariables;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(NoMoonModVariables.WorldVariables.class)
public interface WorldVariablesAccessor {

    @Accessor("clientSide")
    static NoMoonModVariables.WorldVariables getClientSide() {
        throw new AssertionError();
    }
}
