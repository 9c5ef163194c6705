package com.dorlerex.locatorbarredo;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * The stone itself. Using it does one thing ({@link RevealManager#beginReveal}); everything else
 * here is bookkeeping around that.
 */
public class LocatorStoneItem extends Item {

    public LocatorStoneItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stone = player.getItemInHand(hand);
        // Client side returns SUCCESS without any checks. Every rule below is enforced only on the
        // server.
        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer user)) {
            return InteractionResult.SUCCESS;
        }

        // Refuse while the vanilla locator bar gamerule is off.
        if (!serverLevel.getGameRules().get(GameRules.LOCATOR_BAR)) {
            return refuse(user, "locatorbarredo.message.gamerule_disabled");
        }
        if (!Config.SUPPRESS_LOCATOR_BAR.get()) {
            return refuse(user, "locatorbarredo.message.not_suppressed");
        }
        // Checked before the cooldown, so a user mid-reveal is told it is active rather than shown
        // a timer.
        if (RevealManager.isRevealing(user)) {
            return refuse(user, "locatorbarredo.message.already_active");
        }
        if (StoneCooldown.isOnCooldown(user)) {
            return refuse(user, "locatorbarredo.message.on_cooldown", formatDuration(StoneCooldown.remainingTicks(user)));
        }
        if (!RevealManager.hasScanTargets(user)) {
            // Nobody to show: refuse instead of spending the cooldown on an empty bar.
            return refuse(user, "locatorbarredo.message.no_targets");
        }

        // Reached only after every refusal has passed, so a refused use costs neither cooldown nor
        // stone.
        RevealManager.beginReveal(user);

        int cooldown = Config.cooldownTicks();
        // With a 0 cooldown, neither StoneCooldown nor the hotbar tracker is touched.
        if (cooldown > 0) {
            StoneCooldown.apply(user, cooldown);
            // Mirrored onto the vanilla cooldown tracker so the item greys out in the hotbar;
            // it is re-applied from StoneCooldown on login.
            user.getCooldowns().addCooldown(stone, cooldown);
        }

        if (Config.CONSUME_ON_USE.get()) {
            // Consumed after the cooldown is set from this stack.
            stone.consume(1, player);
        }

        // A null player means everyone nearby hears it, the user included.
        level.playSound(
                null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 0.7F, 1.4F
        );

        return InteractionResult.SUCCESS;
    }

    private static InteractionResult refuse(ServerPlayer player, String key, Object... args) {
        player.sendOverlayMessage(Component.translatable(key, args));
        return InteractionResult.FAIL;
    }

    /** Ticks as something a human can act on: "4m 12s", or "8s" when it is almost up. */
    private static String formatDuration(int ticks) {
        // Integer division rounds down: 5040 ticks is 252 s, shown as "4m 12s". Anything under 20
        // ticks is clamped to "1s" instead of showing "0s".
        int seconds = Math.max(1, ticks / 20);
        int minutes = seconds / 60;
        int secondsPart = seconds % 60;
        return minutes > 0 ? minutes + "m " + secondsPart + "s" : secondsPart + "s";
    }
}
