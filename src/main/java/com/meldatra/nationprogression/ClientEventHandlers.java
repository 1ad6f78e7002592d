/*
 * Declares the client key mapping (default GLFW N key, nationprogression category) and polls it on
 * each key input event, sending a CPacketOpenNationScreen to the server when a press is waiting.
 * NationProgressionMod registers the mapping; this class only reads it.
 */
package com.meldatra.nationprogression;

import com.mojang.blaze3d.platform.InputConstants;
import com.meldatra.nationprogression.network.CPacketOpenNationScreen;
import com.meldatra.nationprogression.network.NetworkHandler;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = NationProgressionMod.MOD_ID, value = Dist.CLIENT)
public class ClientEventHandlers {

    public static final KeyMapping NATION_SCREEN_KEY = new KeyMapping(
            "key.nationprogression.open",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_N,
            "key.categories.nationprogression"
    );

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // consumeClick takes one queued press per call, so several quick presses send at most one
        // packet per key event.
        if (NATION_SCREEN_KEY.consumeClick()) {
            NetworkHandler.sendToServer(new CPacketOpenNationScreen());
        }
    }
}
