package com.meldatra.nationprogression.integration.create;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Bridge pour Create: Aeronautics API avec reflection et graceful degradation.
 * 
 * FONCTIONNALITÉS:
 * - Détecte aéronefs (AircraftEntity)
 * - Lit altitude
 * - Vérifie si l'aéronef est en vol
 * - Fallback sans Aeronautics si non installé
 */
public class CreateAeronauticsBridge {

    /**
     * These are null when Aeronautics is absent. The getters then return 0.0 or false.
     */
    private static Class<?> aircraftClass;
    private static Method getAltitudeMethod;
    private static Method isFlyingMethod;

    static {
        try {
            // Try to load Aeronautics API classes
            aircraftClass = Class.forName("net.createmod.aeronautics.entity.AircraftEntity");
            
            // Cache methods for performance
            getAltitudeMethod = aircraftClass.getMethod("getAltitude");
            // If isFlying is missing, aircraftClass and getAltitudeMethod stay set, so isAircraft
            // and getAltitude still work.
            isFlyingMethod = aircraftClass.getMethod("isFlying");
        } catch (Exception e) {
            // Aeronautics not installed - graceful degradation
        }
    }

    /**
     * Vérifie si une entité est un aéronef.
     */
    public static boolean isAircraft(Entity entity) {
        // isInstance(null) is false.
        return aircraftClass != null && aircraftClass.isInstance(entity);
    }

    /**
     * Récupère l'altitude d'un aéronef.
     * @return altitude, ou 0 si non-aéronef
     */
    public static double getAltitude(Entity entity) {
        try {
            if (!isAircraft(entity) || getAltitudeMethod == null) {
                return 0.0;
            }
            Object result = getAltitudeMethod.invoke(entity);
            return (double) result;
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Vérifie si un aéronef est en vol.
     */
    public static boolean isFlying(Entity entity) {
        try {
            if (!isAircraft(entity) || isFlyingMethod == null) {
                return false;
            }
            Object result = isFlyingMethod.invoke(entity);
            return (boolean) result;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Vérifie si un aéronef est à proximité d'un joueur.
     * 
     * @param player Joueur serveur
     * @param radius Rayon de détection
     * @return true si aéronef détecté
     */
    public static boolean hasAircraftNearby(ServerPlayer player, int radius) {
        ServerLevel level = player.serverLevel();
        
        // Scanner zone autour joueur
        var aircraftList = level.getEntitiesOfClass(
                Entity.class,
                new AABB(
                        Vec3.atBottomCenterOf(player.blockPosition().offset(-radius, -radius, -radius)),
                        Vec3.atBottomCenterOf(player.blockPosition().offset(radius, radius, radius))
                ),
                CreateAeronauticsBridge::isAircraft
        );

        return aircraftList.size() >= 1;
    }

    /**
     * Vérifie si un aéronef du monde du joueur a atteint l'altitude minimale.
     * 
     * @param player Joueur serveur
     * @param minAltitude Altitude minimale
     * @return true si critère rempli
     */
    public static boolean hasAircraftAtMinimumAltitude(ServerPlayer player, double minAltitude) {
        ServerLevel level = player.serverLevel();
        
        // Collecter toutes les entités du monde
        List<Entity> entities = new ArrayList<>();
        // Every loaded entity in the player's level is copied before filtering, not only entities
        // near the player.
        level.getEntities().getAll().forEach(entities::add);
        
        // anyMatch stops at the first match. A failed altitude read gives 0.0, so a minAltitude of
        // 0 or less is met by any aircraft.
        return entities.stream()
                .filter(CreateAeronauticsBridge::isAircraft)
                .anyMatch(entity -> getAltitude(entity) >= minAltitude);
    }
}
