/*
 * Client screen that shows a team's progression from an NBT snapshot passed in through updateData;
 * until one arrives, render draws only a loading text. On every frame the snapshot is decoded into
 * cachedData and the request buttons are rebuilt while the challenge rows are drawn. mouseClicked
 * therefore hit-tests against the buttons of the last rendered frame and sends a validation
 * request carrying the challenge id. The screen does not pause the game, skips the default
 * background, and closes when the NATION_SCREEN_KEY binding is pressed.
 */
package com.meldatra.nationprogression.gui;

import com.meldatra.nationprogression.ClientEventHandlers;
import com.meldatra.nationprogression.challenge.ChallengeProgress;
import com.meldatra.nationprogression.challenge.ChallengeRegistry;
import com.meldatra.nationprogression.challenge.base.AbstractChallenge;
import com.meldatra.nationprogression.challenge.base.ChallengeStatus;
import com.meldatra.nationprogression.challenge.level.LevelDefinition;
import com.meldatra.nationprogression.config.NationProgressionConfig;
import com.meldatra.nationprogression.data.TeamProgressionDataImpl;
import com.meldatra.nationprogression.network.CPacketRequestValidation;
import com.meldatra.nationprogression.network.NetworkHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

/**
 * GUI Nation — progression et défis de l'équipe.
 */
public class NationScreen extends Screen {

    /**
     * Null until updateData is called; render treats null as "not received yet".
     */
    private CompoundTag progressionData;
    /**
     * Rebuilt from progressionData on every render, and the render helpers read only from it, so
     * they must run after the decode.
     */
    private TeamProgressionDataImpl cachedData;
    /**
     * Clickable areas for the "Demander" buttons; only AVAILABLE challenges add an entry.
     */
    private final List<RequestBtn> requestBtns = new ArrayList<>();

    private record RequestBtn(int x, int y, int w, int h, String id) {
        /**
         * Bounds are inclusive on both edges, so a 55-wide button at x=100 accepts x from 100 to
         * 155.
         */
        boolean contains(int mx, int my) { return mx >= x && mx <= x + w && my >= y && my <= y + h; }
    }

    public NationScreen() {
        super(Component.translatable("gui.nationprogression.title"));
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partialTick) {
        g.fill(0, 0, width, height, 0xCC0A0E17);
        // The gradient goes from opaque to fully transparent across a 3-pixel strip along the top
        // edge.
        g.fillGradient(0, 0, width, 3, 0xFF44AAFF, 0x0044AAFF);

        if (progressionData == null) {
            g.drawCenteredString(font, "Chargement...", width / 2, height / 2 - 4, 0x888888);
            return;
        }

        // Decoding on each frame makes a snapshot from updateData show on the next frame without
        // any extra refresh.
        cachedData = TeamProgressionDataImpl.fromNbt(progressionData);
        // Clearing before renderChallenges keeps a button from a previous frame from staying
        // clickable after its challenge has changed status.
        requestBtns.clear();

        renderTitle(g);
        renderProgress(g);
        renderChallenges(g, mx, my);
    }

    private void renderTitle(GuiGraphics g) {
        g.drawString(font, "§7[N] §8" + width + "×" + height, 8, 8, 0x000000);
    }
    private void renderProgress(GuiGraphics g) {
        int level = cachedData.getLevel();
        int done = cachedData.getTotalChallengesCompleted();
        int thisLvl = cachedData.getChallengesCompletedThisLevel();
        int claims = cachedData.getClaimBonus();
        int cx = width / 2;
        int y = 20;

        if (level == 0) {
            g.drawCenteredString(font, "§6⚔ PHASE INITIALE", cx, y, 0x000000);
            g.drawCenteredString(font, "§7Complète les 5 défis pour créer ton pays !", cx, y + 14, 0x000000);
            // Barre de progression
            renderBar(g, cx - 100, y + 32, thisLvl, 5);
            g.drawCenteredString(font, "§e" + done + " §7défis complétés", cx, y + 46, 0x000000);
        } else {
            LevelDefinition levelDef = ChallengeRegistry.getLevelDefinition(level);
            // Falls back to "Niveau N" when no definition is registered for the level.
            String label = levelDef != null ? Component.translatable(levelDef.translationKey()).getString() : "Niveau " + level;
            g.drawCenteredString(font, "§b✧ " + label + " §7(Niveau " + level + ")", cx, y, 0x000000);
            g.drawCenteredString(font, "§7Claims: §a" + claims + "  §7Défis: §e" + done, cx, y + 14, 0x000000);
            renderBar(g, cx - 100, y + 30, thisLvl, 5);
            g.drawCenteredString(font, "§7Progression §f" + thisLvl + "/" + NationProgressionConfig.CHALLENGES_PER_LEVEL.get(), cx, y + 44, 0x000000);
        }
    }

    private void renderBar(GuiGraphics g, int x, int y, int val, int max) {
        // pct is capped at 1 so the fill never exceeds 200 px; 3 of 5 gives 0.6 and a 120 px fill.
        float pct = Math.min(1f, (float) val / max);
        int w = 200, h = 10;
        g.fill(x, y, x + w, y + h, 0xFF1A1A2E);
        g.fill(x, y, x + (int) (w * pct), y + h, 0xFF44AAFF);
        // With max 5, the tint overlay appears once val is at least 1.
        if (pct > 0.05f) g.fill(x, y, x + (int) (w * pct), y + h, 0x8044FFAA);
        g.fill(x, y, x + w, y + 1, 0x6044AAFF);
    }

    private void renderChallenges(GuiGraphics g, int mx, int my) {
        List<ChallengeProgress> challenges = cachedData.getCurrentChallenges();
        int cx = width / 2;
        // In the initial phase the list starts at y=80, below a progress block that is taller
        // there; otherwise it starts at 72.
        int y = cachedData.getLevel() == 0 ? 80 : 72;

        for (ChallengeProgress cp : challenges) {
            AbstractChallenge c = ChallengeRegistry.get(cp.getChallengeId());
            // Unregistered challenge ids are skipped without advancing y, so they leave no gap.
            if (c == null) continue;

            ChallengeStatus status = cp.getStatus();
            String icon = switch (status) {
                case COMPLETED -> "§a✔";
                case PENDING   -> "§e⏳";
                case AVAILABLE -> "§7⬜";
                case LOCKED    -> "§8⬛";
            };

            String color = switch (status) {
                case COMPLETED -> "§a";
                case PENDING   -> "§e";
                case AVAILABLE -> "§f";
                case LOCKED    -> "§8";
            };

            g.drawString(font, icon + " " + color + c.getDisplayName().getString(), cx - 160, y, 0x000000);

            // Bouton demander (seulement en AVAILABLE)
            if (status == ChallengeStatus.AVAILABLE) {
                int bx = cx + 100, by = y - 2, bw = 55, bh = 12;
                // Uses the same inclusive bounds as RequestBtn.contains, so the hover highlight
                // matches the clickable area.
                boolean hv = mx >= bx && mx <= bx + bw && my >= by && my <= by + bh;
                g.fill(bx, by, bx + bw, by + bh, hv ? 0xFF2A4A8A : 0xFF1A2A5A);
                g.drawCenteredString(font, "§7Demander", bx + bw / 2, by + 2, 0x000000);
                // Stores the exact rectangle that was drawn, so clicks line up with the visible
                // button.
                requestBtns.add(new RequestBtn(bx, by, bw, bh, cp.getChallengeId()));
            } else if (status == ChallengeStatus.PENDING) {
                g.drawString(font, "§e⏳ En attente", cx + 60, y, 0x000000);
            } else if (status == ChallengeStatus.COMPLETED) {
                g.drawString(font, "§a✔ Fait", cx + 60, y, 0x000000);
            } else if (status == ChallengeStatus.LOCKED) {
                g.drawString(font, "§8🔒 Verrouillé", cx + 60, y, 0x000000);
            }

            y += 16;
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Only the left button (0) triggers requests; other clicks go to the default handling.
        if (button == 0) {
            for (RequestBtn rb : requestBtns) {
                if (rb.contains((int) mx, (int) my)) {
                    // The first matching button sends the request and consumes the click.
                    NetworkHandler.sendToServer(new CPacketRequestValidation(rb.id()));
                    return true;
                }
            }
        }
        return super.mouseClicked(mx, my, button);
    }

    /**
     * Only stores the snapshot; it is decoded on the next render.
     */
    public void updateData(CompoundTag data) { this.progressionData = data; }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float partialTick) {}
    @Override
    public boolean isPauseScreen() { return false; }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The key that opens the screen also closes it.
        if (ClientEventHandlers.NATION_SCREEN_KEY.matches(keyCode, scanCode)) {
            onClose();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }
}
