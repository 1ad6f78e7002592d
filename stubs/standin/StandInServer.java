// Stand-in for NeoForge's loader and for a Minecraft server with its players' clients: loads the mod, then runs console lines.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import dev.ftb.mods.ftbchunks.api.ChunkTeamData;
import dev.ftb.mods.ftbchunks.api.ClaimResult;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftbchunks.data.ClaimedChunkManagerImpl;
import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class StandInServer {
    private static final IEventBus MOD_BUS = BusBuilder.builder().build();
    private static final ModContainer CONTAINER = new ModContainer();
    private static List<KeyMapping> keyMappings;

    public final MinecraftServer server;
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    /** Args: the world dir (default world/). Reads console lines until the end of input or "stop". */
    public static void main(String[] args) throws Exception {
        StandInServer standIn = start(Path.of(args.length > 0 ? args[0] : "world"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                standIn.run(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        standIn.stop();
    }

    /** Loads the mod on the first start in this JVM, then starts a server on the world dir. */
    public static synchronized StandInServer start(Path worldDir) throws Exception {
        if (keyMappings == null) loadMod();
        return new StandInServer(worldDir);
    }

    /** As FML: mixins, the @Mod class with its mod bus and container, @EventBusSubscriber classes, then registration events. */
    private static void loadMod() throws Exception {
        ClassLoader loader = StandInServer.class.getClassLoader();
        Config modsToml = new TomlParser().parse(loader.getResource("META-INF/neoforge.mods.toml"));
        for (Config mixins : modsToml.<List<Config>>get("mixins")) Mixins.apply(mixins.get("config"));

        Path classes = Path.of(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = classes.relativize(file).toString().replace(File.separatorChar, '.');
                found.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        for (Class<?> c : found) {
            // Only a constructor taking (IEventBus, ModContainer) is looked for; FML also accepts
            // @Mod constructors with fewer of these or with a Dist parameter.
            if (c.isAnnotationPresent(Mod.class)) c.getConstructor(IEventBus.class, ModContainer.class).newInstance(MOD_BUS, CONTAINER);
        }
        for (Class<?> c : found) {
            // Each annotated class joins the game bus whatever its Dist values and modid say; FML
            // registers only classes marked for the running side.
            if (c.isAnnotationPresent(EventBusSubscriber.class)) NeoForge.EVENT_BUS.register(c);
        }
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
        keyMappings = MOD_BUS.post(new RegisterKeyMappingsEvent()).getMappings();
    }

    /** Server configs, ServerAboutToStartEvent, commands, the FTB managers, then ServerStartedEvent. */
    private StandInServer(Path worldDir) {
        server = new MinecraftServer(worldDir);
        for (ModConfig config : CONTAINER.getConfigs()) {
            Path file = worldDir.resolve("serverconfig").resolve(config.fileName());
            // A missing file leaves each value at its default and no file is written, and
            // out-of-range values are not written back corrected; NeoForge creates or corrects the
            // server config file.
            config.spec().acceptConfig(Files.exists(file) ? new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR) : Config.inMemory());
        }
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        TeamManager teams = server.getDataStorage().computeIfAbsent(new SavedData.Factory<>(TeamManager::new, TeamManager::load), "ftbteams");
        FTBTeamsAPI.api().setManager(teams);
        teams.start(server);
        FTBChunksAPI.api().setManager(server.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(ClaimedChunkManagerImpl::new, ClaimedChunkManagerImpl::load), "ftbchunks"));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    /** Saves the world's data; the FTB managers are unloaded. */
    public void stop() {
        server.getDataStorage().save();
        FTBTeamsAPI.api().setManager(null);
        FTBChunksAPI.api().setManager(null);
    }

    /** Runs one console line (see the README). */
    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        String rest = w.length > 2 ? line.trim().split("\\s+", 3)[2] : "";
        switch (w[0]) {
            case "" -> { }
            case "join" -> join(w);
            case "as" -> command(player(w[1]), rest);
            case "chat" -> chat(player(w[1]), rest);
            // The key code is the first character in upper case, which equals GLFW's code for
            // letter and digit keys, so A gives 65; no other key can be given.
            case "key" -> key(player(w[1]), Character.toUpperCase(w[2].charAt(0)));
            case "screen" -> onScreen(player(w[1]), -1, -1, false);
            case "click" -> onScreen(player(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), true);
            case "tick" -> {
                // Only the Pre event is posted per tick; blocks, entities and the world do not
                // advance as in a real server tick.
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre());
            }
            case "setblock" -> server.overworld().setBlock(pos(w),
                    Objects.requireNonNull(Blocks.byName(w[4]), "unknown block " + w[4]).defaultBlockState());
            case "kinetic" -> server.overworld().setBlockEntity(
                    new KineticBlockEntity(pos(w), Float.parseFloat(w[4]), Float.parseFloat(w[5])));
            case "summon" -> server.overworld().addFreshEntity(
                    new Villager(server.overworld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
            case "party" -> party(w);
            case "claim" -> claim(player(w[1]));
            default -> {
                if (!w[0].startsWith("/")) throw new IllegalArgumentException("unknown line: " + line);
                command(null, line.trim());
            }
        }
    }

    public ServerPlayer player(String name) {
        return Objects.requireNonNull(server.getPlayerList().getPlayerByName(name), "no player " + name + " online");
    }

    private static BlockPos pos(String[] w) {
        return new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    private void join(String[] w) {
        double[] at = w.length > 4 ? new double[] {Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])} : new double[] {0, 64, 0};
        ServerPlayer player = new ServerPlayer(server, w[1], server.overworld(), at[0], at[1], at[2]);
        // No PlayerLoggedInEvent is posted here, unlike NeoForge on a real login; the FTB Teams
        // manager is told directly, so other login handlers never run.
        server.getPlayerList().getPlayers().add(player);
        FTBTeamsAPI.api().getManager().playerLoggedIn(player);
    }

    /** player is null for the console. */
    private void command(ServerPlayer player, String command) {
        CommandSourceStack source = new CommandSourceStack(server, player);
        try {
            commands.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendSystemMessage(Component.literal("error: " + e.getMessage()));
        }
    }

    private void chat(ServerPlayer player, String text) {
        ServerChatEvent event = NeoForge.EVENT_BUS.post(new ServerChatEvent(player, Component.literal(text)));
        // The line goes to every player as a system message in the <name> text format, not as
        // signed player chat as on a real server.
        Component shown = Component.literal("<" + player.getName().getString() + "> ").append(event.getMessage());
        server.getPlayerList().getPlayers().forEach(p -> p.sendSystemMessage(shown));
    }

    /** With a screen open the key goes to it; else it clicks the key mappings bound to it and posts InputEvent.Key. */
    private void key(ServerPlayer player, int keyCode) {
        Minecraft.serve(player, () -> {
            Screen screen = Minecraft.getInstance().screen;
            if (screen != null) {
                screen.keyPressed(keyCode, 0, 0);
                return;
            }
            keyMappings.stream().filter(k -> k.matches(keyCode, 0)).forEach(KeyMapping::click);
            NeoForge.EVENT_BUS.post(new InputEvent.Key());
        });
    }

    /** Renders the player's screen with the mouse at x, y, then prints it or left-clicks there. */
    private void onScreen(ServerPlayer player, int x, int y, boolean click) {
        Minecraft.serve(player, () -> {
            Screen screen = Minecraft.getInstance().screen;
            if (screen == null) {
                System.out.println("no screen");
                return;
            }
            GuiGraphics graphics = new GuiGraphics();
            screen.render(graphics, x, y, 0);
            if (click) {
                screen.mouseClicked(x, y, 0);
                return;
            }
            System.out.println("screen: " + screen.getTitle().getString());
            graphics.drawn.forEach(System.out::println);
        });
    }

    /** FTB Teams' own party commands: party create <name>, party join <name> <owner>. */
    private void party(String[] w) {
        ServerPlayer player = player(w[2]);
        TeamManager teams = FTBTeamsAPI.api().getManager();
        try {
            if (w[1].equals("create")) {
                if (FTBTeamsAPI.api().isPartyCreationFromAPIOnly()) throw new CommandSyntaxException("Party creation is only allowed through the API");
                teams.createPartyTeam(player, w[2] + "'s Party", "", Color4I.WHITE);
            } else {
                Team party = teams.getTeamForPlayerID(player(w[3]).getUUID()).filter(Team::isPartyTeam)
                        .orElseThrow(() -> new CommandSyntaxException(w[3] + " is not in a party"));
                teams.joinParty(player, party);
            }
        } catch (CommandSyntaxException e) {
            System.out.println("[" + w[2] + "] error: " + e.getMessage());
        }
    }

    /** FTB Chunks claims the chunk the player stands in, then prints the result and the team's claim counts. */
    private void claim(ServerPlayer player) {
        ClaimedChunkManagerImpl chunks = (ClaimedChunkManagerImpl) FTBChunksAPI.api().getManager();
        BlockPos pos = player.blockPosition();
        ClaimResult result = chunks.claim(new CommandSourceStack(server, player),
                new ChunkDimPos(player.level().dimension(), pos.x() >> 4, pos.z() >> 4), false);
        Team team = FTBTeamsAPI.api().getManager().getTeamForPlayerID(player.getUUID()).orElseThrow();
        ChunkTeamData data = chunks.getOrCreateData(team);
        System.out.println("claim " + result + ": claimed " + data.getClaimedChunks().size() + ", max "
                + chunks.getMaxClaimChunks(team) + ", extra " + data.getExtraClaimChunks());
    }
}
