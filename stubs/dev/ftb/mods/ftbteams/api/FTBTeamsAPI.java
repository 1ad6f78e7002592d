// Stand-in for FTB Teams' API entry point: the loaded team manager and the API-only party switch.
package dev.ftb.mods.ftbteams.api;

public class FTBTeamsAPI {
    private static final FTBTeamsAPI API = new FTBTeamsAPI();

    private TeamManager manager;
    private boolean partyCreationFromAPIOnly;

    public static FTBTeamsAPI api() {
        return API;
    }

    public boolean isManagerLoaded() {
        return manager != null;
    }

    public TeamManager getManager() {
        return manager;
    }

    /** The server sets it when it starts, and null when it stops. */
    public void setManager(TeamManager manager) {
        this.manager = manager;
    }

    public void setPartyCreationFromAPIOnly(boolean value) {
        partyCreationFromAPIOnly = value;
    }

    public boolean isPartyCreationFromAPIOnly() {
        return partyCreationFromAPIOnly;
    }
}
