// Stand-in for FTB Chunks' claim manager: claims up to a team's maximum; the mod's mixins run at the head of its methods.
package dev.ftb.mods.ftbchunks.data;

import dev.ftb.mods.ftbchunks.api.ChunkTeamData;
import dev.ftb.mods.ftbchunks.api.ClaimResult;
import dev.ftb.mods.ftbchunks.api.ClaimedChunkManager;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.saveddata.SavedData;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import standin.Mixins;

public class ClaimedChunkManagerImpl extends SavedData implements ClaimedChunkManager {
    private final Map<UUID, ChunkTeamData> teamData = new HashMap<>();

    @Override
    public ChunkTeamData getOrCreateData(Team team) {
        return teamData.computeIfAbsent(team.getId(), id -> new ChunkTeamData(this));
    }

    /** Claims the chunk for the source player's team when it is free and the team is under its maximum. */
    public ClaimResult claim(CommandSourceStack source, ChunkDimPos pos, boolean check) {
        CallbackInfoReturnable<ClaimResult> cir = Mixins.head(this, "claim", source, pos, check);
        if (cir.isCancelled()) return cir.getReturnValue();
        if (teamData.values().stream().anyMatch(d -> d.getClaimedChunks().contains(pos))) return ClaimResult.ALREADY_CLAIMED;
        Team team = FTBTeamsAPI.api().getManager().getTeamForPlayerID(source.getEntity().getUUID()).orElseThrow();
        ChunkTeamData data = getOrCreateData(team);
        if (data.getClaimedChunks().size() >= getMaxClaimChunks(team)) return ClaimResult.NOT_ENOUGH_POWER;
        if (!check) data.claim(pos);
        return ClaimResult.SUCCESS;
    }

    /** By default, the team's extra claim chunks. */
    public int getMaxClaimChunks(Team team) {
        CallbackInfoReturnable<Integer> cir = Mixins.head(this, "getMaxClaimChunks", team);
        if (cir.isCancelled()) return cir.getReturnValue();
        // Only the team's extra claim chunks count as the limit here, whereas FTB Chunks also adds
        // its configured base allowance of claimable chunks.
        return getOrCreateData(team).getExtraClaimChunks();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        teamData.forEach((id, data) -> {
            CompoundTag t = new CompoundTag();
            t.putUUID("team", id);
            t.putInt("extra", data.getExtraClaimChunks());
            ListTag chunks = new ListTag();
            data.getClaimedChunks().forEach(pos -> {
                CompoundTag c = new CompoundTag();
                c.putString("dim", pos.dimension().location().toString());
                c.putInt("x", pos.x());
                c.putInt("z", pos.z());
                chunks.add(c);
            });
            t.put("chunks", chunks);
            list.add(t);
        });
        tag.put("teams", list);
        return tag;
    }

    public static ClaimedChunkManagerImpl load(CompoundTag tag, HolderLookup.Provider registries) {
        ClaimedChunkManagerImpl manager = new ClaimedChunkManagerImpl();
        ListTag list = tag.getList("teams", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompound(i);
            ChunkTeamData data = new ChunkTeamData(manager);
            data.setExtraClaimChunks(t.getInt("extra"));
            ListTag chunks = t.getList("chunks", Tag.TAG_COMPOUND);
            for (int j = 0; j < chunks.size(); j++) {
                CompoundTag c = chunks.getCompound(j);
                String[] dim = c.getString("dim").split(":", 2);
                data.claim(new ChunkDimPos(new ResourceKey<>(ResourceLocation.fromNamespaceAndPath(dim[0], dim[1])), c.getInt("x"), c.getInt("z")));
            }
            manager.teamData.put(t.getUUID("team"), data);
        }
        return manager;
    }
}
