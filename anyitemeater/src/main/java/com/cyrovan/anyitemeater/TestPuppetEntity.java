/*
 * Runs a mob that players feed items to, one at a time, and that can act on its owner. On the
 * server, the first player who interacts becomes the owner. An empty hand rings the cowbell or,
 * for a sneaking owner, toggles following. A held item is either carved with, queued as an owner
 * action (sneaking with certain items), or chewed if allowed. A chew sets a synced counter that
 * m_8119_ counts down each server tick until finishChewing runs. Plain food then applies its
 * effects at once. A queued action waits until the mob is near the owner, and then
 * performQueuedOwnerAction runs it and clears the queue. Owner, follow flag, chew ticks, queued
 * action and stack are saved to and loaded from NBT.
 */
package com.cyrovan.anyitemeater;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.LeverBlock;

public class TestPuppetEntity extends PathfinderMob {
    /**
     * Kept in synced entity data rather than plain fields, so clients can read the chew counter
     * and follow flag through the public getters.
     */
    private static final EntityDataAccessor<Integer> DATA_CHEW_TICKS = SynchedEntityData.m_135353_(TestPuppetEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DATA_FOLLOW_OWNER = SynchedEntityData.m_135353_(TestPuppetEntity.class, EntityDataSerializers.f_135035_);

    /**
     * With the modulo-4 check in m_8119_, the values 24, 20, 16, 12, 8 and 4 each trigger a swing
     * and sound (six in all). finishChewing runs on the tick the counter drops from 1 to 0.
     */
    private static final int CHEW_DURATION_TICKS = 24;
    /**
     * Key names used for NBT; the follow flag and chew ticks are stored under the literal keys
     * "follow_owner" and "chew_ticks".
     */
    private static final String NBT_OWNER = "anyitemeater_owner";
    private static final String NBT_QUEUED_ACTION = "anyitemeater_queued_action";
    private static final String NBT_QUEUED_STACK = "anyitemeater_queued_stack";

    /**
     * Null until the first player interacts. It is set only while null (or by loading), so
     * ownership is never handed over afterwards.
     */
    @Nullable
    private UUID ownerUuid;
    /**
     * An empty string means no pending action; otherwise it holds one of the strings returned by
     * classifyAction.
     */
    private String queuedAction = "";
    /**
     * A one-item copy of what is being chewed or acted with, kept apart from the main-hand copy
     * that is shown.
     */
    private ItemStack queuedStack = ItemStack.f_41583_;

    public TestPuppetEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.m_21553_(false);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.34D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take priority. No goal follows the owner; m_8119_ does that by steering
        // navigation directly.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.85D));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_CHEW_TICKS, 0);
        this.f_19804_.m_135372_(DATA_FOLLOW_OWNER, true);
    }

    public int getChewTicksRemaining() {
        return this.f_19804_.m_135370_(DATA_CHEW_TICKS);
    }

    private void setChewTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(DATA_CHEW_TICKS, ticks);
    }

    public boolean isFollowingOwner() {
        return this.f_19804_.m_135370_(DATA_FOLLOW_OWNER);
    }

    public void setFollowingOwner(boolean follow) {
        this.f_19804_.m_135381_(DATA_FOLLOW_OWNER, follow);
    }

    @Nullable
    public Player getOwnerPlayer() {
        // Returns null on the client or with no owner; on the server the player is looked up by
        // UUID in this level.
        if (this.ownerUuid == null || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return null;
        }
        return serverLevel.m_46003_(this.ownerUuid);
    }

    public boolean hasOwner(Player player) {
        return this.ownerUuid != null && this.ownerUuid.equals(player.m_20148_());
    }

    private void assignOwner(Player player) {
        this.ownerUuid = player.m_20148_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All following logic is server-only; the client just keeps the base tick.
        if (this.m_9236_().f_46443_) {
            return;
        }

        // Runs every server tick before chewing, even when there is no owner.
        EatHeldItemHandler.tickLivingEntityEffectSideSystems((ServerLevel) this.m_9236_(), this);

        int chewTicks = this.getChewTicksRemaining();
        if (chewTicks > 0) {
            if (chewTicks % 4 == 0) {
                this.m_6674_(InteractionHand.MAIN_HAND);
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11912_, SoundSource.NEUTRAL,
                        0.65F, 0.9F + this.f_19796_.m_188501_() * 0.2F);
            }
            chewTicks--;
            this.setChewTicksRemaining(chewTicks);
            // finishChewing runs exactly once per chew, on the tick the counter reaches zero.
            if (chewTicks <= 0) {
                finishChewing();
            }
        }

        // Chewing above still goes on without a live owner; only movement and queued actions need
        // one.
        Player owner = this.getOwnerPlayer();
        if (owner == null || !owner.m_6084_()) {
            return;
        }

        // A pending action takes priority: the mob walks to the owner first and acts only once
        // chewing is over. The return skips the OFF and follow handling below.
        if (!this.queuedAction.isEmpty()) {
            if (this.m_20280_(owner) > 5.0D) {
                this.m_21573_().m_5624_(owner, 1.1D);
            } else if (this.getChewTicksRemaining() <= 0) {
                this.performQueuedOwnerAction(owner);
            }
            return;
        }

        // The OFF effect halts navigation and zeroes horizontal velocity, but keeps vertical
        // velocity so the mob still falls.
        if (this.m_21023_(AnyItemEaterMod.OFF.get())) {
            this.m_21573_().m_26573_();
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
            return;
        }

        // Following uses a larger threshold (16.0 against 5.0) and a slower speed (1.0 against
        // 1.1) than the approach for a queued action.
        if (this.isFollowingOwner() && this.m_20280_(owner) > 16.0D) {
            this.m_21573_().m_5624_(owner, 1.0D);
        }
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack heldStack = player.m_21120_(hand);
        // The client only reports success; all state changes happen on the server.
        if (this.m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        }

        // Any interaction, even one that returns PASS, claims an unowned puppet.
        if (this.ownerUuid == null) {
            assignOwner(player);
        }

        if (heldStack.m_41619_()) {
            // Ringing the cowbell takes precedence over the follow toggle.
            if (this.m_21023_(AnyItemEaterMod.COWBELL.get()) && this.m_9236_() instanceof ServerLevel serverLevel) {
                EatHeldItemHandler.ringCowBell(serverLevel, this);
                return InteractionResult.CONSUME;
            }

            // Only the owner, while sneaking, can switch between following and wandering.
            if (player.m_6144_() && this.hasOwner(player)) {
                this.setFollowingOwner(!this.isFollowingOwner());
                player.m_5661_(
                        Component.m_237113_(this.isFollowingOwner() ? "puppet: follow owner" : "puppet: wander mode"),
                        true
                );
                return InteractionResult.CONSUME;
            }

            return InteractionResult.PASS;
        }

        // Pumpkin carving is tried before anything else, so an item it handles is never chewed or
        // queued.
        if (EatHeldItemHandler.tryCarvePumpkinHead(player, this, heldStack, hand)) {
            return InteractionResult.CONSUME;
        }

        String queuedAction = classifyAction(heldStack.m_255036_(1), player.m_6144_());
        // Items that map to an owner action skip the isAllowedToChew check; all other items must
        // pass it.
        if (queuedAction.isEmpty() && !EatHeldItemHandler.isAllowedToChew(heldStack)) {
            return InteractionResult.PASS;
        }

        // While a chew is in progress, the click is consumed without taking an item or replacing
        // the queue.
        if (this.getChewTicksRemaining() > 0) {
            return InteractionResult.CONSUME;
        }

        ItemStack one = heldStack.m_255036_(1);
        // The queue and the main hand get separate copies, so clearing one leaves the other
        // untouched.
        this.queuedStack = one.m_41777_();
        this.queuedAction = queuedAction;
        this.m_8061_(EquipmentSlot.MAINHAND, one.m_41777_());
        this.setChewTicksRemaining(CHEW_DURATION_TICKS);
        this.m_21573_().m_26573_();

        // One item is taken from the held stack unless the player's f_35937_ ability flag is set.
        if (!player.m_150110_().f_35937_) {
            heldStack.m_41774_(1);
        }

        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12509_, SoundSource.NEUTRAL, 0.8F, 1.0F);
        return InteractionResult.CONSUME;
    }

    /**
     * Returns an empty string unless sneaking. Checks run in order: shears, then three specific
     * items, then any block item whose block is a lever or button.
     */
    private String classifyAction(ItemStack stack, boolean commandMode) {
        if (!commandMode) {
            return "";
        }
        if (stack.m_41720_() instanceof ShearsItem) {
            return "shear_owner";
        }
        if (stack.m_150930_(Items.f_42409_) || stack.m_150930_(Items.f_42613_) || stack.m_150930_(Items.f_42448_)) {
            return "ignite_owner";
        }
        if (stack.m_41720_() instanceof BlockItem blockItem
                && (blockItem.m_40614_() instanceof LeverBlock || blockItem.m_40614_() instanceof ButtonBlock)) {
            return "unlock_owner";
        }
        return "";
    }

    private void finishChewing() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        if (!this.queuedStack.m_41619_()) {
            serverLevel.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, this.queuedStack),
                    this.m_20185_(), this.m_20188_() - 0.15D, this.m_20189_(), 8, 0.18D, 0.18D, 0.18D, 0.02D);
        }

        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12321_, SoundSource.NEUTRAL, 0.45F, 1.0F);

        // Only a plain chew is used up here. For an action, the stack and main hand stay until
        // performQueuedOwnerAction runs.
        if (this.queuedAction.isEmpty() && !this.queuedStack.m_41619_()) {
            EatHeldItemHandler.applyConsumedItemEffectsToLiving(this, this.queuedStack.m_41777_());
            this.queuedStack = ItemStack.f_41583_;
            this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        }
    }

    private void performQueuedOwnerAction(Player owner) {
        // The owner is passed as both actor and target, so each helper acts on the owner. The
        // ignite case ignores the stack.
        ItemStack actionStack = this.queuedStack.m_41777_();
        if ("shear_owner".equals(this.queuedAction)) {
            EatHeldItemHandler.tryCarvePumpkinHead(owner, owner, actionStack, InteractionHand.MAIN_HAND);
        } else if ("unlock_owner".equals(this.queuedAction)) {
            EatHeldItemHandler.tryResolveOffLock(owner, owner, actionStack, InteractionHand.MAIN_HAND);
        } else if ("ignite_owner".equals(this.queuedAction)) {
            EatHeldItemHandler.ignitePlayerForSwallowedTnt(owner);
        }

        // The sound plays and the queue is cleared whether or not any branch matched. That also
        // ends the queued-action branch in m_8119_.
        this.m_9236_().m_5594_(null, owner.m_20183_(), SoundEvents.f_12574_, SoundSource.NEUTRAL, 0.7F, 1.1F);
        this.queuedAction = "";
        this.queuedStack = ItemStack.f_41583_;
        this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The owner UUID and stack are written only when present; load checks for each key before
        // reading it.
        if (this.ownerUuid != null) {
            tag.m_128362_(NBT_OWNER, this.ownerUuid);
        }
        tag.m_128379_("follow_owner", this.isFollowingOwner());
        tag.m_128405_("chew_ticks", this.getChewTicksRemaining());
        tag.m_128359_(NBT_QUEUED_ACTION, this.queuedAction);
        if (!this.queuedStack.m_41619_()) {
            tag.m_128365_(NBT_QUEUED_STACK, this.queuedStack.m_41739_(new CompoundTag()));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_(NBT_OWNER)) {
            this.ownerUuid = tag.m_128342_(NBT_OWNER);
        }
        // Missing keys fall back to false, 0 and an empty string. A tag without follow_owner
        // therefore turns following off, unlike the true default that new puppets get.
        this.setFollowingOwner(tag.m_128471_("follow_owner"));
        this.setChewTicksRemaining(tag.m_128451_("chew_ticks"));
        this.queuedAction = tag.m_128461_(NBT_QUEUED_ACTION);
        if (tag.m_128441_(NBT_QUEUED_STACK)) {
            this.queuedStack = ItemStack.m_41712_(tag.m_128469_(NBT_QUEUED_STACK));
            // Puts the saved item back in the main hand so a restored chew or action shows the
            // item it will use.
            this.m_8061_(EquipmentSlot.MAINHAND, this.queuedStack.m_41777_());
        } else {
            this.queuedStack = ItemStack.f_41583_;
        }
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12503_;
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundEvents.f_12506_;
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12505_;
    }

    /**
     * Accepts every spawn type and position.
     */
    public static boolean canSpawn(EntityType<TestPuppetEntity> type, ServerLevelAccessor level,
                                   MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return true;
    }
}
