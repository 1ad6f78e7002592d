// Stand-in for FTB Chunks' API entry point: the loaded claim manager.
package dev.ftb.mods.ftbchunks.api;

public class FTBChunksAPI {
    private static final FTBChunksAPI API = new FTBChunksAPI();

    private ClaimedChunkManager manager;

    public static FTBChunksAPI api() {
        return API;
    }

    public boolean isManagerLoaded() {
        return manager != null;
    }

    public ClaimedChunkManager getManager() {
        return manager;
    }

    /** The server sets it when it starts, and null when it stops. */
    public void setManager(ClaimedChunkManager manager) {
        this.manager = manager;
    }
}
