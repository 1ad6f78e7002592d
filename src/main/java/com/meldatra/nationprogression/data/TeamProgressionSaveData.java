/*
 * Stores every team's progression record as a single SavedData entry in the overworld's data
 * storage, keyed by team UUID. get returns that storage's instance, created empty or read through
 * load. save writes each record's toNbt into a "teams" list, and load rebuilds the map from the
 * team id stored inside each record. put and remove mark the data dirty so it is written on the
 * next save; getOrCreate does not.
 */
package com.meldatra.nationprogression.data;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class TeamProgressionSaveData extends SavedData {

    /**
     * Storage key for this data; a different name would make the server start with empty
     * progression.
     */
    private static final String DATA_NAME = "nationprogression_data";

    private final Map<UUID, TeamProgressionDataImpl> teamDataMap = new HashMap<>();

    public static TeamProgressionSaveData get(MinecraftServer server) {
        DimensionDataStorage storage = server.overworld().getDataStorage();
        return storage.computeIfAbsent(
                new SavedData.Factory<>(
                        TeamProgressionSaveData::new,
                        TeamProgressionSaveData::load),
                DATA_NAME);
    }

    // ===== Accessors =====

    public TeamProgressionDataImpl getOrCreate(UUID teamId) {
        // A newly created record is not marked dirty here; callers that need it persisted must
        // call setDirty.
        return teamDataMap.computeIfAbsent(teamId, TeamProgressionDataImpl::new);
    }

    public TeamProgressionDataImpl get(UUID teamId) {
        return teamDataMap.get(teamId);
    }

    public void put(UUID teamId, TeamProgressionDataImpl data) {
        teamDataMap.put(teamId, data);
        setDirty();
    }

    public void remove(UUID teamId) {
        teamDataMap.remove(teamId);
        setDirty();
    }

    public Collection<TeamProgressionDataImpl> getAll() {
        // A live view of the map's values, not a copy.
        return teamDataMap.values();
    }

    // ===== NBT IO =====

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        // Map keys are not written; load keys each record by its own teamId, so a record put under
        // a different key is re-keyed after a reload.
        teamDataMap.forEach((id, data) -> list.add(data.toNbt()));
        tag.put("teams", list);
        return tag;
    }

    public static TeamProgressionSaveData load(CompoundTag tag, HolderLookup.Provider registries) {
        TeamProgressionSaveData data = new TeamProgressionSaveData();
        ListTag list = tag.getList("teams", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            TeamProgressionDataImpl teamData = TeamProgressionDataImpl.fromNbt(list.getCompound(i));
            data.teamDataMap.put(teamData.getTeamId(), teamData);
        }
        return data;
    }
}
