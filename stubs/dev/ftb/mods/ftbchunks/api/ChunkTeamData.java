// Stand-in for FTB Chunks' ChunkTeamData: a team's extra claim chunks and claimed chunks.
package dev.ftb.mods.ftbchunks.api;

import dev.ftb.mods.ftblibrary.math.ChunkDimPos;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.level.saveddata.SavedData;

public class ChunkTeamData {
    private final SavedData owner;
    private final Set<ChunkDimPos> claimedChunks = new LinkedHashSet<>();
    private int extraClaimChunks;

    /** Changes mark the owning saved data dirty. */
    public ChunkTeamData(SavedData owner) {
        this.owner = owner;
    }

    public Set<ChunkDimPos> getClaimedChunks() {
        return claimedChunks;
    }

    public void claim(ChunkDimPos pos) {
        claimedChunks.add(pos);
        owner.setDirty();
    }

    public int getExtraClaimChunks() {
        return extraClaimChunks;
    }

    public void setExtraClaimChunks(int extraClaimChunks) {
        this.extraClaimChunks = extraClaimChunks;
        owner.setDirty();
    }
}
