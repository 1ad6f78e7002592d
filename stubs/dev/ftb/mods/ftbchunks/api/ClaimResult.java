// Stand-in for FTB Chunks' ClaimResult: success, or the problem that stopped a claim.
package dev.ftb.mods.ftbchunks.api;

public record ClaimResult(String id) {
    public static final ClaimResult SUCCESS = new ClaimResult("success");
    public static final ClaimResult ALREADY_CLAIMED = new ClaimResult("already_claimed");
    public static final ClaimResult NOT_ENOUGH_POWER = new ClaimResult("not_enough_power");

    public static ClaimResult customProblem(String id) {
        return new ClaimResult(id);
    }

    @Override
    public String toString() {
        return id;
    }
}
