/*
 * Checks what loading the mod leaves behind: the fourteen effects, the sound, block, entity type
 * and spawn egg under the anyitemeater namespace, the puppet renderer and the layers added to
 * player and two other renderers, the channel's three message ids, the puppet's attribute values
 * and creative tab placement, and the channel's version check against a peer. A Game is built in
 * the static initializer before any test runs, and the tests that read ForgeRegistries or
 * AnyItemEaterMod without a Game of their own depend on the state it leaves. The last test shows
 * that a DeferredRegister never attached to a bus publishes nothing.
 */
package com.cyrovan.anyitemeater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

/** What the loader publishes from the mod, and the channel's connection check. */
class LoadModTest {
    /**
     * Key of the version maps passed to NetworkRegistry.accepts; an empty map models a peer that
     * lacks the channel.
     */
    private static final ResourceLocation CHANNEL = new ResourceLocation("anyitemeater", "main");

    static {
        // Built only for its side effects and then discarded.
        new Game();
    }

    private static ResourceLocation id(String path) {
        // Puts every path in the mod's namespace, so id("tetanus") is anyitemeater:tetanus.
        return new ResourceLocation("anyitemeater", path);
    }

    @Test
    void loadingPublishesEveryEntryUnderTheModId() {
        List<String> effects = List.of("tetanus", "indigestion", "torch_head", "off", "pumpkin_suffocation", "cowbell",
                "redstone_charged", "slime_bouncy", "sticky", "stuck_lever_render", "stuck_button_render",
                "switch_render_on", "chicken_form", "tree_rooted");
        // An absent entry yields a value for which instanceof is false, so the assertion fails
        // with the missing path as its message.
        for (String path : effects) {
            assertTrue(ForgeRegistries.MOB_EFFECTS.getValue(id(path)) instanceof AnyItemStatusEffect, path);
        }
        // assertSame, not assertEquals: the RegistryObject and the registry must hand out one
        // instance; the category checks below cover one effect each for harmful, beneficial and
        // neutral.
        assertSame(AnyItemEaterMod.TETANUS.get(), ForgeRegistries.MOB_EFFECTS.getValue(id("tetanus")));
        assertEquals(MobEffectCategory.HARMFUL, AnyItemEaterMod.TETANUS.get().m_19483_());
        assertEquals(0x8D9199, AnyItemEaterMod.TETANUS.get().m_19484_());
        assertEquals(MobEffectCategory.BENEFICIAL, AnyItemEaterMod.TORCH_HEAD.get().m_19483_());
        assertEquals(MobEffectCategory.NEUTRAL, AnyItemEaterMod.CHICKEN_FORM.get().m_19483_());

        // The sound's own id must match the id it is registered under; the block, entity type and
        // egg after it must be the very objects the mod holds.
        assertEquals(id("poop"), ForgeRegistries.SOUND_EVENTS.getValue(id("poop")).m_11660_());
        assertSame(AnyItemEaterMod.INVISIBLE_REDSTONE_PULSE.get(), BuiltInRegistries.f_256975_.m_7745_(id("invisible_redstone_pulse")));
        EntityType<?> puppet = BuiltInRegistries.f_256780_.m_7745_(id("test_puppet"));
        assertSame(AnyItemEaterMod.TEST_PUPPET.get(), puppet);
        assertEquals(0.6F, puppet.getWidth());
        assertEquals(1.95F, puppet.getHeight());
        assertSame(AnyItemEaterMod.TEST_PUPPET_SPAWN_EGG.get(), BuiltInRegistries.f_257033_.m_7745_(id("test_puppet_spawn_egg")));
    }

    @Test
    void clientRegistersThePuppetRendererAndAddsTheLayers() {
        Game game = new Game();
        EntityRenderDispatcher dispatcher = game.minecraft.m_91290_();
        // The renderer is looked up from an entity created in this game's level, so the fresh Game
        // built just above supplies both the dispatcher and the level.
        assertTrue(dispatcher.getRenderer(AnyItemEaterMod.TEST_PUPPET.get().m_20615_(game.level)) instanceof TestPuppetRenderer);
        for (String skin : new String[]{"default", "slim"}) {
            // Both skins must carry the same three layers in this order; the list compare fails on
            // a missing, extra or reordered layer.
            assertEquals(List.of(StuckSwitchPlayerLayer.class, ChewRenderPlayerLayer.class, ChickenFormPlayerLayer.class),
                    layerTypes(dispatcher.getSkin(skin)), skin);
        }
        for (EntityType<?> type : List.of(EntityType.f_20492_, EntityType.f_20494_)) {
            assertEquals(List.of(VillagerLikeRenderLayer.class), layerTypes(dispatcher.getRenderer(type.m_20615_(game.level))));
        }
    }

    private static List<Class<?>> layerTypes(EntityRenderer<?> renderer) {
        // Maps each layer to its runtime class so layer kinds are compared in order; a renderer
        // that is not a LivingEntityRenderer fails the cast with ClassCastException.
        return ((LivingEntityRenderer<?, ?>) renderer).getLayers().stream().<Class<?>>map(Object::getClass).toList();
    }

    @Test
    void channelCarriesTheThreeMessagesInOrder() {
        // Map equality ignores iteration order, so order is checked through the ids: 0, 1 and 2
        // must name exactly these packet classes, and any extra id makes the maps unequal.
        assertEquals(Map.of(0, ChewAnimationPacket.class, 1, StopChewingPacket.class, 2, ToggleOwnLeverPacket.class),
                AnyItemEaterMod.NETWORK.messageTypes());
    }

    @Test
    void puppetGetsItsAttributesAndTheEggOnlyTheSpawnEggTab() {
        AttributeSupplier attributes = DefaultAttributes.m_22297_(AnyItemEaterMod.TEST_PUPPET.get());
        assertEquals(20.0D, attributes.m_22245_(Attributes.f_22276_));
        assertEquals(0.34D, attributes.m_22245_(Attributes.f_22279_));
        assertEquals(32.0D, attributes.m_22245_(Attributes.f_22277_));

        Item egg = AnyItemEaterMod.TEST_PUPPET_SPAWN_EGG.get();
        // Visits every creative tab: only the f_256731_ tab may show the egg, every other tab must
        // not, and the tab key is the failure message.
        CreativeModeTabs.tabs().forEach((key, tab) -> assertEquals(key == CreativeModeTabs.f_256731_,
                tab.getDisplayItems().stream().anyMatch(stack -> stack.m_150930_(egg)), key.toString()));
        assertSame(AnyItemEaterMod.TEST_PUPPET.get(), ((net.minecraft.world.item.SpawnEggItem) egg).m_43228_(null));
    }

    @Test
    void peerWithAnotherProtocolVersionOrWithoutTheChannelIsRefused() {
        // Only version 5 is accepted, with the boolean flag passed as both true and false; 4, 6
        // and an empty map are refused.
        assertTrue(NetworkRegistry.accepts(Map.of(CHANNEL, "5"), true));
        assertTrue(NetworkRegistry.accepts(Map.of(CHANNEL, "5"), false));
        assertFalse(NetworkRegistry.accepts(Map.of(CHANNEL, "4"), true));
        assertFalse(NetworkRegistry.accepts(Map.of(CHANNEL, "6"), false));
        assertFalse(NetworkRegistry.accepts(Map.of(), false));
    }

    @Test
    void registerNotAttachedToTheModBusNeverPublishes() {
        DeferredRegister<Item> detached = DeferredRegister.create(ForgeRegistries.ITEMS, AnyItemEaterMod.MODID);
        // The register is never attached to a bus, so its RegistryObject has nothing to resolve:
        // get throws NullPointerException and the item never reaches ForgeRegistries.ITEMS.
        RegistryObject<Item> entry = detached.register("detached", () -> new Item(new Item.Properties()));
        assertThrows(NullPointerException.class, entry::get);
        assertFalse(ForgeRegistries.ITEMS.containsKey(id("detached")));
    }
}
