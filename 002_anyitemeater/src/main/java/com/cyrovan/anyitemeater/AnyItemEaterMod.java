package com.cyrovan.anyitemeater;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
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

/**
 * The id here must equal MODID, which every deferred register and event subscriber below uses as
 * its namespace.
 */
@Mod("anyitemeater")
public class AnyItemEaterMod {

    public static final String MODID = "anyitemeater";
    /**
     * Client and server must hold this exact string or the channel refuses the connection, so
     * change it whenever a packet layout changes.
     */
    private static final String PROTOCOL_VERSION = "5";

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, MODID);

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);

    public static final DeferredRegister<net.minecraft.world.level.block.Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);

    public static final DeferredRegister<net.minecraft.world.item.Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);

    /**
     * Every effect is a plain AnyItemStatusEffect. The colour is 0xRRGGBB and the category only
     * marks it harmful, beneficial or neutral. Behaviour is keyed on the registry object, as the
     * chicken layer does with CHICKEN_FORM.
     */
    public static final RegistryObject<MobEffect> TETANUS =
            EFFECTS.register("tetanus", () -> new AnyItemStatusEffect(MobEffectCategory.HARMFUL, 0x8D9199));

    public static final RegistryObject<MobEffect> INDIGESTION =
            EFFECTS.register("indigestion", () -> new AnyItemStatusEffect(MobEffectCategory.HARMFUL, 0x7D5A3A));

    public static final RegistryObject<MobEffect> TORCH_HEAD =
            EFFECTS.register("torch_head", () -> new AnyItemStatusEffect(MobEffectCategory.BENEFICIAL, 0xF2B63D));

    public static final RegistryObject<MobEffect> OFF =
            EFFECTS.register("off", () -> new AnyItemStatusEffect(MobEffectCategory.HARMFUL, 0x4D4D4D));

    public static final RegistryObject<MobEffect> PUMPKIN_SUFFOCATION =
            EFFECTS.register("pumpkin_suffocation", () -> new AnyItemStatusEffect(MobEffectCategory.HARMFUL, 0xD46A19));

    public static final RegistryObject<MobEffect> COWBELL =
            EFFECTS.register("cowbell", () -> new AnyItemStatusEffect(MobEffectCategory.NEUTRAL, 0xC49329));

    public static final RegistryObject<MobEffect> REDSTONE_CHARGED =
            EFFECTS.register("redstone_charged", () -> new AnyItemStatusEffect(MobEffectCategory.BENEFICIAL, 0xB71C1C));

    public static final RegistryObject<MobEffect> SLIME_BOUNCY =
            EFFECTS.register("slime_bouncy", () -> new AnyItemStatusEffect(MobEffectCategory.BENEFICIAL, 0x7CE06A));

    public static final RegistryObject<MobEffect> STICKY =
            EFFECTS.register("sticky", () -> new AnyItemStatusEffect(MobEffectCategory.HARMFUL, 0x4CAF50));

    public static final RegistryObject<MobEffect> STUCK_LEVER_RENDER =
            EFFECTS.register("stuck_lever_render", () -> new AnyItemStatusEffect(MobEffectCategory.NEUTRAL, 0x6B6B6B));

    public static final RegistryObject<MobEffect> STUCK_BUTTON_RENDER =
            EFFECTS.register("stuck_button_render", () -> new AnyItemStatusEffect(MobEffectCategory.NEUTRAL, 0x8B8B8B));

    public static final RegistryObject<MobEffect> SWITCH_RENDER_ON =
            EFFECTS.register("switch_render_on", () -> new AnyItemStatusEffect(MobEffectCategory.NEUTRAL, 0xCFCFCF));

    public static final RegistryObject<MobEffect> CHICKEN_FORM =
            EFFECTS.register("chicken_form", () -> new AnyItemStatusEffect(MobEffectCategory.NEUTRAL, 0xFFF2B3));

    public static final RegistryObject<MobEffect> TREE_ROOTED =
            EFFECTS.register("tree_rooted", () -> new AnyItemStatusEffect(MobEffectCategory.NEUTRAL, 0x4F8A41));

    public static final RegistryObject<SoundEvent> POOP_SOUND =
            SOUND_EVENTS.register("poop", () -> SoundEvent.m_262824_(
                    ResourceLocation.fromNamespaceAndPath(MODID, "poop")));

    public static final RegistryObject<net.minecraft.world.level.block.Block> INVISIBLE_REDSTONE_PULSE =
            BLOCKS.register("invisible_redstone_pulse", InvisibleRedstonePulseBlock::new);

    public static final RegistryObject<EntityType<TestPuppetEntity>> TEST_PUPPET =
            ENTITY_TYPES.register("test_puppet",
                    () -> EntityType.Builder.m_20704_(TestPuppetEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(10)
                            .m_20717_(2)
                            .m_20712_("test_puppet"));

    /**
     * The entity type is passed as a supplier, not resolved with get(), so the egg can be built
     * before entity types are registered.
     */
    public static final RegistryObject<net.minecraft.world.item.Item> TEST_PUPPET_SPAWN_EGG =
            ITEMS.register("test_puppet_spawn_egg",
                    () -> new ForgeSpawnEggItem(TEST_PUPPET, 0x8E735B, 0x3B78C8,
                            new net.minecraft.world.item.Item.Properties()));

    /**
     * The first check covers what a client accepts and the second covers what the server accepts.
     * Both require an exact match, so any other value fails, including the marker sent by a side
     * that lacks this mod.
     */
    public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath(MODID, "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version));

    /**
     * Each deferred register must be attached to the mod bus here. One left out never publishes
     * its entries, and get() on them fails.
     */
    public AnyItemEaterMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        EFFECTS.register(modBus);
        ENTITY_TYPES.register(modBus);
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        SOUND_EVENTS.register(modBus);

        // Ids follow call order, so both sides must register packets in the same sequence.
        // Inserting a packet earlier shifts every later id and needs a protocol version change.
        int messageId = 0;
        NETWORK.registerMessage(messageId++, ChewAnimationPacket.class,
                ChewAnimationPacket::encode,
                ChewAnimationPacket::decode,
                ChewAnimationPacket::handle);

        NETWORK.registerMessage(messageId++, StopChewingPacket.class,
                StopChewingPacket::encode,
                StopChewingPacket::decode,
                StopChewingPacket::handle);
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ModEvents {

        @SubscribeEvent
        public static void onEntityAttributes(EntityAttributeCreationEvent event) {
            // A living entity type needs an attribute map before it can spawn, so the puppet's map
            // is supplied here.
            event.put(TEST_PUPPET.get(), TestPuppetEntity.createAttributes().m_22265_());
        }

        @SubscribeEvent
        public static void onBuildCreativeTabs(BuildCreativeModeTabContentsEvent event) {
            // Only this one tab receives the egg; every other tab is left untouched.
            if (event.getTabKey() == CreativeModeTabs.f_256731_) {
                event.m_246326_(TEST_PUPPET_SPAWN_EGG.get());
            }
        }
    }

    /**
     * This is client-only, so the renderer and layer classes never load on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ClientModEvents {

        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(TEST_PUPPET.get(), TestPuppetRenderer::new);
        }

        @SubscribeEvent
        public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
            // Each call adds its layer to both the default and the slim player renderer.
            StuckSwitchPlayerLayer.addToAllPlayerSkins(event);
            ChewRenderPlayerLayer.addToAllPlayerSkins(event);
            ChickenFormPlayerLayer.addToAllPlayerSkins(event);
        }
    }
}
