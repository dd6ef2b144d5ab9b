/*
 * Registers the mod's content with Forge and wires up its network channel and lifecycle listeners.
 * Static DeferredRegister fields collect status effects, a sound, a block, a test entity type and
 * its spawn egg. The constructor attaches each register to the mod event bus so those entries are
 * created when registry events fire, then registers three packet types on one channel. The nested
 * listener classes run on the mod bus afterwards: one supplies entity attributes and creative-tab
 * contents, and the client-only one binds the entity renderer and adds extra player and
 * villager-like render layers.
 */
package com.cyrovan.anyitemeater;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(AnyItemEaterMod.MODID)
public class AnyItemEaterMod {
    /**
     * Namespace shared by every register, the sound's location and the channel name, so changing
     * it renames all of them at once.
     */
    public static final String MODID = "anyitemeater";
    /**
     * Both acceptance predicates on NETWORK require an exact string match with this value, so
     * client and server must carry the same string or the connection is refused.
     */
    private static final String PROTOCOL_VERSION = "5";

    /**
     * Each register only queues suppliers; nothing is built until the register is attached to the
     * mod bus in the constructor, and calling get() on one of its RegistryObjects before
     * registration has run fails.
     */
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);

    /**
     * All of these effects are AnyItemStatusEffect instances that differ only in their category
     * and the color integer passed in.
     */
    public static final RegistryObject<MobEffect> TETANUS = EFFECTS.register("tetanus", () -> new AnyItemStatusEffect(MobEffectCategory.HARMFUL, 0x8D9199));
    public static final RegistryObject<MobEffect> INDIGESTION = EFFECTS.register("indigestion", () -> new AnyItemStatusEffect(MobEffectCategory.HARMFUL, 0x7D5A3A));
    public static final RegistryObject<MobEffect> TORCH_HEAD = EFFECTS.register("torch_head", () -> new AnyItemStatusEffect(MobEffectCategory.BENEFICIAL, 0xF2B63D));
    public static final RegistryObject<MobEffect> OFF = EFFECTS.register("off", () -> new AnyItemStatusEffect(MobEffectCategory.HARMFUL, 0x4D4D4D));
    public static final RegistryObject<MobEffect> PUMPKIN_SUFFOCATION = EFFECTS.register("pumpkin_suffocation", () -> new AnyItemStatusEffect(MobEffectCategory.HARMFUL, 0xD46A19));
    public static final RegistryObject<MobEffect> COWBELL = EFFECTS.register("cowbell", () -> new AnyItemStatusEffect(MobEffectCategory.NEUTRAL, 0xC49329));
    public static final RegistryObject<MobEffect> REDSTONE_CHARGED = EFFECTS.register("redstone_charged", () -> new AnyItemStatusEffect(MobEffectCategory.BENEFICIAL, 0xB71C1C));
    public static final RegistryObject<MobEffect> SLIME_BOUNCY = EFFECTS.register("slime_bouncy", () -> new AnyItemStatusEffect(MobEffectCategory.BENEFICIAL, 0x7CE06A));
    public static final RegistryObject<MobEffect> STICKY = EFFECTS.register("sticky", () -> new AnyItemStatusEffect(MobEffectCategory.HARMFUL, 0x4CAF50));
    public static final RegistryObject<MobEffect> STUCK_LEVER_RENDER = EFFECTS.register("stuck_lever_render", () -> new AnyItemStatusEffect(MobEffectCategory.NEUTRAL, 0x6B6B6B));
    public static final RegistryObject<MobEffect> STUCK_BUTTON_RENDER = EFFECTS.register("stuck_button_render", () -> new AnyItemStatusEffect(MobEffectCategory.NEUTRAL, 0x8B8B8B));
    public static final RegistryObject<MobEffect> SWITCH_RENDER_ON = EFFECTS.register("switch_render_on", () -> new AnyItemStatusEffect(MobEffectCategory.NEUTRAL, 0xCFCFCF));
    public static final RegistryObject<MobEffect> CHICKEN_FORM = EFFECTS.register("chicken_form", () -> new AnyItemStatusEffect(MobEffectCategory.NEUTRAL, 0xFFF2B3));
    public static final RegistryObject<MobEffect> TREE_ROOTED = EFFECTS.register("tree_rooted", () -> new AnyItemStatusEffect(MobEffectCategory.NEUTRAL, 0x4F8A41));

    /**
     * The sound's location reuses the registry name "poop" under MODID, so the entry and its
     * location stay paired.
     */
    public static final RegistryObject<SoundEvent> POOP_SOUND = SOUND_EVENTS.register("poop",
        () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(MODID, "poop")));

    public static final RegistryObject<Block> INVISIBLE_REDSTONE_PULSE =
        BLOCKS.register("invisible_redstone_pulse", InvisibleRedstonePulseBlock::new);

    /**
     * The builder chain and its numeric settings run inside the supplier, so the type is built
     * only when the entity registry fires.
     */
    public static final RegistryObject<EntityType<TestPuppetEntity>> TEST_PUPPET =
        ENTITY_TYPES.register("test_puppet",
            () -> EntityType.Builder.<TestPuppetEntity>m_20704_(TestPuppetEntity::new, MobCategory.CREATURE)
                .m_20699_(0.6F, 1.95F)
                .m_20702_(10)
                .m_20717_(2)
                .m_20712_("test_puppet"));

    /**
     * The egg receives the TEST_PUPPET RegistryObject rather than its value, so the entity type is
     * resolved later instead of calling get() while the item is constructed.
     */
    public static final RegistryObject<Item> TEST_PUPPET_SPAWN_EGG =
        ITEMS.register("test_puppet_spawn_egg",
            () -> new ForgeSpawnEggItem(TEST_PUPPET, 0x8E735B, 0x3B78C8, new Item.Properties()));

    /**
     * The channel advertises PROTOCOL_VERSION, and both predicates compare incoming versions with
     * equals, so a null or differing version string is rejected.
     */
    public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
        ResourceLocation.fromNamespaceAndPath(MODID, "main"),
        () -> PROTOCOL_VERSION,
        version -> PROTOCOL_VERSION.equals(version),
        version -> PROTOCOL_VERSION.equals(version));

    /**
     * Forge passes the loading context; the registers must be attached here, during construction
     * and before registry events fire, or their entries would never be registered.
     */
    public AnyItemEaterMod(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();
        EFFECTS.register(modBus);
        ENTITY_TYPES.register(modBus);
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        SOUND_EVENTS.register(modBus);

        // Ids come from this counter in call order: ChewAnimationPacket gets 0, StopChewingPacket
        // 1 and ToggleOwnLeverPacket 2. Both sides map ids to packet types by this order, so
        // reordering or inserting a registration changes the ids for every later packet.
        int messageId = 0;
        NETWORK.registerMessage(messageId++, ChewAnimationPacket.class,
            ChewAnimationPacket::encode,
            ChewAnimationPacket::decode,
            ChewAnimationPacket::handle);

        NETWORK.registerMessage(messageId++, StopChewingPacket.class,
            StopChewingPacket::encode,
            StopChewingPacket::decode,
            StopChewingPacket::handle);

        NETWORK.registerMessage(messageId++, ToggleOwnLeverPacket.class,
            ToggleOwnLeverPacket::encode,
            ToggleOwnLeverPacket::decode,
            ToggleOwnLeverPacket::handle);
    }

    /**
     * Listens on the mod bus in both client and server distributions.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ModEvents {
        @SubscribeEvent
        public static void onEntityAttributes(EntityAttributeCreationEvent event) {
            // Stores the attribute set for TEST_PUPPET; the builder returned by
            // TestPuppetEntity.createAttributes() is passed through m_22265_ before being stored.
            event.put(TEST_PUPPET.get(), TestPuppetEntity.createAttributes().m_22265_());
        }

        @SubscribeEvent
        public static void onBuildCreativeTabs(BuildCreativeModeTabContentsEvent event) {
            // The event fires once per tab; the egg is added only when the key is the tab held in
            // f_256731_, so it appears in no other tab.
            if (event.getTabKey() == CreativeModeTabs.f_256731_) {
                event.m_246326_(TEST_PUPPET_SPAWN_EGG.get());
            }
        }
    }

    /**
     * Restricted to the client distribution, so the renderer and layer classes are loaded only
     * there.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ClientModEvents {
        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(TEST_PUPPET.get(), TestPuppetRenderer::new);
        }

        @SubscribeEvent
        public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
            // Each helper attaches its own layers to the renderers the event exposes; this method
            // only calls them in sequence.
            StuckSwitchPlayerLayer.addToAllPlayerSkins(event);
            ChewRenderPlayerLayer.addToAllPlayerSkins(event);
            ChickenFormPlayerLayer.addToAllPlayerSkins(event);
            VillagerLikeRenderLayer.addVillagerLikeLayers(event);
        }
    }
}
