package com.meldatra.nationprogression.integration.create;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Bridge pour Create API avec reflection et graceful degradation.
 * 
 * FONCTIONNALITÉS:
 * - Détecte blocs cinétiques (Kinetic Blockentities)
 * - Lit vitesse (RPM) des structures
 * - Calcule capacité en stress (SU)
 * - Fallback sans Create si non installé
 */
public class CreateAPIBridge {

    /**
     * Each handle stays null if its class or method cannot be found. Every caller checks for null
     * first, so a missing Create mod only makes results fall back to 0 or false.
     */
    private static Class<?> kineticBlockEntityClass;
    private static Method getSpeedMethod;
    private static Method getStressMethod;

    static {
        // A single try block means that if calculateStressApplied is missing, the class and
        // getSpeed stay loaded. That is why getSpeed also checks its own method handle.
        try {
            // Try to load Create API classes
            kineticBlockEntityClass = Class.forName("com.simibubi.create.content.kinetics.base.KineticBlockEntity");
            
            // Cache methods for performance
            getSpeedMethod = kineticBlockEntityClass.getMethod("getSpeed");
            getStressMethod = kineticBlockEntityClass.getMethod("calculateStressApplied");
        } catch (Exception e) {
            // Create not installed - graceful degradation
        }
    }

    /**
     * Vérifie si un BlockEntity est cinétique.
     */
    public static boolean isKinetic(BlockEntity be) {
        // isInstance(null) is false, so a position with no block entity counts as non-kinetic.
        return kineticBlockEntityClass != null && kineticBlockEntityClass.isInstance(be);
    }

    /**
     * Récupère la vitesse (RPM) d'un bloc cinétique.
     * @return Vitesse en RPM, ou 0 si non-cinétique
     */
    public static float getSpeed(BlockEntity be) {
        try {
            // The class can load while getSpeed failed to resolve, so the method handle is checked
            // separately.
            if (!isKinetic(be) || getSpeedMethod == null) {
                return 0.0f;
            }
            Object result = getSpeedMethod.invoke(be);
            // The boxed Float is unboxed here. Any reflection or cast failure falls to the catch
            // and returns 0.
            return (float) result;
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Récupère la capacité en stress (SU) d'un bloc.
     * @return Stress capacity in SU
     */
    public static float getStressCapacity(BlockEntity be) {
        try {
            if (!isKinetic(be)) {
                return 0.0f;
            }
            // The method is looked up on every call. If it is missing, NoSuchMethodException is
            // caught and the block counts as 0 SU.
            Method method = kineticBlockEntityClass.getMethod("calculateAddedStressCapacity");
            Object result = method.invoke(be);
            return (float) result;
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Vérifie si au moins un mécanisme de la zone tourne à la vitesse minimale.
     * 
     * @param level Monde
     * @param center Position centrale
     * @param radius Rayon de recherche
     * @param minRPM Vitesse minimale
     * @return true si critère rempli
     */
    public static boolean hasMinimumRPM(ServerLevel level, BlockPos center, int radius, float minRPM) {
        // Scans a cube of (2r+1)^3 positions, e.g. radius 8 gives 17^3 = 4913 lookups. It stops at
        // the first block that is fast enough.
        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-radius, -radius, -radius),
                center.offset(radius, radius, radius)
        )) {
            BlockEntity be = level.getBlockEntity(pos);
            if (isKinetic(be)) {
                // abs() makes negative speeds count as well. Only the magnitude is compared.
                float speed = Math.abs(getSpeed(be));
                if (speed >= minRPM) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Vérifie si la capacité en stress cumulée de la zone atteint le minimum.
     * 
     * @param level Monde
     * @param center Position centrale
     * @param radius Rayon de recherche
     * @param minSU Stress minimal
     * @return true si critère rempli
     */
    public static boolean hasMinimumStress(ServerLevel level, BlockPos center, int radius, float minSU) {
        // Unlike the RPM check, this visits the whole cube with no early exit. A minSU of 0 or
        // less is always met, even with no kinetic blocks.
        float totalStress = 0;
        
        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-radius, -radius, -radius),
                center.offset(radius, radius, radius)
        )) {
            BlockEntity be = level.getBlockEntity(pos);
            if (isKinetic(be)) {
                totalStress += Math.abs(getStressCapacity(be));
            }
        }
        
        return totalStress >= minSU;
    }
}
