// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.server;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

/** Reads data/<namespace>/advancements/<path>.json from the class path on first request. */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> loaded = new HashMap<>();

    @Nullable
    public Advancement m_136041_(ResourceLocation id) {
        if (!loaded.containsKey(id)) {
            loaded.put(id, read(id));
        }
        return loaded.get(id);
    }

    @Nullable
    private static Advancement read(ResourceLocation id) {
        String name = "data/" + id.getNamespace() + "/advancements/" + id.m_135815_() + ".json";
        try (InputStream in = ServerAdvancementManager.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                return null;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            List<String> criteria = new ArrayList<>(json.getAsJsonObject("criteria").keySet());
            // Only the criterion names are kept in this stub; the parent, display, rewards and
            // requirements in the file are ignored, unlike the game, which builds all of them.
            return new Advancement(id, criteria);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Can't read advancement " + name, e);
        }
    }
}
