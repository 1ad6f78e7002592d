/*
 * Shows a validation request on the receiving client as a six-message chat block: an opening rule,
 * a heading, the requesting player, the challenge name, a row of two buttons, and a closing rule.
 * The player's name and the teleport button both run /nation teleporter with that name. The
 * validate button runs /nation valider with the same name. The receiving player's client issues
 * these commands when they are clicked, so they run as that player.
 */
package com.meldatra.nationprogression.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * S2C : message chat quand un joueur demande la validation d'un défi.
 * Affiche le joueur et le défi
 * + bouton téléportation + bouton validation nation
 */
public record SPacketChatValidationRequest(String playerName, String challengeName)
        implements CustomPacketPayload {

    public static final Type<SPacketChatValidationRequest> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("nationprogression", "validation_request"));

    /**
     * Two UTF-8 strings are written in field order, playerName then challengeName, and the
     * constructor reference takes them in that same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SPacketChatValidationRequest> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, SPacketChatValidationRequest::playerName,
                    ByteBufCodecs.STRING_UTF8, SPacketChatValidationRequest::challengeName,
                    SPacketChatValidationRequest::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(SPacketChatValidationRequest packet, IPayloadContext ctx) {
        // The body is queued onto the client main thread before it touches chat.
        ctx.enqueueWork(() -> {
            // This is the local player, so the messages appear only in this client's chat and go
            // nowhere else.
            Player player = ctx.player();

            // These are legacy § formatting codes: §8 is dark grey and §m is strikethrough.
            // Together they turn the run of spaces into a horizontal rule.
            player.sendSystemMessage(Component.literal("§8§m                                                "));
            // §6 is gold, §b is aqua and §l is bold. The empty literal is a parent that each
            // styled part is appended to.
            player.sendSystemMessage(Component.literal("")
                    .append(Component.literal(" §6⬡ §b§lDEMANDE DE VALIDATION §6⬡")));
            // Clicking the name teleports, as the [TÉLÉPORTER] button does.
            player.sendSystemMessage(Component.literal("")
                    .append(Component.literal(" §7Joueur: §e" + packet.playerName())
                            .withStyle(s -> s.withClickEvent(new ClickEvent(
                                            ClickEvent.Action.RUN_COMMAND,
                                            "/nation teleporter " + packet.playerName()))
                                    .withHoverEvent(new HoverEvent(
                                    HoverEvent.Action.SHOW_TEXT,
                                    Component.literal("§7Clique pour te téléporter")
                            )))));
            // Plain text only: the challenge name reached the client as a flattened string.
            player.sendSystemMessage(Component.literal("")
                    .append(Component.literal(" §7Défi: §f" + packet.challengeName())));
            // Both buttons sit on one chat line, separated by two spaces. Each command carries
            // only the requester's name as its argument, not the challenge.
            player.sendSystemMessage(Component.literal("")
                    .append(Component.literal("      §6§l[⬡ TÉLÉPORTER]")
                            .withStyle(s -> s.withClickEvent(new ClickEvent(
                                            ClickEvent.Action.RUN_COMMAND,
                                            "/nation teleporter " + packet.playerName()))
                                    .withHoverEvent(new HoverEvent(
                                            HoverEvent.Action.SHOW_TEXT,
                                            Component.literal("§7Se téléporter directement vers §e" + packet.playerName())))
                            ))
                            .append(Component.literal("  "))
                            .append(Component.literal("§a§l[✔ VALIDER]")
                                    .withStyle(s -> s.withClickEvent(new ClickEvent(
                                                    ClickEvent.Action.RUN_COMMAND,
                                                    "/nation valider " + packet.playerName()))
                                            .withHoverEvent(new HoverEvent(
                                                    HoverEvent.Action.SHOW_TEXT,
                                                    Component.literal("§7Valider le défi de §e" + packet.playerName())))
                                    ))
                    );
            // A closing rule that matches the opening one, so the block stands apart from other
            // chat.
            player.sendSystemMessage(Component.literal("§8§m                                                "));
        });
    }
}
