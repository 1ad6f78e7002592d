// Stand-in for Minecraft's server: an overworld and a nether, the online players and the world's data storage.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final DimensionDataStorage dataStorage;
    private final Map<ResourceKey<Level>, ServerLevel> levels;

    public MinecraftServer(Path worldDir) {
        this.dataStorage = new DimensionDataStorage(worldDir.resolve("data"));
        // Only these two levels exist, so getLevel gives null for the End, unlike Minecraft.
        this.levels = Map.of(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD),
                Level.NETHER, new ServerLevel(this, Level.NETHER));
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }
}
