/*
 * Announces a stone activation to every online player as a title, a subtitle and, if chat
 * broadcasting is on, a chat line naming the user. The coordinates setting picks between the
 * variants with and without coordinates. Viewers outside the user's dimension always get the
 * variants without coordinates. All variants share one dimension label, which dimensionName builds
 * from the level identifier's path.
 */
package com.dorlerex.locatorbarredo;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * Announces a Locator Stone activation to every player on the server, as a title and
 * optionally in chat.
 */
public final class Announcer {

    /**
     * Only static methods are used, so the class is never instantiated.
     */
    private Announcer() {
    }

    public static void announce(ServerPlayer user) {
        // Read once before the loop, so every viewer in the user's dimension gets the same
        // variant.
        boolean coordinates = Config.BROADCAST_COORDINATES.get();
        // Integer block coordinates at the moment of use; these are the numbers shown in the
        // subtitle and chat.
        BlockPos pos = user.blockPosition();
        Component dimension = dimensionName(user);

        Component title = Component.translatable("locatorbarredo.broadcast.title", user.getDisplayName())
                .withStyle(ChatFormatting.GOLD);
        // The argument order differs per key: the subtitle takes the dimension and then x, y, z,
        // while the chat key takes the name, then x, y, z, then the dimension. Each order has to
        // match its translation's placeholders.
        Component subtitle = coordinates
                ? Component.translatable("locatorbarredo.broadcast.subtitle", dimension, pos.getX(), pos.getY(), pos.getZ())
                .withStyle(ChatFormatting.YELLOW)
                : Component.translatable("locatorbarredo.broadcast.subtitle.nocoords", dimension)
                .withStyle(ChatFormatting.YELLOW);

        Component chat = coordinates
                ? Component.translatable("locatorbarredo.broadcast.chat",
                user.getDisplayName(), pos.getX(), pos.getY(), pos.getZ(), dimension)
                : Component.translatable("locatorbarredo.broadcast.chat.nocoords", user.getDisplayName());
        // chat is typed as Component, so copy() is needed to get a styleable MutableComponent.
        // This colours whichever branch was chosen gold.
        chat = chat.copy().withStyle(ChatFormatting.GOLD);

        // Players in another dimension always get the variants without coordinates.
        Component elsewhereTitle = Component.translatable("locatorbarredo.broadcast.title", user.getDisplayName())
                .withStyle(ChatFormatting.GOLD);
        Component elsewhereSubtitle = Component.translatable("locatorbarredo.broadcast.subtitle.nocoords", dimension)
                .withStyle(ChatFormatting.YELLOW);
        Component elsewhereChat = Component.translatable("locatorbarredo.broadcast.chat.nocoords", user.getDisplayName())
                .withStyle(ChatFormatting.GOLD);

        boolean toChat = Config.BROADCAST_TO_CHAT.get();

        // Includes the user themself.
        for (ServerPlayer viewer : user.level().getServer().getPlayerList().getPlayers()) {
            // Reference comparison works because the server keeps one ServerLevel per dimension.
            boolean sameDimension = viewer.level() == user.level();

            // Title timings are sent to each viewer before the subtitle and title themselves.
            viewer.connection.send(new ClientboundSetTitlesAnimationPacket(FADE_IN_TICKS, STAY_TICKS, FADE_OUT_TICKS));
            // The subtitle has to reach the client before the title, because the title packet is
            // what puts both on screen. The other order would show the previous subtitle.
            viewer.connection.send(new ClientboundSetSubtitleTextPacket(sameDimension ? subtitle : elsewhereSubtitle));
            viewer.connection.send(new ClientboundSetTitleTextPacket(sameDimension ? title : elsewhereTitle));
            if (toChat) {
                viewer.sendSystemMessage(sameDimension ? chat : elsewhereChat);
            }
        }
    }

    /**
     * At 20 ticks per second the title fades in over 0.5 s, stays 3 s and fades out over 1 s, 4.5
     * s in all.
     */
    private static final int FADE_IN_TICKS = 10;
    private static final int STAY_TICKS = 60;
    private static final int FADE_OUT_TICKS = 20;

    /** A readable name for the dimension the player stands in — "Overworld", not "overworld". */
    private static Component dimensionName(ServerPlayer player) {
        // Only the path is used and the namespace is dropped. For example, "minecraft:the_nether"
        // splits into "the" and "nether" and becomes "The Nether".
        Identifier id = player.level().dimension().identifier();
        StringBuilder name = new StringBuilder(id.getPath().length());
        for (String word : id.getPath().split("_")) {
            // Skips the empty pieces left by a leading or doubled underscore, so "a__b" gives "A
            // B" with a single space.
            if (word.isEmpty()) continue;
            if (!name.isEmpty()) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0)))
                    .append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        // Falls back to the full identifier string when no segment had any letters to capitalise.
        return Component.literal(name.isEmpty() ? id.toString() : name.toString());
    }
}
