/*
 * Client-side effects driven by the no_moon world and player variables. Each end client tick
 * advances a looping icon counter and fades the local player's Change_Texture toward zero. Each
 * GUI render paints the screen black, cancels the GUI draw, or does both, depending on world
 * flags.
 */
package net.dornedor.moonfix.client;

import net.mcreator.nomoon.network.NoMoonModVariables;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ClientHUDHandler {
	
	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
	    if (event.phase != TickEvent.Phase.END) return;
	
	    Minecraft mc = Minecraft.getInstance();
	    if (mc.level == null || mc.player == null) return;
	
	    NoMoonModVariables.WorldVariables vars = NoMoonModVariables.WorldVariables.get(mc.level);
	
	    // Animate icon
	    vars.Icon_Tick += 1.0;
	    // The counter runs 1 to 30 and then resets to 0, a 31-tick loop.
	    if (vars.Icon_Tick > 30) vars.Icon_Tick = 0.0;
	
	    // Decay player texture
	    mc.player.getCapability(NoMoonModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(p -> {
	        if (p.Change_Texture > 0) {
	            // Starting from 1.0 this reaches zero in about ten ticks; the clamp keeps
	            // floating-point steps from leaving it below zero.
	            p.Change_Texture -= 0.1;
	            if (p.Change_Texture < 0) p.Change_Texture = 0;
	        }
	    });
	}
	
	@SubscribeEvent
	public static void onRenderHUD(RenderGuiEvent.Pre event) {
	    var mc = Minecraft.getInstance();
	    if (mc.level == null) return;
	
	    NoMoonModVariables.WorldVariables vars = NoMoonModVariables.WorldVariables.get(mc.level);
	
	    // Black HUI (fullscreen black)
	    if (vars.Black_HUI) {
	        // Fills the full scaled window with opaque black before the GUI layers draw.
	        event.getGuiGraphics().fill(0, 0,
	                mc.getWindow().getGuiScaledWidth(),
	                mc.getWindow().getGuiScaledHeight(),
	                0xFF000000);
	    }
	
	    // No crosshair mode
	    if (vars.No_Crosshair) {
	        // Cancelling the Pre event stops the whole GUI from drawing this frame, not only the
	        // crosshair.
	        event.setCanceled(true);
	    }
	}
}
