// Stand-in for Minecraft's DimensionDataStorage: saved data kept as <world>/data/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path dir;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dir) {
        this.dir = dir;
    }

    /** Loads the named data from its file when present, else makes it new; later calls get the same object. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = dir.resolve(n + ".dat");
            if (!Files.exists(file)) return factory.constructor().get();
            // The file is read as raw, uncompressed tag bytes, so a gzip-compressed .dat file as
            // Minecraft writes it cannot be read here.
            try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
                return factory.deserializer().apply(CompoundTag.read(in).getCompound("data"), null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes every dirty data to its file. */
    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            CompoundTag root = new CompoundTag();
            // Passes null for the registries, which Minecraft supplies to save.
            root.put("data", data.save(new CompoundTag(), null));
            try {
                Files.createDirectories(dir);
                try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(dir.resolve(name + ".dat")))) {
                    root.write(out);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.setDirty(false);
        });
    }
}
