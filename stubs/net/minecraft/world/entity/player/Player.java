// Stand-in for Minecraft, which can't be had here: a player, with what the mod reads and sets on one.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.waypoints.Waypoint;

public class Player {
    private final UUID uuid;
    private final String name;
    protected Level level;
    private Vec3 position = Vec3.ZERO;
    /**
     * Set directly here; in Minecraft, isSpectator follows the player's game mode.
     */
    public boolean spectator;
    private final CompoundTag persistentData = new CompoundTag();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();

    /** The UUID follows from the name, as for a server in offline mode. */
    public Player(Level level, String name) {
        this.level = level;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        for (Holder<Attribute> holder : List.of(Attributes.WAYPOINT_TRANSMIT_RANGE, Attributes.WAYPOINT_RECEIVE_RANGE)) {
            attributes.put(holder, new AttributeInstance(holder.value().getDefaultValue()));
        }
    }

    public UUID getUUID() {
        return uuid;
    }

    /**
     * Plain name here, without the team formatting and hover text Minecraft adds.
     */
    public Component getDisplayName() {
        return Component.literal(name);
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public double getX() {
        return position.x();
    }

    public double getY() {
        return position.y();
    }

    public double getZ() {
        return position.z();
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public float distanceTo(Player other) {
        return (float) position.distanceTo(other.position);
    }

    public boolean isSpectator() {
        return spectator;
    }

    /**
     * Only the two waypoint ranges exist here, so any other attribute gives null.
     */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    /**
     * A hand that was never set gives null here, where Minecraft gives ItemStack.EMPTY.
     */
    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.get(hand);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public Waypoint.Icon waypointIcon() {
        return new Waypoint.Icon();
    }
}
