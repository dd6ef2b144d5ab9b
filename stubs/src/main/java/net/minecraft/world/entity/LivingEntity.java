// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Health from the type's attributes, effects that count down each tick, equipment with change
 * events, swings, and hurt and death through Forge's events.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    public float f_20883_;
    public float f_20884_;
    public float f_20886_;
    private float yHeadRot;
    private float health;
    private int deathTime;
    @Nullable
    private Player lastHurtByPlayer;
    @Nullable
    private InteractionHand swingingArm;
    private int swingCount;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes for entity type " + type);
        }
        this.attributes = supplier;
        this.health = m_21233_();
    }

    /**
     * Only max health and movement speed are supplied, unlike the game, which also adds armour,
     * toughness and knockback resistance; asking for those throws here.
     */
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            health = tag.m_128457_("Health");
        }
    }

    /** Posts LivingTickEvent, then counts effects down and reports equipment changes. */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        f_20884_ = f_20883_;
        f_20886_ = yHeadRot;
        for (MobEffectInstance effect : m_21220_()) {
            // Expired effects are removed without the MobEffectEvent.Expired that Forge posts.
            if (!effect.tick()) {
                m_21195_(effect.m_19544_());
            }
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack before = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            ItemStack now = m_6844_(slot);
            if (!ItemStack.m_41728_(before, now)) {
                MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, before, now));
                lastEquipment.put(slot, now.m_41777_());
            }
        }
        if (health <= 0.0F && ++deathTime >= 20) {
            m_142687_(RemovalReason.KILLED);
        }
    }

    public double m_21133_(Attribute attribute) {
        return attributes.m_22245_(attribute);
    }

    public float m_21223_() {
        return health;
    }

    public final float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    /** Posts LivingHurtEvent, takes the damage it leaves, and dies when health runs out. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // No LivingAttackEvent is posted, and armour, totems and the game's invulnerability ticks
        // after a hit are skipped, so back-to-back hits all land.
        if (m_9236_().f_46443_ || m_21224_()) {
            return false;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0.0F) {
            return false;
        }
        if (source.m_7639_() instanceof Player player) {
            lastHurtByPlayer = player;
        }
        health = Math.max(0.0F, health - event.getAmount());
        // A cancelled LivingDeathEvent lifts health to 1 here; in Forge the listener must restore
        // health itself.
        if (health <= 0.0F && MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            health = Math.max(health, 1.0F);
        }
        return true;
    }

    @Override
    public void m_6074_() {
        m_6469_(m_269291_().m_269264_(), Float.MAX_VALUE);
    }

    /** Posts LivingFallEvent; what it leaves of the fall above 3 blocks is damage. */
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, fallDistance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        // Jump Boost does not shorten the fall here as it does in the game.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        return damage > 0 && m_6469_(source, damage);
    }

    @Nullable
    public Player m_21188_() {
        return lastHurtByPlayer;
    }

    public void m_6598_(@Nullable Player player) {
        this.lastHurtByPlayer = player;
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public List<MobEffectInstance> m_21220_() {
        return new ArrayList<>(activeEffects.values());
    }

    /** A new effect is added; an existing one is updated by the game's rules. */
    public final boolean m_7292_(MobEffectInstance effect) {
        // No MobEffectEvent.Applicable or Added is posted, unlike Forge.
        MobEffectInstance existing = activeEffects.get(effect.m_19544_());
        if (existing == null) {
            activeEffects.put(effect.m_19544_(), effect);
            onEffectChanged(effect.m_19544_());
            return true;
        }
        boolean changed = existing.m_19558_(effect);
        if (changed) {
            onEffectChanged(effect.m_19544_());
        }
        return changed;
    }

    public boolean m_21195_(MobEffect effect) {
        // MobEffectEvent.Remove is not posted, unlike Forge.
        boolean removed = activeEffects.remove(effect) != null;
        if (removed) {
            onEffectChanged(effect);
        }
        return removed;
    }

    /** Host part: called after an effect was added, changed or removed. */
    protected void onEffectChanged(MobEffect effect) {
    }

    /** Host part of the game's effect packets: the effect as the server has it, or its removal. */
    public void setEffectFromServer(MobEffect effect, @Nullable MobEffectInstance instance) {
        if (instance == null) {
            activeEffects.remove(effect);
        } else {
            activeEffects.put(effect, new MobEffectInstance(instance));
        }
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public HumanoidArm m_5737_() {
        // Always the right arm, unlike the game's player, whose main arm follows its setting.
        return HumanoidArm.RIGHT;
    }

    public void m_21190_(InteractionHand hand) {
    }

    public void m_6674_(InteractionHand hand) {
        swingingArm = hand;
        swingCount++;
    }

    /** Host part: how many swings were started, and with which hand last. */
    public int getSwingCount() {
        return swingCount;
    }

    @Nullable
    public InteractionHand getSwingingArm() {
        return swingingArm;
    }

    public boolean m_6162_() {
        return false;
    }

    @Override
    public float m_6080_() {
        return yHeadRot;
    }

    @Override
    public void m_5616_(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    @Override
    public void m_5618_(float yBodyRot) {
        this.f_20883_ = yBodyRot;
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        // No hurt or death sound here, unlike the game's generic ones.
        return null;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return null;
    }
}
