// Plain stand-in of Forge 47 for running the mod without the game.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The host part that FML plays: finds each META-INF/mods.toml on the class path, scans the classes
 * beside it for @Mod with its modId and for @Mod.EventBusSubscriber, constructs the mod, registers
 * the subscribers, then fires the registry, attribute, creative tab and (on the client) renderer
 * events. Loading happens once per JVM.
 */
public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static boolean loaded;

    private ModLoader() {
    }

    public static synchronized void load(Dist dist) {
        if (loaded) {
            return;
        }
        loaded = true;
        FMLEnvironment.dist = dist;
        Bootstrap.m_135870_();
        try {
            Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL toml = tomls.nextElement();
                String text;
                try (InputStream in = toml.openStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Matcher matcher = MOD_ID.matcher(text);
                while (matcher.find()) {
                    constructMod(matcher.group(1), Paths.get(toml.toURI()).getParent().getParent(), dist);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Can't read the mods on the class path", e);
        }
        // Only these five registries get a RegisterEvent here, whereas Forge fires one for every
        // registry.
        List<IForgeRegistry<?>> registries = Arrays.asList(ForgeRegistries.SOUND_EVENTS, ForgeRegistries.MOB_EFFECTS,
                ForgeRegistries.BLOCKS, ForgeRegistries.ENTITY_TYPES, ForgeRegistries.ITEMS);
        for (IForgeRegistry<?> registry : registries) {
            postToModBuses(new RegisterEvent(registry));
        }
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();
        postToModBuses(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        CreativeModeTabs.tabs().forEach((key, tab) -> postToModBuses(new BuildCreativeModeTabContentsEvent(key, tab)));
        if (dist == Dist.CLIENT) {
            Minecraft.m_91087_().m_91290_().loadRenderers(ModLoader::postToModBuses);
        }
    }

    private static void postToModBuses(Event event) {
        MOD_BUSES.values().forEach(bus -> bus.post(event));
    }

    private static void constructMod(String modId, Path root, Dist dist) throws IOException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class")).sorted()::iterator) {
                String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        IEventBus modBus = IEventBus.create();
        MOD_BUSES.put(modId, modBus);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modBus);
                FMLJavaModLoadingContext.setCurrent(context);
                try {
                    try {
                        type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
                    } catch (NoSuchMethodException e) {
                        type.getConstructor().newInstance();
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Can't construct mod " + modId, e);
                } finally {
                    // FMLJavaModLoadingContext.get() gives null once construction ends here,
                    // whereas Forge keeps the mod's context active while events on its mod bus are
                    // dispatched.
                    FMLJavaModLoadingContext.setCurrent(null);
                }
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // An omitted modid is the empty string and so matches no mod here, whereas FML falls
            // back to the id of the mod whose file holds the class.
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
    }
}
