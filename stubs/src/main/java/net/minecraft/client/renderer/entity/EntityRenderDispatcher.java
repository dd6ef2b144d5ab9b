// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.Event;

/** Host part: builds the renderers as the game does on resource load, and finds an entity's renderer. */
public class EntityRenderDispatcher {
    private final EntityRendererProvider.Context context;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<String, EntityRenderer<? extends Player>> skins = new HashMap<>();

    public EntityRenderDispatcher(ItemRenderer itemRenderer, EntityModelSet modelSet) {
        context = new EntityRendererProvider.Context(itemRenderer, new ItemInHandRenderer(), modelSet);
    }

    public ItemInHandRenderer getItemInHandRenderer() {
        return context.m_234598_();
    }

    /**
     * Posts RegisterRenderers; builds renderers for the villager, the wandering trader, cow, zombie and enderman when
     * registered, then the registered ones over them, and the "default" and "slim" player renderers; posts AddLayers.
     */
    public void loadRenderers(Consumer<Event> modBusPoster) {
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        modBusPoster.accept(new EntityRenderersEvent.RegisterRenderers(providers));
        renderers.clear();
        addVanilla(EntityType.f_20492_, "villager", "villager/villager");
        addVanilla(EntityType.f_20494_, "wandering_trader", "wandering_trader");
        for (String name : new String[] {"cow", "zombie", "enderman"}) {
            ResourceLocation id = new ResourceLocation("minecraft", name);
            EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(id);
            // A defaulted registry answers a missing id with its default type.
            if (type != null && id.equals(BuiltInRegistries.f_256780_.m_7981_(type))) {
                addVanilla(type, name, name + "/" + name);
            }
        }
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        skins.put("default", new PlayerRenderer(context, false));
        skins.put("slim", new PlayerRenderer(context, true));
        modBusPoster.accept(new EntityRenderersEvent.AddLayers(renderers, skins));
    }

    private void addVanilla(EntityType<?> type, String name, String texture) {
        ModelPart root = context.m_174023_(new ModelLayerLocation(new ResourceLocation("minecraft", name), "main"));
        EntityModel<LivingEntity> model = name.equals("zombie") ? new HumanoidModel<>(root) : new PartsModel(root);
        ResourceLocation location = new ResourceLocation("minecraft", "textures/entity/" + texture + ".png");
        renderers.put(type, new LivingEntityRenderer<>(context, model, 0.5F) {
            @Override
            public ResourceLocation m_5478_(LivingEntity entity) {
                return location;
            }
        });
    }

    /** The player renderer of a skin, "default" or "slim". */
    public EntityRenderer<? extends Player> getSkin(String name) {
        return skins.get(name);
    }

    /** The "default" renderer for a client player, else the one of the entity's type, or null. */
    @SuppressWarnings("unchecked")
    public <E extends Entity> EntityRenderer<? super E> getRenderer(E entity) {
        return (EntityRenderer<? super E>) (entity instanceof AbstractClientPlayer ? skins.get("default")
                : renderers.get(entity.m_6095_()));
    }

    /** Draws its parts; no animation. */
    private static final class PartsModel extends HierarchicalModel<LivingEntity> {
        private final ModelPart root;

        PartsModel(ModelPart root) {
            this.root = root;
        }

        @Override
        public ModelPart m_142109_() {
            return root;
        }

        @Override
        public void m_6973_(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                            float netHeadYaw, float headPitch) {
        }
    }
}
