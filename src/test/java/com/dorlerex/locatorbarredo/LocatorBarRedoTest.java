/*
 * Drives the mod end to end: the static block builds the mod and registers its items once, then
 * each test starts a server on a new temporary world with Alex and Steve already in. Tests set
 * Config directly, use the stone, tick the server and read back what each player's connection
 * recorded. Each connection keeps its whole packet history, so the helpers return lists in send
 * order and tests index into them.
 */
package com.dorlerex.locatorbarredo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.protocol.game.ClientboundTrackedWaypointPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod loaded once as NeoForge loads it, then a fresh server on a fresh world for each test. */
class LocatorBarRedoTest {
    /**
     * One bus for the whole class, so the listeners the mod adds in the static block also answer
     * the creative tab events posted in later tests.
     */
    private static final IEventBus MOD_BUS = BusBuilder.builder().build();
    /**
     * Handed to every server the tests build; the first test reads from it the server config the
     * mod registered.
     */
    private static final ModContainer CONTAINER = new ModContainer(LocatorBarRedo.MODID);
    /**
     * Posted only once; the items registered through it are looked up by id in the first test.
     */
    private static final RegisterEvent REGISTRY = new RegisterEvent();
    /**
     * Id of the modifier the mod puts on both waypoint range attributes of a player it suppresses;
     * assertSuppressed looks for it.
     */
    private static final Identifier HIDE_ID = Identifier.fromNamespaceAndPath("locatorbarredo", "locator_bar_suppression");
    /**
     * Text form of the title timing packet that opens each announcement: 10 ticks fade in, 60
     * stay, 20 fade out.
     */
    private static final String TIMINGS = "ClientboundSetTitlesAnimationPacket[fadeIn=10, stay=60, fadeOut=20]";

    static {
        // Mirrors mod loading: the constructor registers the listeners, so RegisterEvent has to be
        // posted after it for the stone to be registered.
        new LocatorBarRedo(MOD_BUS, CONTAINER);
        MOD_BUS.post(REGISTRY);
    }

    /**
     * JUnit gives each test a new empty folder, so every server starts on a fresh world with no
     * serverconfig file unless a test writes one.
     */
    @TempDir
    Path world;
    private MinecraftServer server;
    /** At the origin; every player joins holding a stone. */
    private ServerPlayer alex;
    /** 50 blocks from Alex. */
    private ServerPlayer steve;

    @BeforeEach
    void startServer() {
        server = new MinecraftServer(world, CONTAINER);
        alex = join("Alex", Level.OVERWORLD, 0.5, 64, 0.5);
        // Steve is 30 blocks along x and 40 along z from Alex, so sqrt(30² + 40²) = 50.
        steve = join("Steve", Level.OVERWORLD, 30.5, 64, 40.5);
    }

    @AfterEach
    void stopServer() {
        server.stopServer();
    }

    @Test
    void loadingRegistersTheStoneAndTheServerConfig() {
        Item stone = REGISTRY.items.get(Identifier.fromNamespaceAndPath("locatorbarredo", "locator_stone"));
        assertInstanceOf(LocatorStoneItem.class, stone);
        assertEquals(1, stone.getDefaultMaxStackSize());
        assertEquals(Rarity.RARE, stone.getRarity());
        // The server config must sit on the container under the SERVER type; that is the one the
        // config test later sets from the world's serverconfig file.
        assertSame(Config.SPEC, CONTAINER.configs.get(ModConfig.Type.SERVER));
    }

    @Test
    void stoneIsListedInToolsAndUtilitiesOnly() {
        // Posts one event per tab and compares what the mod added: only tools and utilities may
        // list the stone, and exactly once.
        for (var tab : List.of(CreativeModeTabs.BUILDING_BLOCKS, CreativeModeTabs.TOOLS_AND_UTILITIES, CreativeModeTabs.COMBAT)) {
            List<Item> entries = MOD_BUS.post(new BuildCreativeModeTabContentsEvent(tab)).entries;
            assertEquals(tab == CreativeModeTabs.TOOLS_AND_UTILITIES ? List.of(ModItems.LOCATOR_STONE.get()) : List.of(), entries);
        }
    }

    @Test
    void usingTheStoneStartsAnAnnouncedRevealWithItsCooldown() {
        // Consumption is on, so the single stone in hand drops to a count of 0.
        Config.CONSUME_ON_USE.set(true);
        ItemStack stone = alex.getItemInHand(InteractionHand.MAIN_HAND);
        assertEquals(InteractionResult.SUCCESS, use(alex));
        assertTrue(RevealManager.isRevealing(alex));
        assertTrue(texts(steve).contains("ClientboundSetTitleTextPacket[text=Alex used a Locator Stone]"));
        // 6000 ticks is 300 seconds at 20 ticks a second; the mod's own counter and the vanilla
        // item cooldown must both hold it.
        assertEquals(6000, StoneCooldown.remainingTicks(alex));
        assertEquals(6000, alex.getCooldowns().lengths.get(stone.getItem()));
        assertEquals(0, stone.getCount());
        assertEquals(List.of(SoundEvents.BEACON_ACTIVATE), alex.level().playedSounds);

        // A client's level: the stone answers at once and starts nothing.
        assertEquals(InteractionResult.SUCCESS, stone.getItem().use(new Level(Level.OVERWORLD) { }, steve, InteractionHand.MAIN_HAND));
        // Steve already holds a stone, so this shows the client branch started no reveal for him.
        assertFalse(RevealManager.isRevealing(steve));
    }

    @Test
    void refusalsComeInOrderAndCostNothing() {
        // Steve leaves so that the last check finds nobody in range.
        server.getPlayerList().remove(steve);
        Config.CONSUME_ON_USE.set(true);
        // A one-second reveal ends within the 21 ticks run below, leaving only the cooldown.
        Config.REVEAL_DURATION_SECONDS.set(1);
        server.overworld().getGameRules().set(GameRules.LOCATOR_BAR, false);
        Config.SUPPRESS_LOCATOR_BAR.set(false);
        RevealManager.beginReveal(alex);
        // 5040 + 21 ticks: after tick(21), 5040 remain, which is 252 seconds and reads as 4m 12s.
        StoneCooldown.apply(alex, 5040 + 21);

        // Each setting changed in turn uncovers the next refusal, so the asserted order is the
        // order the stone checks: game rule, suppression off, an active reveal, cooldown, then no
        // one in range.
        assertRefused("The locator bar is turned off on this server.");
        server.overworld().getGameRules().set(GameRules.LOCATOR_BAR, true);
        assertRefused("The locator bar is not hidden here, so the stone has nothing to reveal.");
        Config.SUPPRESS_LOCATOR_BAR.set(true);
        assertRefused("Your Locator Stone is already active.");
        tick(21);
        assertRefused("The Locator Stone is recharging: 4m 12s left.");
        // 179 ticks is 8.95 seconds and reads 8s, while 19 ticks, 0.95 seconds, reads 1s, so a
        // last part-second never shows as 0s.
        StoneCooldown.apply(alex, 179);
        assertRefused("The Locator Stone is recharging: 8s left.");
        StoneCooldown.apply(alex, 19);
        assertRefused("The Locator Stone is recharging: 1s left.");
        StoneCooldown.apply(alex, 0);
        assertRefused("Nobody is in range to reveal.");

        // Nothing was spent: no reveal, no cooldown in either place, and the stone still in hand
        // even with CONSUME_ON_USE on.
        assertFalse(RevealManager.isRevealing(alex));
        assertEquals(0, StoneCooldown.remainingTicks(alex));
        assertTrue(alex.getCooldowns().lengths.isEmpty());
        assertEquals(1, alex.getItemInHand(InteractionHand.MAIN_HAND).getCount());
    }

    @Test
    void aRevealingUserIsSentEveryScannablePlayer() {
        use(alex);
        tick(1);
        // Steve at (30.5, 64, 40.5) floors to block (30, 64, 40).
        assertEquals(List.of(new BlockPos(30, 64, 40)), markers(alex, steve));
    }

    @Test
    void scanLeavesOutOtherDimensionsSpectatorsHiddenAndFarPlayers() {
        // Each extra player fails one scan rule: Noor is in the Nether, Sam a spectator, Hana's
        // transmit range is scaled by 1 + (-1) = 0, and Fay is 1000 blocks out against a radius of
        // 100.
        ServerPlayer noor = join("Noor", Level.NETHER, 0.5, 64, 0.5);
        ServerPlayer sam = join("Sam", Level.OVERWORLD, 1.5, 64, 0.5);
        sam.spectator = true;
        ServerPlayer hana = join("Hana", Level.OVERWORLD, 2.5, 64, 0.5);
        hana.getAttribute(Attributes.WAYPOINT_TRANSMIT_RANGE).addOrUpdateTransientModifier(modifier("hide", Operation.ADD_MULTIPLIED_TOTAL, -1));
        ServerPlayer fay = join("Fay", Level.OVERWORLD, 1000.5, 64, 0.5);
        Config.REVEAL_RADIUS.set(100);
        use(alex);
        tick(1);
        for (ServerPlayer left : List.of(noor, sam, hana, fay)) {
            assertEquals(List.of(), markers(alex, left));
        }
        assertEquals(1, markers(alex, steve).size());

        // A radius of 0 drops the distance check, so Fay, 1000 blocks off, shows up on the next
        // tick.
        Config.REVEAL_RADIUS.set(0);
        tick(1);
        assertEquals(1, markers(alex, fay).size());
    }

    @Test
    void markersFollowTheScanPrecision() {
        // Steve sits 100 blocks east and only 0.3 off along z, about 0.17 degrees from due east,
        // which rounds to due east in half-degree steps.
        steve.setPos(100.5, 64, 0.8);
        use(alex);
        tick(1);
        // Changing the precision mid-reveal sends a new marker on the next tick, so the list ends
        // with one marker per precision.
        Config.SCAN_PRECISION.set(Config.Precision.CHUNK);
        tick(1);
        Config.SCAN_PRECISION.set(Config.Precision.DIRECTION);
        tick(1);
        List<Object> markers = markers(alex, steve);
        assertEquals(new BlockPos(100, 64, 0), markers.get(0));
        // Block x 100 divided by 16 and floored gives chunk 6.
        assertEquals(new ChunkPos(6, 0), markers.get(1));
        // Due east of Alex, in half-degree steps.
        assertEquals((float) (1.5 * Math.PI), (float) markers.get(2), 1e-5f);
    }

    @Test
    void inaccuracyBelowFourIsExactElseHeldBetweenFourAndItsBlocks() {
        // 3 is under 4, so the marker stays on Steve's exact block.
        Config.SCAN_INACCURACY_BLOCKS.set(3);
        use(alex);
        tick(1);
        assertEquals(List.of(new BlockPos(30, 64, 40)), markers(alex, steve));

        Config.SCAN_INACCURACY_BLOCKS.set(20);
        tick(41);
        // The markers sent after the change all carry one position, so the offset is kept between
        // sends.
        List<Object> held = markers(alex, steve).subList(1, 4);
        assertEquals(1, new HashSet<>(held).size());
        BlockPos pos = (BlockPos) held.get(0);
        double distance = Math.hypot(pos.getX() - 30, pos.getZ() - 40);
        // The 0.8 allowed past 4 and 20 covers flooring: Steve's point (30.5, 40.5) lies about
        // 0.71 blocks from the block corner (30, 40) measured here.
        assertTrue(distance > 4 - 0.8 && distance < 20 + 0.8, "offset " + distance);
        assertEquals(64, pos.getY());
        // The user's own exposure is exact.
        assertEquals(new BlockPos(0, 64, 0), markers(steve, alex).get(0));
    }

    @Test
    void anUnchangedMarkerWaitsForTheResendEveryTwentyTicks() {
        use(alex);
        // The first marker goes out on tick 1; with nothing changed, the second is not sent until
        // tick 20.
        tick(19);
        assertEquals(1, markers(alex, steve).size());
        tick(1);
        assertEquals(2, markers(alex, steve).size());
        // A one-block move changes the marker, so it goes out on the very next tick without
        // waiting.
        steve.setPos(31.5, 64, 40.5);
        tick(1);
        assertEquals(new BlockPos(31, 64, 40), markers(alex, steve).get(2));
    }

    @Test
    void othersInTheUsersDimensionAndRadiusAreSentTheUser() {
        ServerPlayer noor = join("Noor", Level.NETHER, 0.5, 64, 0.5);
        ServerPlayer fay = join("Fay", Level.OVERWORLD, 1000.5, 64, 0.5);
        Config.REVEAL_RADIUS.set(100);
        use(alex);
        tick(1);
        // Steve, in Alex's dimension and within 100 blocks, gets Alex's exact block; Noor in the
        // Nether and Fay 1000 blocks off get nothing.
        assertEquals(List.of(new BlockPos(0, 64, 0)), markers(steve, alex));
        assertEquals(List.of(), markers(noor, alex));
        assertEquals(List.of(), markers(fay, alex));

        // Turning this off mid-reveal removes the marker the others already had.
        Config.REVEAL_USER_TO_OTHERS.set(false);
        tick(1);
        assertEquals(List.of(alex.getUUID()), removals(steve));
    }

    @Test
    void anOfflineUserIsExposedAtTheCentreOfTheBlockLastSeen() {
        Config.EXPOSURE_PRECISION.set(Config.Precision.DIRECTION);
        // The direction is taken to the centre of block (0, 64, 0), (0.5, 0.5), which lies
        // straight along -z from Steve and reads as π; aiming at x 0.9 would be off by atan(0.4 /
        // 10), about 0.04 radians, far outside the 1e-5 tolerance.
        alex.setPos(0.9, 64, 0.5);
        steve.setPos(0.5, 64, 10.5);
        use(alex);
        tick(1);
        server.getPlayerList().remove(alex);
        tick(1);
        List<Object> markers = markers(steve, alex);
        assertEquals((float) Math.PI, (float) markers.get(markers.size() - 1), 1e-5f);
    }

    @Test
    void theRevealEndsOnTheTickAfterZeroAndTakesItsMarkers() {
        Config.REVEAL_DURATION_SECONDS.set(1);
        use(alex);
        // One second is 20 ticks: the reveal is still on after tick 20 and ends on tick 21, which
        // tells Alex and removes the markers on both sides.
        tick(20);
        assertTrue(RevealManager.isRevealing(alex));
        tick(1);
        assertFalse(RevealManager.isRevealing(alex));
        assertEquals("Your Locator Stone has gone dark.", overlay(alex));
        assertEquals(List.of(steve.getUUID()), removals(alex));
        assertEquals(List.of(alex.getUUID()), removals(steve));
    }

    @Test
    void everyoneIsToldWithCoordinatesOnlyInTheUsersDimension() {
        // Noor's position floors to 8, 40, -4; Bo shares her dimension and gets it in subtitle and
        // chat, while Alex in the Overworld gets neither.
        ServerPlayer noor = join("Noor", Level.NETHER, 8.5, 40, -3.5);
        ServerPlayer bo = join("Bo", Level.NETHER, 20.5, 40, 0.5);
        use(noor);
        // Each announcement arrives in this order: timings, subtitle, title, chat.
        assertEquals(List.of(TIMINGS, "ClientboundSetSubtitleTextPacket[text=The Nether at 8, 40, -4]",
                "ClientboundSetTitleTextPacket[text=Noor used a Locator Stone]",
                "ClientboundSystemChatPacket[content=Noor used a Locator Stone at 8, 40, -4 in The Nether, overlay=false]"), texts(bo));
        assertEquals(List.of(TIMINGS, "ClientboundSetSubtitleTextPacket[text=Somewhere in The Nether]",
                "ClientboundSetTitleTextPacket[text=Noor used a Locator Stone]",
                "ClientboundSystemChatPacket[content=Noor used a Locator Stone, overlay=false]"), texts(alex));
    }

    @Test
    void announcementLeavesOutCoordinatesAndChatWhenSetTo() {
        Config.BROADCAST_COORDINATES.set(false);
        use(alex);
        assertEquals(List.of(TIMINGS, "ClientboundSetSubtitleTextPacket[text=Somewhere in Overworld]",
                "ClientboundSetTitleTextPacket[text=Alex used a Locator Stone]",
                "ClientboundSystemChatPacket[content=Alex used a Locator Stone, overlay=false]"), texts(steve));

        // Alex's list already holds the four packets of his own announcement, so Steve's starts at
        // index 4; with chat off it is three packets, seven in all.
        Config.BROADCAST_TO_CHAT.set(false);
        use(steve);
        assertEquals(List.of(TIMINGS, "ClientboundSetSubtitleTextPacket[text=Somewhere in Overworld]",
                "ClientboundSetTitleTextPacket[text=Steve used a Locator Stone]"), texts(alex).subList(4, 7));
        assertEquals(7, texts(alex).size());
    }

    @Test
    void suppressionFollowsLoginRespawnDimensionChangeAndTheConfig() {
        assertSuppressed(alex, true);
        // A respawn builds a new player object, and the modifier has to be put on that one as
        // well.
        ServerPlayer respawned = server.getPlayerList().respawn(alex);
        assertSuppressed(respawned, true);

        Config.SUPPRESS_LOCATOR_BAR.set(false);
        // With the config off, a dimension change leaves Steve unsuppressed at once, while players
        // who stayed put lose the modifier only within the next 20 ticks.
        steve.changeDimension(server.getLevel(Level.NETHER));
        assertSuppressed(steve, false);
        tick(20);
        assertSuppressed(respawned, false);
        // Turning it back on reaches both players within 20 ticks as well.
        Config.SUPPRESS_LOCATOR_BAR.set(true);
        tick(20);
        assertSuppressed(steve, true);
        assertSuppressed(respawned, true);
    }

    @Test
    void hiddenByVanillaFoldsOtherModifiersLikeTheGameAndSkipsOurs() {
        // Alex carries the mod's own suppression modifier yet is not counted as hidden, so that
        // modifier is left out of the fold.
        assertFalse(WaypointSuppressor.isHiddenByVanilla(alex));
        assertTrue(hiddenWith(modifier("add", Operation.ADD_VALUE, -60_000_000)));
        // Multiplied-base takes the value after additions, and sums.
        assertFalse(hiddenWith(modifier("add", Operation.ADD_VALUE, -30_000_000), modifier("base", Operation.ADD_MULTIPLIED_BASE, -0.75)));
        // Two -0.5 multiplied-base amounts sum to a factor of 1 - 1 = 0, which hides.
        assertTrue(hiddenWith(modifier("base", Operation.ADD_MULTIPLIED_BASE, -0.5), modifier("base2", Operation.ADD_MULTIPLIED_BASE, -0.5)));
        // Multiplied-total compounds.
        assertFalse(hiddenWith(modifier("total", Operation.ADD_MULTIPLIED_TOTAL, -0.5), modifier("total2", Operation.ADD_MULTIPLIED_TOTAL, -0.5)));
    }

    @Test
    void cooldownOutlivesDeathAndRelog() {
        use(alex);
        tick(100);
        ServerPlayer respawned = server.getPlayerList().respawn(alex);
        // 6000 - 100 ticks leaves 5900, carried over to the respawned player.
        assertEquals(5900, StoneCooldown.remainingTicks(respawned));
        server.getPlayerList().remove(respawned);
        server.getPlayerList().placeNewPlayer(respawned);
        // After the relog the same 5900 is back on the vanilla item cooldown.
        assertEquals(5900, respawned.getCooldowns().lengths.get(ModItems.LOCATOR_STONE.get()));
    }

    @Test
    void receiversAreResetOnRespawnAndDimensionChangeAndForgottenOnLogout() {
        use(alex);
        tick(1);
        ServerPlayer respawned = server.getPlayerList().respawn(steve);
        // Respawning removes Alex's marker from Steve, and a fresh one follows on the next tick.
        assertEquals(List.of(alex.getUUID()), removals(respawned));
        tick(1);
        assertEquals(1, markers(respawned, alex).size());

        server.getPlayerList().remove(respawned);
        server.getPlayerList().placeNewPlayer(respawned);
        tick(1);
        // Rejoining sends the marker again, raising the count to 2.
        assertEquals(2, markers(respawned, alex).size());

        respawned.changeDimension(server.getLevel(Level.NETHER));
        tick(1);
        // Moving to the Nether removes the marker a second time and sends none, since Steve has
        // left Alex's dimension.
        assertEquals(List.of(alex.getUUID(), alex.getUUID()), removals(respawned));
        assertEquals(2, markers(respawned, alex).size());

        server.stopServer();
        // Stopping the server ends Alex's reveal.
        assertFalse(RevealManager.isRevealing(alex));
    }

    @Test
    void serverConfigFileSetsValuesInRangeElseDefaults() throws IOException {
        // The path lies under the world folder, which the server built below reads when it starts.
        Path file = world.resolve("serverconfig/locatorbarredo-server.toml");
        Files.createDirectories(file.getParent());
        // In-range values are kept; 90000 seconds is out of range and NOWHERE names no precision,
        // so those fall back to 300 and EXACT, and the unset duration stays at 10.
        Files.writeString(file, "scanPrecision = \"CHUNK\"\nrevealRadius = 100\ncooldownSeconds = 90000\n"
                + "exposurePrecision = \"NOWHERE\"\nconsumeOnUse = true\n");
        server = new MinecraftServer(world, CONTAINER);
        assertEquals(Config.Precision.CHUNK, Config.SCAN_PRECISION.get());
        assertEquals(100, Config.REVEAL_RADIUS.get());
        assertEquals(300, Config.COOLDOWN_SECONDS.get());
        assertEquals(Config.Precision.EXACT, Config.EXPOSURE_PRECISION.get());
        assertTrue(Config.CONSUME_ON_USE.get());
        assertEquals(10, Config.REVEAL_DURATION_SECONDS.get());
    }

    @Test
    void everyTextTheCodeUsesAndTheItemAssetsResolve() throws IOException {
        Set<String> keys = new HashSet<>(Set.of("item.locatorbarredo.locator_stone"));
        // The relative path means the tests have to run from the project root.
        try (var sources = Files.list(Path.of("src/main/java/com/dorlerex/locatorbarredo"))) {
            for (Path source : sources.filter(path -> path.toString().endsWith(".java")).toList()) {
                // Picks up every string literal in the main sources that starts with
                // locatorbarredo. followed by lowercase letters, underscores and dots.
                Matcher key = Pattern.compile("\"(locatorbarredo\\.[a-z_.]+)\"").matcher(Files.readString(source));
                while (key.find()) {
                    keys.add(key.group(1));
                }
            }
        }
        // The item name plus eleven keys from the sources; adding or dropping a key fails here
        // until this count changes.
        assertEquals(12, keys.size());
        for (String key : keys) {
            // Five arguments fill any placeholders; an untranslated key reads back as itself, so
            // equality means its lang entry is missing.
            assertNotEquals(key, Component.translatable(key, 1, 2, 3, 4, 5).getString());
        }
        for (String asset : List.of("items/locator_stone.json", "models/item/locator_stone.json", "textures/item/locator_stone.png")) {
            assertNotNull(getClass().getResource("/assets/locatorbarredo/" + asset), asset);
        }
    }

    private ServerPlayer join(String name, ResourceKey<Level> dimension, double x, double y, double z) {
        // Every player gets a stone in the main hand before being placed in the player list.
        ServerPlayer player = new ServerPlayer(server.getLevel(dimension), name);
        player.setPos(x, y, z);
        player.setItemInHand(InteractionHand.MAIN_HAND, ModItems.LOCATOR_STONE.get().getDefaultInstance());
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    private static InteractionResult use(ServerPlayer player) {
        // Uses whatever the main hand holds, with the player's own level.
        return player.getItemInHand(InteractionHand.MAIN_HAND).getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
    }

    private void assertRefused(String message) {
        // Checks the FAIL result and the latest overlay line together, so an earlier message
        // cannot pass.
        assertEquals(InteractionResult.FAIL, use(alex));
        assertEquals(message, overlay(alex));
    }

    private static void assertSuppressed(ServerPlayer player, boolean suppressed) {
        // Suppression has to put the same id on both the transmit and the receive range.
        assertEquals(suppressed, player.getAttribute(Attributes.WAYPOINT_TRANSMIT_RANGE).hasModifier(HIDE_ID));
        assertEquals(suppressed, player.getAttribute(Attributes.WAYPOINT_RECEIVE_RANGE).hasModifier(HIDE_ID));
    }

    private boolean hiddenWith(AttributeModifier... modifiers) {
        // Tess is never placed in the player list; the given modifiers go on her transmit range
        // alone.
        ServerPlayer player = new ServerPlayer(server.overworld(), "Tess");
        for (AttributeModifier modifier : modifiers) {
            player.getAttribute(Attributes.WAYPOINT_TRANSMIT_RANGE).addOrUpdateTransientModifier(modifier);
        }
        return WaypointSuppressor.isHiddenByVanilla(player);
    }

    private static AttributeModifier modifier(String path, Operation operation, double amount) {
        // The othermod namespace keeps these ids apart from the mod's own HIDE_ID.
        return new AttributeModifier(Identifier.fromNamespaceAndPath("othermod", path), amount, operation);
    }

    /** What the player was sent, each packet as text. */
    private static List<String> texts(ServerPlayer player) {
        // Relies on each packet's text form, in which components print their English text.
        return player.connection.sent.stream().map(Object::toString).toList();
    }

    private static String overlay(ServerPlayer player) {
        List<ClientboundSystemChatPacket> overlays = player.connection.sent.stream()
                .filter(packet -> packet instanceof ClientboundSystemChatPacket chat && chat.overlay())
                .map(ClientboundSystemChatPacket.class::cast).toList();
        // The most recent overlay line; throws if the player was never sent one.
        return overlays.get(overlays.size() - 1).content().getString();
    }

    /** Where each marker of the subject sent to the receiver put it. */
    private static List<Object> markers(ServerPlayer receiver, ServerPlayer subject) {
        // TRACK packets for the subject's UUID, in send order across the whole test.
        return waypoints(receiver, ClientboundTrackedWaypointPacket.Operation.TRACK).stream()
                .filter(packet -> packet.id().equals(subject.getUUID()))
                .map(ClientboundTrackedWaypointPacket::target).toList();
    }

    /** Whose markers were removed from the receiver, in order. */
    private static List<UUID> removals(ServerPlayer receiver) {
        // Removals of any subject, taken from UNTRACK packets.
        return waypoints(receiver, ClientboundTrackedWaypointPacket.Operation.UNTRACK).stream()
                .map(ClientboundTrackedWaypointPacket::id).toList();
    }

    private static List<ClientboundTrackedWaypointPacket> waypoints(ServerPlayer receiver, ClientboundTrackedWaypointPacket.Operation operation) {
        return receiver.connection.sent.stream()
                .filter(packet -> packet instanceof ClientboundTrackedWaypointPacket waypoint && waypoint.operation() == operation)
                .map(ClientboundTrackedWaypointPacket.class::cast).toList();
    }
}
