// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** The 36 main inventory slots; the hands and armour are the equipment slots. */
    private final List<ItemStack> inventory = new ArrayList<>();
    private final List<Component> messages = new ArrayList<>();

    protected Player(Level level, UUID uuid) {
        super(EntityType.f_20532_, level);
        m_20084_(uuid);
    }

    /** Posts PlayerTickEvent START, ticks as a living entity and its cooldowns, then END. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.m_41518_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return !abilities.f_35934_ && super.m_6469_(source, amount);
    }

    @Override
    public float m_20192_() {
        return 1.62F;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    /** Merges into stacks of the same item, then fills empty slots; false when it doesn't fit. */
    public boolean m_36356_(ItemStack stack) {
        for (ItemStack slot : inventory) {
            if (ItemStack.m_150942_(slot, stack) && slot.m_41613_() < slot.m_41741_()) {
                int moved = Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_());
                slot.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        if (!stack.m_41619_() && inventory.size() < 36) {
            inventory.add(stack.m_41777_());
            stack.m_41764_(0);
        }
        return stack.m_41619_();
    }

    public List<ItemStack> getInventoryItems() {
        return inventory;
    }

    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3D, m_20189_(), stack);
        m_9236_().m_7967_(entity);
        return entity;
    }

    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    public List<Component> getMessages() {
        return messages;
    }

    /** Posts EntityInteract; unless a listener cancels it, the entity's own interaction runs. */
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) {
        InteractionResult cancelled = ForgeHooks.onInteractEntity(this, entity, hand);
        return cancelled != null ? cancelled : entity.m_6096_(this, hand);
    }

    /**
     * Host part of the game mode's use on a block: posts RightClickBlock; unless a listener cancels
     * it, the held item's useOn, whose count is kept in creative.
     */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        InteractionResult cancelled = ForgeHooks.onRightClickBlock(this, hand, pos);
        if (cancelled != null) {
            return cancelled;
        }
        ItemStack stack = m_21120_(hand);
        int count = stack.m_41613_();
        InteractionResult result = stack.m_41720_().m_6225_(new UseOnContext(this, hand, pos, face));
        if (abilities.f_35937_) {
            stack.m_41764_(count);
        }
        return result;
    }
}
