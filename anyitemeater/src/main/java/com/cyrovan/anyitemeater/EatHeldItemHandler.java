/*
 * Lets nearly any held item except shears be eaten. A server-side chew timer kept in the player's
 * persistent data ends by eating one item, restoring food and calling
 * applyConsumedItemEffectsToLiving; using an item on another living entity calls it at once. That
 * method matches the item's registry path against substring lists and starts effects and side
 * systems such as a rooted tree, a moving light block, sticky dragging, swallowed TNT and a lever
 * or button off-lock. Each system keeps its state under an "anyitemeater_" persistent key and
 * advances in tickLivingEntityEffectSideSystems every server tick, for players and for other
 * living entities except TestPuppetEntity.
 */
package com.cyrovan.anyitemeater;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.EnderManAngerEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Every handler is static and the class holds only constants, so all state lives per entity: in
 * persistent NBT under the TAG_ keys, in the three public entity tag strings on players, and in
 * active effects. Handlers that change state return early on the client side; the exceptions are
 * applyOffLock and the event cancellations.
 */
@Mod.EventBusSubscriber(modid = "anyitemeater", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EatHeldItemHandler {

    /**
     * Passed to the player's food data in finishChewing. Feeding another entity in
     * onInteractLiving never restores food.
     */
    private static final int HUNGER_RESTORED = 2;
    private static final float SATURATION_RESTORED = 0.15F;
    /**
     * Cooldown that finishChewing puts on the eaten item type; onRightClickItem will not start a
     * chew while it runs.
     */
    private static final int ITEM_COOLDOWN_TICKS = 8;

    /**
     * Worked trace: startChewing stores 24 and does one chew step at once. Each END player tick
     * then does a step whenever ticksLeft is a multiple of 4 (24, 20, 16, 12, 8, 4) and
     * decrements, and the tick that reads 0 finishes. That gives seven chew steps, with the item
     * eaten on the 25th player tick after the chew starts.
     */
    private static final int CHEW_DURATION_TICKS = 24;
    private static final int CHEW_INTERVAL_TICKS = 4;
    private static final int PARTICLES_PER_CHEW = 7;

    /**
     * Effect lengths in ticks, at 20 ticks per second: 1200 is one minute, COWBELL_DURATION 36_000
     * is 30 minutes, and LONG_LOCK_DURATION 72_000 is one hour. The long value is used for OFF,
     * the STUCK render effects, pumpkin suffocation and the lit head's TORCH_HEAD.
     */
    private static final int MUSHROOM_DURATION = 60;
    private static final int DEHYDRATION_DURATION = 140;
    private static final int TETANUS_DURATION = 1200;
    private static final int INDIGESTION_DURATION = 300;
    private static final int WOOD_SPLINTER_DURATION = 240;
    private static final int LONG_LOCK_DURATION = 72_000;
    private static final int TORCH_HEAD_DURATION = 1800;
    private static final int COWBELL_DURATION = 36_000;
    private static final int REDSTONE_CHARGED_DURATION = 1200;
    private static final int SLIME_BOUNCY_DURATION = 1800;
    private static final int STICKY_DURATION = 1200;
    private static final int CHICKEN_FORM_DURATION = 600;
    private static final int TREE_ROOTED_DURATION = 600;
    /**
     * Written as the vertical velocity in launchFireworkEater. It replaces whatever vertical
     * motion the eater had and keeps the horizontal motion.
     */
    private static final double FIREWORK_LAUNCH_VELOCITY = 2.4D;

    /**
     * Chew state. startChewing writes these keys together and stopChewing removes them together;
     * TAG_ACTIVE alone decides isChewing.
     */
    private static final String TAG_ACTIVE = "anyitemeater_active";
    private static final String TAG_HAND = "anyitemeater_hand";
    private static final String TAG_TICKS_LEFT = "anyitemeater_ticks_left";
    private static final String TAG_ITEM_ID = "anyitemeater_item_id";
    /**
     * TAG_POOP_ITEM holds the full registry id of the last item that caused indigestion, and each
     * later one overwrites it. TAG_POOP_CROUCH_TICKS counts the forced crouch after INDIGESTION
     * has ended.
     */
    private static final String TAG_POOP_ITEM = "anyitemeater_poop_item";
    private static final String TAG_POOP_CROUCH_TICKS = "anyitemeater_poop_crouch_ticks";
    /**
     * Off-lock keys. TAG_OFF_KIND is "lever" or "button" and survives while any STUCK render
     * effect remains. The locked angles are dropped on any server tick without OFF.
     */
    private static final String TAG_OFF_KIND = "anyitemeater_off_kind";
    private static final String TAG_OFF_LOCKED_YAW = "anyitemeater_off_locked_yaw";
    private static final String TAG_OFF_LOCKED_PITCH = "anyitemeater_off_locked_pitch";
    /**
     * Position of the one light block an entity may own. When TAG_LIGHT_ACTIVE is set, that
     * position was last written with the light block.
     */
    private static final String TAG_LIGHT_ACTIVE = "anyitemeater_light_active";
    private static final String TAG_LIGHT_X = "anyitemeater_light_x";
    private static final String TAG_LIGHT_Y = "anyitemeater_light_y";
    private static final String TAG_LIGHT_Z = "anyitemeater_light_z";
    /**
     * A swallowed TNT with fuse 0 waits for an igniter; a positive fuse counts down to the
     * explosion.
     */
    private static final String TAG_TNT_SWALLOWED = "anyitemeater_tnt_swallowed";
    private static final String TAG_TNT_FUSE = "anyitemeater_tnt_fuse";
    /**
     * Cowbell state: the previous tick's crouch state, kept for players only, and a ring cooldown
     * in ticks.
     */
    private static final String TAG_COWBELL_WAS_CROUCHING = "anyitemeater_cowbell_was_crouching";
    private static final String TAG_COWBELL_COOLDOWN = "anyitemeater_cowbell_cooldown";
    /**
     * Remaining ticks of the short switched-on render that is shown after a lever flips on.
     */
    private static final String TAG_SWITCH_RENDER_ON_TICKS = "anyitemeater_switch_render_on_ticks";
    /**
     * TAG_REDSTONE_NEAR_CONTRAPTION makes the aura fire on entry only. The PULSE keys track the
     * one temporary power block an entity may have placed.
     */
    private static final String TAG_REDSTONE_NEAR_CONTRAPTION = "anyitemeater_redstone_near_contraption";
    private static final String TAG_REDSTONE_PULSE_ACTIVE = "anyitemeater_redstone_pulse_active";
    private static final String TAG_REDSTONE_PULSE_TICKS = "anyitemeater_redstone_pulse_ticks";
    private static final String TAG_REDSTONE_PULSE_X = "anyitemeater_redstone_pulse_x";
    private static final String TAG_REDSTONE_PULSE_Y = "anyitemeater_redstone_pulse_y";
    private static final String TAG_REDSTONE_PULSE_Z = "anyitemeater_redstone_pulse_z";
    /**
     * Slime bounce state: bounces still queued, last tick's ground state, and a bounce level
     * queued by onLivingFall or onLivingHurt for the next grounded tick.
     */
    private static final String TAG_SLIME_BOUNCES_LEFT = "anyitemeater_slime_bounces_left";
    private static final String TAG_SLIME_WAS_ON_GROUND = "anyitemeater_slime_was_on_ground";
    private static final String TAG_SLIME_PENDING_BOUNCE = "anyitemeater_slime_pending_bounce";
    /**
     * Sticky state: a damage or sound cooldown, the kind ("cactus" or "slime"), the partner's UUID
     * as a string, the horizontal distance dragged so far, and the last x and z used to measure
     * that distance.
     */
    private static final String TAG_STICKY_PULL_COOLDOWN = "anyitemeater_sticky_pull_cooldown";
    private static final String TAG_STICKY_KIND = "anyitemeater_sticky_kind";
    private static final String TAG_STICKY_ATTACHED_UUID = "anyitemeater_sticky_attached_uuid";
    private static final String TAG_STICKY_DISTANCE = "anyitemeater_sticky_distance";
    private static final String TAG_STICKY_LAST_X = "anyitemeater_sticky_last_x";
    private static final String TAG_STICKY_LAST_Z = "anyitemeater_sticky_last_z";
    /**
     * TAG_TREE_ACTIVE and the root position are removed with the tree. TAG_TREE_VARIANT outlives
     * the tree, so a rebuild uses the same wood.
     */
    private static final String TAG_TREE_ACTIVE = "anyitemeater_tree_active";
    private static final String TAG_TREE_ROOT_X = "anyitemeater_tree_root_x";
    private static final String TAG_TREE_ROOT_Y = "anyitemeater_tree_root_y";
    private static final String TAG_TREE_ROOT_Z = "anyitemeater_tree_root_z";
    private static final String TAG_TREE_VARIANT = "anyitemeater_tree_variant";
    /**
     * The doom keys are written only for non-players. TAG_FIREWORK_SAFE_LANDING is set at launch
     * and cancels fall damage until the eater lands.
     */
    private static final String TAG_FIREWORK_DOOM_ACTIVE = "anyitemeater_firework_doom_active";
    private static final String TAG_FIREWORK_DOOM_TICKS = "anyitemeater_firework_doom_ticks";
    private static final String TAG_FIREWORK_DOOM_EXPLOSIVE = "anyitemeater_firework_doom_explosive";
    private static final String TAG_FIREWORK_SAFE_LANDING = "anyitemeater_firework_safe_landing";
    /**
     * Keeps a lit carved head from turning unlit when TORCH_HEAD ends. It counts only while the
     * head item is still the lit head (see hasPersistentLitPumpkin).
     */
    private static final String TAG_PERSISTENT_LIT_PUMPKIN = "anyitemeater_persistent_lit_pumpkin";
    /**
     * Entity tag strings, added to and removed from players only. handleEffectSideSystems reads
     * the first two through player.m_19880_() to spot an OFF effect that ended while a tag stayed.
     */
    public static final String ENTITY_TAG_OFF_LEVER = "anyitemeater_off_lever";
    public static final String ENTITY_TAG_OFF_BUTTON = "anyitemeater_off_button";
    public static final String ENTITY_TAG_SWITCH_RENDER_ON = "anyitemeater_switch_render_on";

    /**
     * Handles a used item in a fixed order: own lever toggle, then shears on the player's own
     * pumpkin head, then chewing. The chew path cancels the event on both sides before its last
     * checks, so a chewable item's normal use is blocked even when no chew starts (already
     * chewing, item on cooldown, or client side).
     */
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        InteractionHand hand = event.getHand();
        ItemStack heldStack = player.m_21120_(hand);

        // On the client this returns true whenever STUCK_LEVER_RENDER is present, whatever the
        // hand holds. The click is then cancelled on both sides, while only the server flips the
        // lever.
        boolean toggledLever = tryToggleOwnLeverMode(player);
        if (toggledLever) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        if (heldStack.m_41619_()) {
            return;
        }

        // The player is both helper and target here, so shears carve only the pumpkin on the
        // player's own head while PUMPKIN_SUFFOCATION is active.
        if (canCarvePumpkinHead(player, heldStack)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);

            if (!player.m_9236_().f_46443_) {
                tryCarvePumpkinHead(player, player, heldStack, hand);
            }
            return;
        }

        // Shears fail isAllowedToChew, so shears with no carvable head fall through to their
        // normal use. Every other item needs player.m_6144_() to be true before it can be chewed.
        if (!player.m_6144_() || !isAllowedToChew(heldStack)) {
            return;
        }

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.CONSUME);

        // A second click during a chew changes nothing; handleActiveChewing owns the running
        // timer.
        if (isChewing(player)) {
            return;
        }

        if (player.m_36335_().m_41519_(heldStack.m_41720_())) {
            return;
        }

        // The chew keys live in the server's persistent data, so the client stops once the event
        // is cancelled.
        if (player.m_9236_().f_46443_) {
            return;
        }

        startChewing(player, hand, heldStack);
    }

    /**
     * Gets the same lever toggle and self-carving as onRightClickItem, but never starts a chew.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        InteractionHand hand = event.getHand();
        ItemStack heldStack = player.m_21120_(hand);

        boolean toggledLever = tryToggleOwnLeverMode(player);
        if (toggledLever) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        if (!canCarvePumpkinHead(player, heldStack)) {
            return;
        }

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        if (!player.m_9236_().f_46443_) {
            tryCarvePumpkinHead(player, player, heldStack, hand);
        }
    }

    @SubscribeEvent
    public static void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
        Player player = event.getEntity();
        // Only the client side acts here. The server learns of the click through
        // ToggleOwnLeverPacket and checks everything again in toggleOwnLeverModeFromClient.
        if (!player.m_9236_().f_46443_) {
            return;
        }
        // Posted once for each empty hand, so only the main hand's click sends the request.
        if (event.getHand() != InteractionHand.MAIN_HAND || !canToggleOwnLeverMode(player) || !player.m_21205_().m_41619_()) {
            return;
        }
        AnyItemEaterMod.NETWORK.sendToServer(new ToggleOwnLeverPacket());
    }

    /**
     * Only the END phase is used, so the off-lock overrides the motion and angles produced during
     * the player's tick.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Player player = event.player;

        // Runs before the client return, so the velocity is zeroed and the view angles reset on
        // both the client and the server copy of the player.
        applyOffLock(player);

        if (player.m_9236_().f_46443_) {
            return;
        }

        handleActiveChewing(player);
        handleEffectSideSystems((ServerLevel) player.m_9236_(), player);
    }

    /**
     * Players are skipped because onPlayerTick already runs the same systems for them through
     * handleEffectSideSystems. TestPuppetEntity instances are skipped too.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity living = event.getEntity();
        if (living.m_9236_().f_46443_) {
            return;
        }

        if (!(living.m_9236_() instanceof ServerLevel level) || living instanceof Player || living instanceof TestPuppetEntity) {
            return;
        }

        // An entity that fails m_6084_() or passes m_213877_() only has its placed blocks and
        // sticky link cleaned, so it leaves no light, pulse or tree behind.
        if (!living.m_6084_() || living.m_213877_()) {
            cleanupTrackedWorldState(level, living);
            return;
        }

        tickLivingEntityEffectSideSystems(level, living);
    }

    /**
     * Only HEAD slot changes on the server matter. They keep suffocation, the binding curse and
     * the lit-head state in step with what is actually worn.
     */
    @SubscribeEvent
    public static void onLivingEquipmentChange(LivingEquipmentChangeEvent event) {
        LivingEntity living = event.getEntity();
        if (living.m_9236_().f_46443_ || event.getSlot() != EquipmentSlot.HEAD) {
            return;
        }

        handleHeadEquipmentStateChange(living, event.getFrom(), event.getTo());
    }

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        LivingEntity living = event.getEntity();
        if (living.m_9236_().f_46443_) {
            return;
        }

        // SLIME_BOUNCY cancels every fall and turns its height into a queued bounce level for
        // handleSlimeBounce: over 9 gives 3, over 5 gives 2, above 0.6 up to 5 gives 1. Example: a
        // fall of 6.5 queues 2, and a fall of 0.5 queues nothing.
        if (living.m_21023_(AnyItemEaterMod.SLIME_BOUNCY.get())) {
            event.setCanceled(true);
            float fallDistance = event.getDistance();
            if (fallDistance > 0.6F) {
                int bounceLevel = fallDistance > 9.0F ? 3 : fallDistance > 5.0F ? 2 : 1;
                if (fallDistance <= 2.0F) {
                    bounceLevel = 1;
                }
                living.getPersistentData().m_128405_(TAG_SLIME_PENDING_BOUNCE, bounceLevel);
            }
            living.f_19789_ = 0.0F;
            return;
        }

        // Without SLIME_BOUNCY, the fall is cancelled while any effect counted by
        // hasSafeFireworkLanding is active or while the launch flag is still set.
        if (hasSafeFireworkLanding(living) || living.getPersistentData().m_128471_(TAG_FIREWORK_SAFE_LANDING)) {
            event.setCanceled(true);
            living.f_19789_ = 0.0F;
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity living = event.getEntity();
        if (living.m_9236_().f_46443_) {
            return;
        }

        if (!living.m_21023_(AnyItemEaterMod.SLIME_BOUNCY.get())) {
            return;
        }

        String path = entityPath(living);
        // A slime-bouncy iron or snow golem hit by a player gets at least one queued bounce, plus
        // at least one bounce left if it is on the ground. The hit therefore sends it up on its
        // next grounded tick. Math.max keeps any larger value already queued, and the damage still
        // applies.
        if ((path.contains("iron_golem") || path.contains("snow_golem")) && event.getSource().m_7639_() instanceof Player) {
            living.getPersistentData().m_128405_(TAG_SLIME_PENDING_BOUNCE, Math.max(1, living.getPersistentData().m_128451_(TAG_SLIME_PENDING_BOUNCE)));
            if (living.m_20096_()) {
                living.getPersistentData().m_128405_(TAG_SLIME_BOUNCES_LEFT, Math.max(1, living.getPersistentData().m_128451_(TAG_SLIME_BOUNCES_LEFT)));
            }
            living.f_19789_ = 0.0F;
        }
    }

    @SubscribeEvent
    public static void onEnderManAnger(EnderManAngerEvent event) {
        Player player = event.getPlayer();
        if (player == null) {
            return;
        }

        var helmet = player.m_6844_(EquipmentSlot.HEAD);
        // Either of the two carved head items on the player's head (Items.f_42047_,
        // Items.f_42055_) cancels the anger. A null player leaves the event alone.
        if (helmet.m_150930_(Items.f_42047_) || helmet.m_150930_(Items.f_42055_)) {
            event.setCanceled(true);
        }
    }

    /**
     * Using a hand on a living entity tries these in order: carving its pumpkin head; with an
     * empty hand, unlocking or toggling its off-lock or ringing its cowbell; with an item,
     * unlocking a player's off-lock; and finally feeding the item. The first branch that applies
     * cancels the event with SUCCESS.
     */
    @SubscribeEvent
    public static void onInteractLiving(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof LivingEntity target)) {
            return;
        }

        Player helper = event.getEntity();
        ItemStack helperStack = helper.m_21120_(event.getHand());

        // Returns before any cancellation, so this handler never cancels the event on the client;
        // the server decides every outcome.
        if (helper.m_9236_().f_46443_) {
            return;
        }

        if (tryCarvePumpkinHead(helper, target, helperStack, event.getHand())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        if (helperStack.m_41619_()) {
            if (target instanceof Player targetPlayer) {
                if (tryResolveOffLock(helper, targetPlayer, helperStack, event.getHand())) {
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    return;
                }

                // A helper with an empty main hand and no lock of its own can flip another
                // player's lever either way. The target keeps STUCK_LEVER_RENDER, so the lever can
                // be flipped back.
                if (canHelperToggleOtherLever(helper, targetPlayer)) {
                    toggleTargetLeverMode((ServerLevel) helper.m_9236_(), targetPlayer);
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    return;
                }
            }

            // A villager-like target showing the lever can be toggled only by a helper who is not
            // sneaking and has neither a lever nor OFF. A sneaking helper ends the whole
            // interaction here, so the cowbell branch below does not run.
            if (isVillagerLike(target) && target.m_21023_(AnyItemEaterMod.STUCK_LEVER_RENDER.get())) {
                if (helper.m_6144_()) {
                    return;
                }

                if (!helper.m_21023_(AnyItemEaterMod.STUCK_LEVER_RENDER.get()) && !helper.m_21023_(AnyItemEaterMod.OFF.get())) {
                    toggleTargetLeverMode((ServerLevel) helper.m_9236_(), target);
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    return;
                }
            }

            // TestPuppetEntity targets are toggled without any check on the helper.
            if (target instanceof TestPuppetEntity && target.m_21023_(AnyItemEaterMod.STUCK_LEVER_RENDER.get())) {
                toggleTargetLeverMode((ServerLevel) helper.m_9236_(), target);
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                return;
            }

            // An empty-handed use on a COWBELL wearer that reaches this point rings the bell, with
            // no cooldown involved.
            if (target.m_21023_(AnyItemEaterMod.COWBELL.get())) {
                ringCowBell((ServerLevel) helper.m_9236_(), target);
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                return;
            }
        } else {
            if (target instanceof Player targetPlayer && tryResolveOffLock(helper, targetPlayer, helperStack, event.getHand())) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                return;
            }
        }

        // Feeding needs a chewable item and a target other than the helper; a TestPuppetEntity
        // cannot be fed.
        if (helperStack.m_41619_() || target == helper || target instanceof TestPuppetEntity || !isAllowedToChew(helperStack)) {
            return;
        }

        // The single-item copy is taken before shrinking, because shrinking the last item empties
        // helperStack and the effects still need to see the item. A fed target gets only the
        // effects: food and the item cooldown come from finishChewing alone.
        ItemStack consumedStack = helperStack.m_41777_();
        consumedStack.m_41764_(1);
        if (!helper.m_150110_().f_35937_) {
            helperStack.m_41774_(1);
        }

        applyConsumedItemEffectsToLiving(target, consumedStack);

        helper.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_11912_, SoundSource.NEUTRAL, 0.8F, 0.9F + helper.m_9236_().f_46441_.m_188501_() * 0.2F);
        helper.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_12321_, SoundSource.NEUTRAL, 0.45F, 1.0F);

        target.m_6674_(InteractionHand.MAIN_HAND);
        target.m_6598_(helper);
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) {
            return;
        }

        // Removes only the light, pulse and tree blocks along with their position keys. Effects,
        // TAG_TREE_VARIANT and the sticky link stay.
        removeTrackedLight((ServerLevel) player.m_9236_(), player);
        removeTrackedRedstonePulse((ServerLevel) player.m_9236_(), player);
        removeTrackedTree((ServerLevel) player.m_9236_(), player);
    }

    @SubscribeEvent
    public static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) {
            return;
        }

        // Same three removals as onLogout. Each one deletes a block only if the stored position
        // still holds the expected block, and drops the stored keys either way.
        removeTrackedLight((ServerLevel) player.m_9236_(), player);
        removeTrackedRedstonePulse((ServerLevel) player.m_9236_(), player);
        removeTrackedTree((ServerLevel) player.m_9236_(), player);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity living = event.getEntity();
        if (living.m_9236_().f_46443_) {
            return;
        }

        if (!(living.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        cleanupTrackedWorldState(level, living);
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        Entity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) {
            return;
        }

        if (!(entity instanceof LivingEntity living) || !(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Applies to players too. Together with onLivingDeath, it keeps entities that leave the
        // level or die from leaving placed blocks behind.
        cleanupTrackedWorldState(level, living);
    }

    /**
     * Removes the world blocks an entity placed and drops its sticky link. Effects and most keys
     * stay. An entity that still has TORCH_HEAD or TREE_ROOTED rebuilds its light or tree on its
     * next tick. The tree comes back in the variant the eaten sapling gave.
     */
    private static void cleanupTrackedWorldState(ServerLevel level, LivingEntity living) {
        removeTrackedLight(level, living);
        removeTrackedRedstonePulse(level, living);
        removeTrackedTree(level, living);
        clearStickyAttachment(living.getPersistentData());
        living.getPersistentData().m_128473_(TAG_FIREWORK_SAFE_LANDING);
    }

    /**
     * Advances the chew started by startChewing once per server END tick. The chew stops without
     * eating if the tracked hand is empty or now holds a different item type.
     */
    private static void handleActiveChewing(Player player) {
        if (!isChewing(player)) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        InteractionHand hand = getTrackedHand(data);
        ItemStack heldStack = player.m_21120_(hand);

        // isTrackedItem compares registry ids only, so switching to another stack of the same item
        // keeps the chew going.
        if (heldStack.m_41619_() || !isTrackedItem(data, heldStack)) {
            stopChewing(player);
            return;
        }

        int ticksLeft = data.m_128451_(TAG_TICKS_LEFT);
        // Checked before the chew step, so the tick that reads 0 eats the item instead of chewing
        // again.
        if (ticksLeft <= 0) {
            finishChewing(player, hand);
            return;
        }

        if (ticksLeft % CHEW_INTERVAL_TICKS == 0) {
            doChewStep((ServerLevel) player.m_9236_(), player, hand, heldStack);
        }

        data.m_128405_(TAG_TICKS_LEFT, ticksLeft - 1);
    }

    /**
     * Player-only wrapper. It ticks the switch visual, releases the lock when the player stands on
     * an activator, runs the shared per-entity systems, does two off-lock cleanups and then the
     * cowbell, in that order.
     */
    private static void handleEffectSideSystems(ServerLevel level, Player player) {
        CompoundTag data = player.getPersistentData();
        tickSwitchRenderVisual(player);

        // Standing on an activator ends OFF. A lever lock becomes switched-on lever mode and keeps
        // STUCK_LEVER_RENDER; a button lock is removed entirely, including its render effects.
        if (player.m_21023_(AnyItemEaterMod.OFF.get()) && isStandingOnRedstoneActivator(player)) {
            String offKind = player.getPersistentData().m_128461_(TAG_OFF_KIND);
            if ("lever".equals(offKind)) {
                switchLeverOn(level, player);
            } else {
                triggerSwitchFlipVisual(player, offKind);
                player.m_21195_(AnyItemEaterMod.OFF.get());
                clearOffLock(player);
                playSwitchFlipSound(level, player, offKind, true);
            }
        }

        // tickLivingEntityEffectSideSystems skips its own activator check for players, so this is
        // the only place a player is released by standing on one.
        tickLivingEntityEffectSideSystems(level, player);

        // If OFF ended some other way, for example by running out, while a player tag remains, the
        // whole lock is cleared. switchLeverOn removes the tags itself, so lever mode is not
        // caught here.
        if (!player.m_21023_(AnyItemEaterMod.OFF.get())
                && (player.m_19880_().contains(ENTITY_TAG_OFF_LEVER) || player.m_19880_().contains(ENTITY_TAG_OFF_BUTTON))) {
            clearOffLock(player);
        }
        // The kind and angles are dropped only once no OFF or STUCK render effect remains, so a
        // switched-on lever keeps its "lever" kind for later toggles.
        if (!player.m_21023_(AnyItemEaterMod.OFF.get())
                && !player.m_21023_(AnyItemEaterMod.STUCK_LEVER_RENDER.get())
                && !player.m_21023_(AnyItemEaterMod.STUCK_BUTTON_RENDER.get())) {
            clearOffLockData(data);
        }
        handleCowBell(level, player, data);
    }

    /**
     * Shared per-tick work for any entity it is called for: each system checks its own effect or
     * key and either advances or cleans up. onLivingTick and handleEffectSideSystems call it here.
     */
    public static void tickLivingEntityEffectSideSystems(ServerLevel level, LivingEntity living) {
        CompoundTag data = living.getPersistentData();
        tickSwitchRenderVisual(living);

        // Non-players are released the same way handleEffectSideSystems releases players. Players
        // are excluded so the check does not run twice for them.
        if (!(living instanceof Player) && living.m_21023_(AnyItemEaterMod.OFF.get()) && isStandingOnRedstoneActivator(living)) {
            String offKind = data.m_128461_(TAG_OFF_KIND);
            if ("lever".equals(offKind)) {
                switchLeverOn(level, living);
            } else {
                triggerSwitchFlipVisual(living, offKind);
                living.m_21195_(AnyItemEaterMod.OFF.get());
                clearOffLock(living);
                playSwitchFlipSound(level, living, offKind, true);
            }
        }

        if (living.m_21023_(AnyItemEaterMod.TETANUS.get())) {
            // Tetanus freezes horizontal movement for 6 of every 36 ticks
            int phase = living.f_19797_ % 36;
            // Uses living.f_19797_ modulo 36. For example, values 72 to 77 give phases 0 to 5 and
            // freeze horizontal velocity, while 78 to 107 leave it alone.
            if (phase < 6) {
                living.m_20334_(0.0D, living.m_20184_().f_82480_, 0.0D);
                living.f_19864_ = true;
                if (living instanceof TestPuppetEntity puppet) {
                    puppet.m_21573_().m_26573_();
                }
            }
        }

        // One point of damage whenever living.f_19797_ is a multiple of 20, which is once per
        // second while suffocation lasts.
        if (living.m_21023_(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get()) && living.f_19797_ % 20 == 0) {
            DamageSource source = living.m_269291_().m_269318_();
            living.m_6469_(source, 1.0F);
        }

        maintainPumpkinHeadLock(living);
        handleFireworkSafeLanding(living, data);

        // The light block follows the entity while TORCH_HEAD lasts or a persistent lit head is
        // worn. Otherwise removeTrackedLight returns at once when no light is stored.
        if (living.m_21023_(AnyItemEaterMod.TORCH_HEAD.get()) || hasPersistentLitPumpkin(living)) {
            moveTorchLight(level, living);
        } else {
            removeTrackedLight(level, living);
        }

        // Losing REDSTONE_CHARGED also drops the near-contraption flag, so regaining the effect
        // next to a contraption fires a fresh pulse.
        if (living.m_21023_(AnyItemEaterMod.REDSTONE_CHARGED.get())) {
            handleRedstoneChargedAura(level, living);
        } else {
            removeTrackedRedstonePulse(level, living);
            living.getPersistentData().m_128473_(TAG_REDSTONE_NEAR_CONTRAPTION);
        }

        // Runs every tick so the worn head follows TORCH_HEAD: an unlit head turns lit when the
        // effect starts, and a lit head turns unlit when it ends, unless the lit state is
        // persistent.
        updateTorchPumpkinComboHead(living);
        maintainChickenForm(level, living);
        handleRootedTree(level, living, data);
        handleSlimeBounce(level, living, data);
        handleStickyAttachment(level, living, data);

        // The drop starts only after INDIGESTION has ended. Trace: the first tick sets the counter
        // to 40 and plays the sounds; the next 40 ticks force a crouch while counting 40 down to
        // 1; the tick that reads 1 drops the item and releases the crouch.
        if (!living.m_21023_(AnyItemEaterMod.INDIGESTION.get()) && data.m_128441_(TAG_POOP_ITEM)) {
            int crouchTicks = data.m_128451_(TAG_POOP_CROUCH_TICKS);
            if (crouchTicks <= 0) {
                data.m_128405_(TAG_POOP_CROUCH_TICKS, 40);
                level.m_5594_(null, living.m_20183_(), SoundEvents.f_12321_, SoundSource.PLAYERS, 0.65F, 0.82F);
                level.m_5594_(null, living.m_20183_(), SoundEvents.f_12470_, SoundSource.PLAYERS, 0.9F, 0.72F);
            } else {
                forcePoopCrouch(living);
                data.m_128405_(TAG_POOP_CROUCH_TICKS, crouchTicks - 1);
                if (crouchTicks <= 1) {
                    spawnPoopItemBehind(level, living, data.m_128461_(TAG_POOP_ITEM));
                    data.m_128473_(TAG_POOP_ITEM);
                    data.m_128473_(TAG_POOP_CROUCH_TICKS);
                    releaseForcedPoopCrouch(living);
                }
            }
        } else if (data.m_128441_(TAG_POOP_CROUCH_TICKS)) {
            // If INDIGESTION comes back mid-crouch or the item key was removed, the counter is
            // dropped and the crouch released. A later drop starts over at 40.
            data.m_128473_(TAG_POOP_CROUCH_TICKS);
            releaseForcedPoopCrouch(living);
        }

        handleSwallowedTnt(level, living, data);
        handleFireworkDoom(level, living, data);

        // Players use handleCowBell instead, which adds the crouch-release trigger.
        if (!(living instanceof Player)) {
            handleCowBellForLiving(level, living, data);
        }

        // Applies to players as well. The locked angles are removed whenever OFF
        // is absent at the end of this tick.
        if (!living.m_21023_(AnyItemEaterMod.OFF.get())) {
            clearOffMotionLockData(data);
        }
    }

    /**
     * Rings when the wearer stops crouching or another player in the level stands on an activator.
     * The cooldown is decremented before the checks: after a ring stores 12, the stored value runs
     * 11 down to 1, and the 12th tick computes 0 and may ring again. A player standing on a plate
     * therefore rings the bell every 12 ticks.
     */
    private static void handleCowBell(ServerLevel level, Player player, CompoundTag data) {
        if (!player.m_21023_(AnyItemEaterMod.COWBELL.get())) {
            data.m_128473_(TAG_COWBELL_WAS_CROUCHING);
            data.m_128473_(TAG_COWBELL_COOLDOWN);
            return;
        }

        int cooldown = Math.max(0, data.m_128451_(TAG_COWBELL_COOLDOWN) - 1);
        boolean wasCrouching = data.m_128471_(TAG_COWBELL_WAS_CROUCHING);
        boolean crouching = player.m_6047_();
        // Only the tick where crouching stops rings; holding the crouch does nothing. A crouch
        // ring sets the cooldown to 8, which also blocks the other trigger on this tick.
        if (wasCrouching && !crouching && cooldown <= 0) {
            ringCowBell(level, player);
            cooldown = 8;
        }

        if (cooldown <= 0 && doesAnotherPlayerTriggerServerWideBell(level, player)) {
            ringCowBell(level, player);
            cooldown = 12;
        }

        data.m_128379_(TAG_COWBELL_WAS_CROUCHING, crouching);
        data.m_128405_(TAG_COWBELL_COOLDOWN, cooldown);
    }

    /**
     * Non-players have no crouch trigger, so only a player on an activator rings their bell, at
     * most once every 12 ticks.
     */
    private static void handleCowBellForLiving(ServerLevel level, LivingEntity living, CompoundTag data) {
        if (!living.m_21023_(AnyItemEaterMod.COWBELL.get())) {
            data.m_128473_(TAG_COWBELL_COOLDOWN);
            return;
        }

        int cooldown = Math.max(0, data.m_128451_(TAG_COWBELL_COOLDOWN) - 1);
        if (cooldown <= 0 && doesAnotherPlayerTriggerServerWideBell(level, living)) {
            ringCowBell(level, living);
            cooldown = 12;
        }
        data.m_128405_(TAG_COWBELL_COOLDOWN, cooldown);
    }

    /**
     * Scans only the Player list returned by level.m_6907_(). The first player other than the
     * wearer that isStandingOnRedstoneActivator accepts makes this return true.
     */
    private static boolean doesAnotherPlayerTriggerServerWideBell(ServerLevel level, LivingEntity bellWearer) {
        for (Player other : level.m_6907_()) {
            if (other == bellWearer) {
                continue;
            }
            if (!isStandingOnRedstoneActivator(other)) {
                continue;
            }
            return true;
        }
        return false;
    }

    public static void ringCowBell(ServerLevel level, LivingEntity entity) {
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11699_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Records the chew in persistent data, with the hand stored as "main" or "off" and the item as
     * its full registry id. It then tells tracking clients to play the chew animation for
     * CHEW_DURATION_TICKS and does the first chew step at once.
     */
    private static void startChewing(Player player, InteractionHand hand, ItemStack heldStack) {
        CompoundTag data = player.getPersistentData();
        data.m_128379_(TAG_ACTIVE, true);
        data.m_128359_(TAG_HAND, hand == InteractionHand.MAIN_HAND ? "main" : "off");
        data.m_128405_(TAG_TICKS_LEFT, CHEW_DURATION_TICKS);
        data.m_128359_(TAG_ITEM_ID, BuiltInRegistries.f_257033_.m_7981_(heldStack.m_41720_()).toString());
        player.m_6674_(hand);
        syncChewAnimation(player, true, hand, CHEW_DURATION_TICKS);

        doChewStep((ServerLevel) player.m_9236_(), player, hand, heldStack);
    }

    /**
     * Eats one item from the tracked hand: food, the cooldown and the effects are applied, then
     * stopChewing clears the keys and sends the stop packet.
     */
    private static void finishChewing(Player player, InteractionHand hand) {
        ItemStack heldStack = player.m_21120_(hand);
        if (heldStack.m_41619_()) {
            stopChewing(player);
            return;
        }

        // Both copies are taken before shrinking. If the last item is eaten, heldStack becomes
        // empty, and the cooldown and effects must still name the eaten item.
        ItemStack consumedStack = heldStack.m_41777_();
        consumedStack.m_41764_(1);

        ItemStack stackCopyForCooldown = heldStack.m_41777_();

        // Nothing is removed while player.m_150110_().f_35937_ is set; the eating still counts in
        // full.
        if (!player.m_150110_().f_35937_) {
            heldStack.m_41774_(1);
        }

        player.m_36324_().m_38707_(HUNGER_RESTORED, SATURATION_RESTORED);
        player.m_36335_().m_41524_(stackCopyForCooldown.m_41720_(), ITEM_COOLDOWN_TICKS);
        applyConsumedItemEffectsToLiving(player, consumedStack);

        float eatPitch = 0.9F + player.m_9236_().f_46441_.m_188501_() * 0.2F;
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11912_, SoundSource.PLAYERS, 0.9F, eatPitch);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12321_, SoundSource.PLAYERS, 0.55F, 1.0F);

        stopChewing(player);
    }

    /**
     * Apart from the two cleansing items, which undo everything and return early, every check here
     * is independent, so one item can start several systems. Example: "redstone_torch" ends in
     * "torch" (TORCH_HEAD), contains "redstone" (REDSTONE_CHARGED) and contains "stone"
     * (isStoneLike, so INDIGESTION and a later drop). path is the registry path without its
     * namespace.
     */
    public static void applyConsumedItemEffectsToLiving(LivingEntity living, ItemStack consumedStack) {
        String path = BuiltInRegistries.f_257033_.m_7981_(consumedStack.m_41720_()).m_135815_();

        if (isCleansingConsumable(consumedStack)) {
            cleanseLivingEffects(living);
            living.m_9236_().m_5594_(null, living.m_20183_(), SoundEvents.f_11970_, SoundSource.PLAYERS, 0.85F, consumedStack.m_150930_(Items.f_42455_) ? 0.92F : 1.0F);
            return;
        }

        if (isMushroomLike(path)) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19604_, MUSHROOM_DURATION, 0));
            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, MUSHROOM_DURATION, 0));
        }

        // "sand" also matches "sandstone", which isStoneLike catches too, so sandstone brings both
        // this effect and indigestion.
        if (isDirtOrSandLike(path)) {
            if (living instanceof Player player) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, DEHYDRATION_DURATION, 1));
            } else {
                living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DEHYDRATION_DURATION, 0));
                living.m_7292_(new MobEffectInstance(MobEffects.f_19613_, DEHYDRATION_DURATION, 0));
            }
        }

        // Substring matching is broad: "golden_carrot" contains "gold" and "iron_sword" contains
        // "iron", so both bring TETANUS. The sword also matches isSwordOrTool below.
        if (isMetalOrGemLike(path)) {
            living.m_7292_(new MobEffectInstance(AnyItemEaterMod.TETANUS.get(), TETANUS_DURATION, 0));
            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, TETANUS_DURATION, 1));
        }

        if (isWoodLike(path)) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19613_, WOOD_SPLINTER_DURATION, 0));
            living.m_7292_(new MobEffectInstance(MobEffects.f_19599_, WOOD_SPLINTER_DURATION, 0));
        }

        if (isSwordOrTool(consumedStack)) {
            living.m_6469_(living.m_269291_().m_269264_(), 6.0F);
        }

        // The damage is Math.max(1, living.m_21223_() * 0.5F): a value of 20 gives 10, and 1.5
        // gives 1. "pointed_dripstone" matches both dripstone words, but the damage is dealt only
        // once.
        if (isCactusLike(path) || isDripstoneLike(path)) {
            living.m_6469_(living.m_269291_().m_269325_(), Math.max(1.0F, living.m_21223_() * 0.5F));
        }

        if (isCactusLike(path)) {
            living.m_7292_(new MobEffectInstance(AnyItemEaterMod.STICKY.get(), STICKY_DURATION, 0));
            living.getPersistentData().m_128359_(TAG_STICKY_KIND, "cactus");
        }

        // Puts the item that placePumpkinHead uses on the head, with PUMPKIN_SUFFOCATION for
        // LONG_LOCK_DURATION. On players, placePumpkinHead also adds the binding curse.
        if (consumedStack.m_150930_(Items.f_42046_)) {
            placePumpkinHead(living);
            living.m_7292_(new MobEffectInstance(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get(), LONG_LOCK_DURATION, 0));
            updateTorchPumpkinComboHead(living);
        }

        // Eating the unlit carved head ends suffocation and puts a new unlit head in the slot. The
        // lit flag is cleared, so updateTorchPumpkinComboHead lights it only while TORCH_HEAD
        // lasts.
        if (consumedStack.m_150930_(Items.f_42047_)) {
            living.m_21195_(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get());
            living.getPersistentData().m_128473_(TAG_PERSISTENT_LIT_PUMPKIN);
            living.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42047_));
            updateTorchPumpkinComboHead(living);
        }

        // Eating the lit head makes the lit state persistent and grants a TORCH_HEAD lasting
        // LONG_LOCK_DURATION, so the light block follows the eater.
        if (consumedStack.m_150930_(Items.f_42055_)) {
            living.m_21195_(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get());
            living.getPersistentData().m_128379_(TAG_PERSISTENT_LIT_PUMPKIN, true);
            living.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42055_));
            living.m_7292_(new MobEffectInstance(AnyItemEaterMod.TORCH_HEAD.get(), LONG_LOCK_DURATION, 0, false, false, true));
            updateTorchPumpkinComboHead(living);
        }

        // The flag is set while the head is still the unlit carved one.
        // updateTorchPumpkinComboHead then swaps in the lit head, and from then on
        // hasPersistentLitPumpkin holds, so the head stays lit after TORCH_HEAD's 1800 ticks run
        // out. "torchflower" passes neither test in isTorchLike.
        if (isTorchLike(path)) {
            if (isPermanentLitPumpkinCandidate(living)) {
                living.getPersistentData().m_128379_(TAG_PERSISTENT_LIT_PUMPKIN, true);
            }
            living.m_7292_(new MobEffectInstance(AnyItemEaterMod.TORCH_HEAD.get(), TORCH_HEAD_DURATION, 0));
            updateTorchPumpkinComboHead(living);
            if (living instanceof ServerPlayer serverPlayer) {
                awardAdvancement(serverPlayer, "torch_head");
            }
        }

        // Only arms the TNT; handleSwallowedTnt waits for an igniter before lighting it. Eating
        // another one resets a running fuse to 0.
        if (consumedStack.m_150930_(Items.f_41996_)) {
            armSwallowedTnt(living);
        }

        // Each indigestion item overwrites the stored id, so only the last one eaten before the
        // drop comes back out.
        if (shouldCauseIndigestion(consumedStack, path)) {
            living.m_7292_(new MobEffectInstance(AnyItemEaterMod.INDIGESTION.get(), INDIGESTION_DURATION, 0));
            living.getPersistentData().m_128359_(TAG_POOP_ITEM, BuiltInRegistries.f_257033_.m_7981_(consumedStack.m_41720_()).toString());
        }

        if (consumedStack.m_150930_(Items.f_42777_)) {
            living.m_7292_(new MobEffectInstance(AnyItemEaterMod.COWBELL.get(), COWBELL_DURATION, 0));
            if (living instanceof ServerPlayer serverPlayer) {
                awardAdvancement(serverPlayer, "cowbell");
            }
        }

        if (isRedstoneChargedItem(consumedStack)) {
            living.m_7292_(new MobEffectInstance(AnyItemEaterMod.REDSTONE_CHARGED.get(), REDSTONE_CHARGED_DURATION, 0));
        }

        // Every eater is launched; non-players are also primed for the delayed firework doom.
        if (consumedStack.m_150930_(Items.f_42688_)) {
            launchFireworkEater(living);
            if (!(living instanceof Player)) {
                primeFireworkDoom(living);
            }
        }

        if (consumedStack.m_150930_(Items.f_42518_)) {
            living.m_7292_(new MobEffectInstance(AnyItemEaterMod.SLIME_BOUNCY.get(), SLIME_BOUNCY_DURATION, 0));
        }

        // Sets the sticky kind to "slime", which gives the stronger carry and no contact damage in
        // handleStickyAttachment.
        if (consumedStack.m_150930_(Items.f_42204_)) {
            living.m_7292_(new MobEffectInstance(AnyItemEaterMod.SLIME_BOUNCY.get(), SLIME_BOUNCY_DURATION, 0));
            living.m_7292_(new MobEffectInstance(AnyItemEaterMod.STICKY.get(), STICKY_DURATION, 0));
            living.getPersistentData().m_128359_(TAG_STICKY_KIND, "slime");
        }

        // Removes the cowbell and its keys, then starts CHICKEN_FORM, which maintainChickenForm
        // keeps topped up with MobEffects.f_19591_.
        if (consumedStack.m_150930_(Items.f_42521_)) {
            living.m_21195_(AnyItemEaterMod.COWBELL.get());
            living.getPersistentData().m_128473_(TAG_COWBELL_WAS_CROUCHING);
            living.getPersistentData().m_128473_(TAG_COWBELL_COOLDOWN);
            living.m_7292_(new MobEffectInstance(AnyItemEaterMod.CHICKEN_FORM.get(), CHICKEN_FORM_DURATION, 0));
            living.m_7292_(new MobEffectInstance(MobEffects.f_19591_, CHICKEN_FORM_DURATION, 0));
            living.m_9236_().m_5594_(null, living.m_20183_(), SoundEvents.f_11750_, SoundSource.PLAYERS, 0.85F, 1.15F);
        }

        // Only the variant is chosen here; handleRootedTree builds the tree on the entity's next
        // tick.
        if (isSaplingLike(path)) {
            living.m_7292_(new MobEffectInstance(AnyItemEaterMod.TREE_ROOTED.get(), TREE_ROOTED_DURATION, 0));
            living.getPersistentData().m_128359_(TAG_TREE_VARIANT, getTreeVariantForSapling(path));
            living.m_9236_().m_5594_(null, living.m_20183_(), SoundEvents.f_144073_, SoundSource.PLAYERS, 0.8F, 0.75F);
        }

        // Players go through lockPlayerOff so the current view angles are stored first. A
        // BlockItem's block is either a lever or a button, never both, so at most one lock
        // applies.
        if (living instanceof Player player) {
            if (isLeverItem(consumedStack)) {
                lockPlayerOff(player, "lever");
            } else if (isButtonItem(consumedStack)) {
                lockPlayerOff(player, "button");
            }
        } else {
            if (isLeverItem(consumedStack)) {
                lockLivingOff(living, "lever");
            } else if (isButtonItem(consumedStack)) {
                lockLivingOff(living, "button");
            }
        }
    }

    /**
     * While TREE_ROOTED lasts, the entity is pinned to the centre of its root block: horizontal
     * velocity is zeroed, upward velocity is removed, fall distance is cleared, and the entity is
     * moved back once its squared distance exceeds 0.04 (0.2 blocks). When the effect is gone, an
     * active tree is removed.
     */
    private static void handleRootedTree(ServerLevel level, LivingEntity living, CompoundTag data) {
        if (!living.m_21023_(AnyItemEaterMod.TREE_ROOTED.get())) {
            if (data.m_128471_(TAG_TREE_ACTIVE)) {
                removeTrackedTree(level, living);
            }
            return;
        }

        if (!data.m_128471_(TAG_TREE_ACTIVE)) {
            spawnTemporaryTree(level, living, data);
        }

        BlockPos root = new BlockPos(
                data.m_128451_(TAG_TREE_ROOT_X),
                data.m_128451_(TAG_TREE_ROOT_Y),
                data.m_128451_(TAG_TREE_ROOT_Z)
        );
        Vec3 rootedPos = new Vec3(root.m_123341_() + 0.5D, root.m_123342_(), root.m_123343_() + 0.5D);
        living.m_20334_(0.0D, Math.min(0.0D, living.m_20184_().f_82480_), 0.0D);
        living.f_19789_ = 0.0F;
        if (living.m_20238_(rootedPos) > 0.04D) {
            living.m_6021_(rootedPos.f_82479_, rootedPos.f_82480_, rootedPos.f_82481_);
        }
        if (living instanceof TestPuppetEntity puppet) {
            puppet.m_21573_().m_26573_();
        }
        // Re-applied every tick at amplifier 6 for 10 ticks, so it runs out shortly after the
        // roots end.
        living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10, 6, true, false, false));
        BlockPos feet = living.m_20183_();
        BlockPos head = feet.m_7494_();
        // The entity stands in the gap left in the trunk at its feet and head, which the log list
        // leaves open. Anything else that appears there is removed, except the light block, which
        // a torch-headed entity may place at its feet.
        if (!level.m_8055_(feet).m_60795_() && !level.m_8055_(feet).m_60713_(Blocks.f_152480_)) {
            level.m_7471_(feet, false);
        }
        if (!level.m_8055_(head).m_60795_() && !level.m_8055_(head).m_60713_(Blocks.f_152480_)) {
            level.m_7471_(head, false);
        }
    }

    /**
     * Builds the tree around the entity's current block and stores that block as the root. Blocks
     * already present are kept unless placeTemporaryTreeBlock accepts them.
     */
    private static void spawnTemporaryTree(ServerLevel level, LivingEntity living, CompoundTag data) {
        BlockPos root = living.m_20183_();
        data.m_128379_(TAG_TREE_ACTIVE, true);
        data.m_128405_(TAG_TREE_ROOT_X, root.m_123341_());
        data.m_128405_(TAG_TREE_ROOT_Y, root.m_123342_());
        data.m_128405_(TAG_TREE_ROOT_Z, root.m_123343_());

        // A missing variant defaults to "oak" and is written back, so removal and any rebuild use
        // the same block types.
        String variant = data.m_128461_(TAG_TREE_VARIANT);
        if (variant.isEmpty()) {
            variant = "oak";
            data.m_128359_(TAG_TREE_VARIANT, variant);
        }

        BlockState logState = getTreeLogBlock(variant).m_49966_();
        BlockState leavesState = getTreeLeavesBlock(variant).m_49966_();

        // Logs are placed before leaves, so where the two lists share a spot the log stays: leaf
        // placement skips a spot that holds a different block.
        for (BlockPos pos : getTreeLogPositions(root)) {
            placeTemporaryTreeBlock(level, pos, logState);
        }
        for (BlockPos pos : getTreeLeafPositions(root)) {
            placeTemporaryTreeBlock(level, pos, leavesState);
        }

        level.m_5594_(null, root, SoundEvents.f_144073_, SoundSource.BLOCKS, 0.9F, 0.8F);
        level.m_5594_(null, root, SoundEvents.f_11991_, SoundSource.BLOCKS, 0.7F, 0.9F);
    }

    private static void removeTrackedTree(ServerLevel level, LivingEntity living) {
        CompoundTag data = living.getPersistentData();
        if (!data.m_128471_(TAG_TREE_ACTIVE)) {
            return;
        }

        BlockPos root = new BlockPos(
                data.m_128451_(TAG_TREE_ROOT_X),
                data.m_128451_(TAG_TREE_ROOT_Y),
                data.m_128451_(TAG_TREE_ROOT_Z)
        );
        // The stored variant decides which wood and leaves are removed; positions that hold
        // anything else are left alone.
        String variant = data.m_128461_(TAG_TREE_VARIANT);
        if (variant.isEmpty()) {
            variant = "oak";
        }

        Block logBlock = getTreeLogBlock(variant);
        Block leavesBlock = getTreeLeavesBlock(variant);

        for (BlockPos pos : getTreeLogPositions(root)) {
            removeTemporaryTreeBlock(level, pos, logBlock);
        }
        for (BlockPos pos : getTreeLeafPositions(root)) {
            removeTemporaryTreeBlock(level, pos, leavesBlock);
        }

        data.m_128473_(TAG_TREE_ACTIVE);
        data.m_128473_(TAG_TREE_ROOT_X);
        data.m_128473_(TAG_TREE_ROOT_Y);
        data.m_128473_(TAG_TREE_ROOT_Z);
        level.m_5594_(null, root, SoundEvents.f_144073_, SoundSource.BLOCKS, 0.7F, 1.15F);
    }

    /**
     * Eighteen positions: two straight below the root, the four side neighbours one below, the
     * four side neighbours at root level and again one above, and a column from two to five above.
     * The root and the block above it stay open for the entity.
     */
    private static Iterable<BlockPos> getTreeLogPositions(BlockPos root) {
        List<BlockPos> positions = new ArrayList<>();
        positions.add(root.m_6625_(2));
        positions.add(root.m_7495_());
        positions.add(root.m_122012_().m_7495_());
        positions.add(root.m_122019_().m_7495_());
        positions.add(root.m_122029_().m_7495_());
        positions.add(root.m_122024_().m_7495_());
        positions.add(root.m_122012_());
        positions.add(root.m_122019_());
        positions.add(root.m_122029_());
        positions.add(root.m_122024_());
        positions.add(root.m_122012_().m_6630_(1));
        positions.add(root.m_122019_().m_6630_(1));
        positions.add(root.m_122029_().m_6630_(1));
        positions.add(root.m_122024_().m_6630_(1));
        for (int y = 2; y <= 5; y++) {
            positions.add(root.m_6630_(y));
        }
        return positions;
    }

    /**
     * Sixty-five positions: 21 at y+4 (5x5 without corners), 20 at y+3 (also without the centre),
     * 8 each at y+2 and y+5 (3x3 rings), and eight at y+1, four of which are also log positions.
     */
    private static Iterable<BlockPos> getTreeLeafPositions(BlockPos root) {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                if (Math.abs(x) == 2 && Math.abs(z) == 2) {
                    continue;
                }
                positions.add(root.m_7918_(x, 4, z));
            }
        }
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                if ((Math.abs(x) == 2 && Math.abs(z) == 2) || (x == 0 && z == 0)) {
                    continue;
                }
                positions.add(root.m_7918_(x, 3, z));
            }
        }
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (x == 0 && z == 0) {
                    continue;
                }
                positions.add(root.m_7918_(x, 2, z));
                positions.add(root.m_7918_(x, 5, z));
            }
        }
        positions.add(root.m_122012_().m_7494_());
        positions.add(root.m_122019_().m_7494_());
        positions.add(root.m_122029_().m_7494_());
        positions.add(root.m_122024_().m_7494_());
        positions.add(root.m_122013_(2).m_7494_());
        positions.add(root.m_122020_(2).m_7494_());
        positions.add(root.m_122030_(2).m_7494_());
        positions.add(root.m_122025_(2).m_7494_());
        return positions;
    }

    /**
     * Replaces only air, states for which existing.m_247087_() is true, the light block, or a
     * block of the same type, so other blocks at the tree positions are left in place.
     */
    private static void placeTemporaryTreeBlock(ServerLevel level, BlockPos pos, BlockState state) {
        BlockState existing = level.m_8055_(pos);
        if (existing.m_60795_() || existing.m_247087_() || existing.m_60713_(Blocks.f_152480_) || existing.m_60734_() == state.m_60734_()) {
            level.m_7731_(pos, state, 3);
        }
    }

    /**
     * Removes a block only if it is still of the expected type at that position; anything else
     * there stays.
     */
    private static void removeTemporaryTreeBlock(ServerLevel level, BlockPos pos, Block expectedBlock) {
        if (level.m_8055_(pos).m_60713_(expectedBlock)) {
            level.m_7471_(pos, false);
        }
    }

    private static boolean isSaplingLike(String path) {
        return path.endsWith("_sapling") || path.contains("sapling") || path.contains("propagule");
    }

    /**
     * "dark_oak" is tested before the oak default, and plain "oak" is never tested. So
     * "dark_oak_sapling" gives dark oak, "mangrove_propagule" gives mangrove, and any unknown
     * sapling gives oak.
     */
    private static String getTreeVariantForSapling(String path) {
        if (path.contains("spruce")) return "spruce";
        if (path.contains("birch")) return "birch";
        if (path.contains("jungle")) return "jungle";
        if (path.contains("acacia")) return "acacia";
        if (path.contains("dark_oak")) return "dark_oak";
        if (path.contains("mangrove")) return "mangrove";
        if (path.contains("cherry")) return "cherry";
        return "oak";
    }

    /**
     * Any variant not listed, "oak" included, maps to the default block; the leaves switch below
     * uses the same names.
     */
    private static Block getTreeLogBlock(String variant) {
        return switch (variant) {
            case "spruce" -> Blocks.f_50000_;
            case "birch" -> Blocks.f_50001_;
            case "jungle" -> Blocks.f_50002_;
            case "acacia" -> Blocks.f_50003_;
            case "dark_oak" -> Blocks.f_50004_;
            case "mangrove" -> Blocks.f_220832_;
            case "cherry" -> Blocks.f_271170_;
            default -> Blocks.f_49999_;
        };
    }

    private static Block getTreeLeavesBlock(String variant) {
        return switch (variant) {
            case "spruce" -> Blocks.f_50051_;
            case "birch" -> Blocks.f_50052_;
            case "jungle" -> Blocks.f_50053_;
            case "acacia" -> Blocks.f_50054_;
            case "dark_oak" -> Blocks.f_50055_;
            case "mangrove" -> Blocks.f_220838_;
            case "cherry" -> Blocks.f_271115_;
            default -> Blocks.f_50050_;
        };
    }

    /**
     * Tops up MobEffects.f_19591_ to 40 ticks whenever it is missing or its m_19557_() value is
     * below 15, so it stays on while CHICKEN_FORM lasts. A sound plays whenever living.f_19797_ is
     * a multiple of 40.
     */
    private static void maintainChickenForm(ServerLevel level, LivingEntity living) {
        if (!living.m_21023_(AnyItemEaterMod.CHICKEN_FORM.get())) {
            return;
        }

        MobEffectInstance slowFalling = living.m_21124_(MobEffects.f_19591_);
        if (slowFalling == null || slowFalling.m_19557_() < 15) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 40, 0, true, false, true));
        }

        if (living.f_19797_ % 40 == 0) {
            level.m_5594_(null, living.m_20183_(), SoundEvents.f_11750_, SoundSource.PLAYERS, 0.45F, 1.05F + level.f_46441_.m_188501_() * 0.15F);
        }
    }

    /**
     * Drives the bounces. A jump or a queued level fills TAG_SLIME_BOUNCES_LEFT, and each grounded
     * tick with bounces left launches the entity and uses one up.
     */
    private static void handleSlimeBounce(ServerLevel level, LivingEntity living, CompoundTag data) {
        boolean hasBounce = living.m_21023_(AnyItemEaterMod.SLIME_BOUNCY.get());
        boolean onGround = living.m_20096_();
        boolean wasOnGround = data.m_128471_(TAG_SLIME_WAS_ON_GROUND);

        // Without SLIME_BOUNCY only the ground state is kept, so the first tick with the effect
        // already has a correct previous value.
        if (!hasBounce) {
            data.m_128473_(TAG_SLIME_BOUNCES_LEFT);
            data.m_128473_(TAG_SLIME_PENDING_BOUNCE);
            data.m_128379_(TAG_SLIME_WAS_ON_GROUND, onGround);
            return;
        }

        int bouncesLeft = data.m_128451_(TAG_SLIME_BOUNCES_LEFT);
        int pendingBounce = data.m_128451_(TAG_SLIME_PENDING_BOUNCE);

        // Leaving the ground while moving up faster than 0.08, with nothing queued, counts as a
        // jump and queues 3 bounces.
        if (wasOnGround && !onGround && living.m_20184_().f_82480_ > 0.08D && bouncesLeft <= 0 && pendingBounce <= 0) {
            data.m_128405_(TAG_SLIME_BOUNCES_LEFT, 3);
            bouncesLeft = 3;
        }

        float fallDistance = living.f_19789_;
        // A level queued by onLivingFall or onLivingHurt takes over on the next grounded tick.
        // Otherwise, a fresh landing from more than 2 blocks with nothing queued picks a level
        // from the fall: over 9 gives 3, over 5 gives 2, else 1.
        if (pendingBounce > 0 && onGround) {
            bouncesLeft = Math.max(bouncesLeft, pendingBounce);
            data.m_128473_(TAG_SLIME_PENDING_BOUNCE);
        } else if (!wasOnGround && onGround && (bouncesLeft > 0 || fallDistance > 2.0F) && bouncesLeft <= 0) {
            bouncesLeft = fallDistance > 9.0F ? 3 : fallDistance > 5.0F ? 2 : 1;
        }

        // Sets the upward speed by count (3 or more gives 0.92, 2 gives 0.72, 1 gives 0.50), keeps
        // 98% of horizontal speed and stores one fewer bounce. Example: 3 bounces launch at 0.92
        // with a sound pitch of 0.92 + 0.08 * 3 = 1.16 and leave 2.
        if (onGround && bouncesLeft > 0) {
            double verticalBoost = bouncesLeft >= 3 ? 0.92D : bouncesLeft == 2 ? 0.72D : 0.50D;
            Vec3 motion = living.m_20184_();
            living.m_20334_(motion.f_82479_ * 0.98D, verticalBoost, motion.f_82481_ * 0.98D);
            living.f_19789_ = 0.0F;
            living.f_19864_ = true;
            level.m_5594_(null, living.m_20183_(), SoundEvents.f_12387_, SoundSource.PLAYERS, 0.78F, 0.92F + 0.08F * bouncesLeft);
            if (level.f_46441_.m_188499_()) {
                level.m_5594_(null, living.m_20183_(), SoundEvents.f_12470_, SoundSource.PLAYERS, 0.6F, 1.04F);
            }
            data.m_128405_(TAG_SLIME_BOUNCES_LEFT, Math.max(0, bouncesLeft - 1));
        }

        data.m_128379_(TAG_SLIME_WAS_ON_GROUND, onGround);
    }

    /**
     * Glues the sticky entity to one partner and drags it along. The partner is the stored UUID if
     * it is still valid, or else the nearest living entity in the hitbox grown by 1.85. Each tick
     * the partner is pulled toward the sticky entity until the pair breaks.
     */
    private static void handleStickyAttachment(ServerLevel level, LivingEntity living, CompoundTag data) {
        if (!living.m_21023_(AnyItemEaterMod.STICKY.get())) {
            data.m_128473_(TAG_STICKY_PULL_COOLDOWN);
            data.m_128473_(TAG_STICKY_KIND);
            clearStickyAttachment(data);
            return;
        }

        String stickyKind = data.m_128461_(TAG_STICKY_KIND);
        boolean cactusSticky = "cactus".equals(stickyKind);

        Vec3 movement = living.m_20184_();
        // This is the sticky entity's own horizontal speed; moving faster carries the partner
        // harder.
        double horizontalSpeed = Math.sqrt(movement.f_82479_ * movement.f_82479_ + movement.f_82481_ * movement.f_82481_);
        int cooldown = Math.max(0, data.m_128451_(TAG_STICKY_PULL_COOLDOWN) - 1);

        LivingEntity attached = getStickyAttachedTarget(level, data, living);
        if (attached == null) {
            double bestDistance = Double.MAX_VALUE;
            for (LivingEntity other : level.m_6443_(LivingEntity.class, living.m_20191_().m_82400_(1.85D),
                    entity -> isStickyAttachmentCandidate(living, entity))) {
                double distance = living.m_20280_(other);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    attached = other;
                }
            }

            if (attached != null) {
                attachStickyTarget(data, attached, living);
            }
        }

        if (attached != null) {
            double previousX = data.m_128459_(TAG_STICKY_LAST_X);
            double previousZ = data.m_128459_(TAG_STICKY_LAST_Z);
            // Only the sticky entity's own horizontal movement since the last tick is added up.
            // For example, eight ticks of 1.0 reach the 8.0 break limit.
            double movedDistance = Math.sqrt(Math.pow(living.m_20185_() - previousX, 2) + Math.pow(living.m_20189_() - previousZ, 2));
            double stuckDistance = data.m_128459_(TAG_STICKY_DISTANCE) + movedDistance;
            data.m_128347_(TAG_STICKY_DISTANCE, stuckDistance);
            data.m_128347_(TAG_STICKY_LAST_X, living.m_20185_());
            data.m_128347_(TAG_STICKY_LAST_Z, living.m_20189_());

            Vec3 pullVector = living.m_20182_().m_82546_(attached.m_20182_());
            double horizontalDistance = Math.sqrt(pullVector.f_82479_ * pullVector.f_82479_ + pullVector.f_82481_ * pullVector.f_82481_);

            // The attachment breaks after dragging far enough or when the entities drift apart
            if (stuckDistance >= 8.0D || horizontalDistance > 3.8D) {
                // The cooldown is saved as the pair breaks. The next tick searches again and may
                // pick the same entity if it is still the nearest one in range.
                level.m_5594_(null, attached.m_20183_(), cactusSticky ? SoundEvents.f_12457_ : SoundEvents.f_12389_, SoundSource.PLAYERS, 0.65F, cactusSticky ? 0.9F : 1.05F);
                clearStickyAttachment(data);
                data.m_128405_(TAG_STICKY_PULL_COOLDOWN, cooldown);
                return;
            }

            // Keeps the division below finite when both stand at the same x and z.
            if (horizontalDistance < 0.001D) {
                horizontalDistance = 0.001D;
            }

            Vec3 normalized = new Vec3(pullVector.f_82479_ / horizontalDistance, 0.0D, pullVector.f_82481_ / horizontalDistance);
            Vec3 otherMotion = attached.m_20184_();

            // Carry speed toward the sticky entity: slime caps at 0.42 with a 0.14 bonus, cactus
            // at 0.34 with 0.10. Example: slime moving at 0.2 gives min(0.42, 0.34) = 0.34, or
            // 0.22 if moving at 0.03 or less, plus 0.08 when the partner is sticky too.
            double carryStrength = cactusSticky ? Math.min(0.34D, horizontalSpeed + 0.10D) : Math.min(0.42D, horizontalSpeed + 0.14D);
            if (horizontalSpeed <= 0.03D) {
                carryStrength = cactusSticky ? 0.18D : 0.22D;
            }
            if (attached.m_21023_(AnyItemEaterMod.STICKY.get())) {
                carryStrength += cactusSticky ? 0.06D : 0.08D;
            }
            double desiredDistance = cactusSticky ? 0.55D : 0.85D;

            Vec3 carried = normalized.m_82490_(carryStrength);
            // The partner keeps 22% of its own horizontal velocity and 85% of its vertical
            // velocity, and takes 12% of the sticky entity's vertical velocity.
            attached.m_20334_(
                    otherMotion.f_82479_ * 0.22D + carried.f_82479_,
                    otherMotion.f_82480_ * 0.85D + living.m_20184_().f_82480_ * 0.12D,
                    otherMotion.f_82481_ * 0.22D + carried.f_82481_
            );

            // A partner more than 0.10 past the desired gap (0.55 for cactus, 0.85 for slime) is
            // also moved straight toward the sticky entity: 0.72 blocks when over 1.8 away, else
            // 0.44.
            if (horizontalDistance > desiredDistance + 0.10D) {
                double snapStrength = horizontalDistance > 1.8D ? 0.72D : 0.44D;
                double newX = attached.m_20185_() + normalized.f_82479_ * snapStrength;
                double newZ = attached.m_20189_() + normalized.f_82481_ * snapStrength;
                attached.m_6034_(newX, attached.m_20186_(), newZ);
            }

            if (attached instanceof Mob mob) {
                mob.m_21573_().m_26573_();
                mob.m_21557_(false);
            }

            // A sticky partner is linked back to this entity. Because this runs every tick, it
            // also resets the partner's dragged distance to 0 and its last position to where it
            // stands now.
            if (attached.m_21023_(AnyItemEaterMod.STICKY.get())) {
                attachStickyTarget(attached.getPersistentData(), living, attached);
            }
            attached.f_19864_ = true;

            // Cactus pairs deal 1 damage to the partner every 10 ticks; slime pairs only play a
            // sound every 6 ticks.
            if (cooldown <= 0) {
                if (cactusSticky) {
                    attached.m_6469_(living.m_269291_().m_269325_(), 1.0F);
                    level.m_5594_(null, attached.m_20183_(), SoundEvents.f_12274_, SoundSource.PLAYERS, 0.55F, 1.05F);
                    cooldown = 10;
                } else {
                    level.m_5594_(null, attached.m_20183_(), SoundEvents.f_12392_, SoundSource.PLAYERS, 0.52F, 0.96F);
                    cooldown = 6;
                }
            }
        } else {
            clearStickyAttachment(data);
        }

        data.m_128405_(TAG_STICKY_PULL_COOLDOWN, cooldown);
    }

    private static void attachStickyTarget(CompoundTag data, LivingEntity target, LivingEntity living) {
        data.m_128359_(TAG_STICKY_ATTACHED_UUID, target.m_20148_().toString());
        data.m_128347_(TAG_STICKY_DISTANCE, 0.0D);
        data.m_128347_(TAG_STICKY_LAST_X, living.m_20185_());
        data.m_128347_(TAG_STICKY_LAST_Z, living.m_20189_());
    }

    /**
     * Any other living entity that passes m_6084_() qualifies, players included, whatever the
     * sticky kind.
     */
    private static boolean isStickyAttachmentCandidate(LivingEntity living, LivingEntity other) {
        if (other == living || !other.m_6084_()) {
            return false;
        }
        return true;
    }

    /**
     * A stored UUID that does not parse, finds nothing through level.m_8791_, fails m_6084_() or
     * points back at the entity itself clears the whole link and returns null.
     */
    private static LivingEntity getStickyAttachedTarget(ServerLevel level, CompoundTag data, LivingEntity living) {
        if (!data.m_128441_(TAG_STICKY_ATTACHED_UUID)) {
            return null;
        }

        try {
            UUID uuid = UUID.fromString(data.m_128461_(TAG_STICKY_ATTACHED_UUID));
            Entity entity = level.m_8791_(uuid);
            if (entity instanceof LivingEntity other && other.m_6084_() && other != living) {
                return other;
            }
        } catch (IllegalArgumentException ignored) {
        }

        clearStickyAttachment(data);
        return null;
    }

    private static void clearStickyAttachment(CompoundTag data) {
        data.m_128473_(TAG_STICKY_ATTACHED_UUID);
        data.m_128473_(TAG_STICKY_DISTANCE);
        data.m_128473_(TAG_STICKY_LAST_X);
        data.m_128473_(TAG_STICKY_LAST_Z);
    }

    private static boolean isPeacefulMob(LivingEntity living) {
        if (living instanceof Player) {
            return false;
        }
        return !(living instanceof Enemy);
    }

    /**
     * The countdown is 18 plus a random 0 to 11, so 18 to 29 ticks, and a coin flip decides
     * whether the end is explosive.
     */
    private static void primeFireworkDoom(LivingEntity living) {
        CompoundTag data = living.getPersistentData();
        data.m_128379_(TAG_FIREWORK_DOOM_ACTIVE, true);
        data.m_128405_(TAG_FIREWORK_DOOM_TICKS, 18 + living.m_9236_().f_46441_.m_188503_(12));
        data.m_128379_(TAG_FIREWORK_DOOM_EXPLOSIVE, living.m_9236_().f_46441_.m_188499_());
        living.f_19789_ = 0.0F;
    }

    /**
     * Counts down once per tick, with particles every fourth tick. A stored 20 gives 19 ticks of
     * countdown and the end on the 20th call. A non-explosive end only removes the keys.
     */
    private static void handleFireworkDoom(ServerLevel level, LivingEntity living, CompoundTag data) {
        if (!data.m_128471_(TAG_FIREWORK_DOOM_ACTIVE)) {
            return;
        }

        int ticks = data.m_128451_(TAG_FIREWORK_DOOM_TICKS) - 1;
        if (ticks > 0) {
            data.m_128405_(TAG_FIREWORK_DOOM_TICKS, ticks);
            if (ticks % 4 == 0) {
                level.m_8767_(ParticleTypes.f_123815_, living.m_20185_(), living.m_20186_() + 0.6D, living.m_20189_(), 4, 0.15D, 0.15D, 0.15D, 0.02D);
            }
            return;
        }

        boolean explosive = data.m_128471_(TAG_FIREWORK_DOOM_EXPLOSIVE);
        data.m_128473_(TAG_FIREWORK_DOOM_ACTIVE);
        data.m_128473_(TAG_FIREWORK_DOOM_TICKS);
        data.m_128473_(TAG_FIREWORK_DOOM_EXPLOSIVE);

        if (explosive && living.m_6084_()) {
            level.m_5594_(null, living.m_20183_(), SoundEvents.f_11928_, SoundSource.NEUTRAL, 1.0F, 1.0F);
            level.m_5594_(null, living.m_20183_(), SoundEvents.f_11934_, SoundSource.NEUTRAL, 1.0F, 1.1F);
            spawnConfiguredFireworkVisual(level, living, 0.0D, true);
            level.m_8767_(ParticleTypes.f_123815_, living.m_20185_(), living.m_20186_() + 0.7D, living.m_20189_(), 30, 0.4D, 0.35D, 0.4D, 0.08D);
            level.m_8767_(ParticleTypes.f_123759_, living.m_20185_(), living.m_20186_() + 0.7D, living.m_20189_(), 18, 0.25D, 0.25D, 0.25D, 0.03D);
            living.f_19789_ = 0.0F;
            // Damage is at least 40 or four times living.m_21233_(), for example 80 for a value of
            // 20. If the entity is still alive afterwards, m_6074_() is called on it.
            living.m_6469_(living.m_269291_().m_269264_(), Math.max(40.0F, living.m_21233_() * 4.0F));
            if (living.m_6084_()) {
                living.m_6074_();
            }
            return;
        }
    }

    /**
     * The launch flag is fixed from the effects active at launch. onLivingFall also checks those
     * effects live, so an effect gained mid-flight still cancels the fall.
     */
    private static void launchFireworkEater(LivingEntity living) {
        CompoundTag data = living.getPersistentData();
        data.m_128379_(TAG_FIREWORK_SAFE_LANDING, hasSafeFireworkLanding(living));
        living.m_20334_(living.m_20184_().f_82479_, FIREWORK_LAUNCH_VELOCITY, living.m_20184_().f_82481_);
        living.f_19864_ = true;
        living.f_19789_ = 0.0F;
        Level level = living.m_9236_();
        level.m_5594_(null, living.m_20183_(), SoundEvents.f_11932_, SoundSource.PLAYERS, 1.0F, 1.0F);
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        spawnConfiguredFireworkVisual(serverLevel, living, 1.32D, false);
        serverLevel.m_8767_(ParticleTypes.f_123744_, living.m_20185_(), living.m_20186_() + 0.5D, living.m_20189_(), 24, 0.2D, 0.2D, 0.2D, 0.02D);
        serverLevel.m_8767_(ParticleTypes.f_123777_, living.m_20185_(), living.m_20186_() + 0.2D, living.m_20189_(), 10, 0.15D, 0.0D, 0.15D, 0.01D);
    }

    /**
     * Builds the "Fireworks" compound that spawnConfiguredFireworkVisual places under the rocket
     * item's "tag".
     */
    private static CompoundTag createConfiguredFireworksTag() {
        CompoundTag fireworks = new CompoundTag();
        fireworks.m_128344_("Flight", (byte) 2);

        ListTag explosions = new ListTag();
        CompoundTag explosion = new CompoundTag();
        explosion.m_128344_("Type", (byte) 3);
        explosion.m_128385_("Colors", new int[]{0xB3312C, 0xDECF2A});
        explosion.m_128385_("FadeColors", new int[]{0xF0F0F0});
        explosion.m_128379_("Trail", true);
        explosion.m_128379_("Flicker", true);
        explosions.add(explosion);
        fireworks.m_128365_("Explosions", explosions);
        return fireworks;
    }

    /**
     * Spawns a rocket entity from NBT at the eater's position, raised by 0.55, with 10% of the
     * eater's horizontal motion. LifeTime is 1 when instantBurst is set (the doom) and 12
     * otherwise (the launch). If EntityType.m_20645_ returns no entity, particles are spawned
     * instead, more of them for the burst.
     */
    private static void spawnConfiguredFireworkVisual(ServerLevel level, LivingEntity living, double upwardVelocity, boolean instantBurst) {
        CompoundTag fireworkItemTag = new CompoundTag();
        fireworkItemTag.m_128359_("id", BuiltInRegistries.f_257033_.m_7981_(Items.f_42688_).toString());
        fireworkItemTag.m_128344_("Count", (byte) 1);
        CompoundTag stackTag = new CompoundTag();
        stackTag.m_128365_("Fireworks", createConfiguredFireworksTag());
        fireworkItemTag.m_128365_("tag", stackTag);

        CompoundTag entityTag = new CompoundTag();
        entityTag.m_128359_("id", "minecraft:firework_rocket");
        ListTag pos = new ListTag();
        pos.add(DoubleTag.m_128500_(living.m_20185_()));
        pos.add(DoubleTag.m_128500_(living.m_20186_() + 0.55D));
        pos.add(DoubleTag.m_128500_(living.m_20189_()));
        entityTag.m_128365_("Pos", pos);

        Vec3 motion = living.m_20184_();
        ListTag entityMotion = new ListTag();
        entityMotion.add(DoubleTag.m_128500_(motion.f_82479_ * 0.1D));
        entityMotion.add(DoubleTag.m_128500_(upwardVelocity));
        entityMotion.add(DoubleTag.m_128500_(motion.f_82481_ * 0.1D));
        entityTag.m_128365_("Motion", entityMotion);
        entityTag.m_128405_("LifeTime", instantBurst ? 1 : 12);
        entityTag.m_128365_("FireworksItem", fireworkItemTag);

        var firework = EntityType.m_20645_(entityTag, level, entity -> entity);
        if (firework != null) {
            level.m_7967_(firework);
            return;
        }

        level.m_8767_(ParticleTypes.f_123815_, living.m_20185_(), living.m_20186_() + 0.7D, living.m_20189_(), instantBurst ? 40 : 18, 0.35D, 0.35D, 0.35D, 0.08D);
        level.m_8767_(ParticleTypes.f_123759_, living.m_20185_(), living.m_20186_() + 0.7D, living.m_20189_(), instantBurst ? 24 : 10, 0.28D, 0.28D, 0.28D, 0.03D);
    }

    private static void armSwallowedTnt(LivingEntity living) {
        CompoundTag data = living.getPersistentData();
        data.m_128379_(TAG_TNT_SWALLOWED, true);
        data.m_128405_(TAG_TNT_FUSE, 0);
    }

    /**
     * Once an igniter is found the fuse is set to 50. Each later tick refreshes
     * MobEffects.f_19619_, plays a sound when the fuse is a multiple of 10, and counts down. The
     * tick that reads 1 deals Math.max(1, 0.9 times living.m_21223_()) and explodes at power 3.5,
     * 50 ticks after lighting.
     */
    private static void handleSwallowedTnt(ServerLevel level, LivingEntity living, CompoundTag data) {
        if (!data.m_128471_(TAG_TNT_SWALLOWED)) {
            return;
        }

        int fuse = data.m_128451_(TAG_TNT_FUSE);
        if (fuse <= 0) {
            if (shouldStartSwallowedTntFuse(living)) {
                data.m_128405_(TAG_TNT_FUSE, 50);
                level.m_5594_(null, living.m_20183_(), SoundEvents.f_12512_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
            return;
        }

        living.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 6, 0, false, false, true));
        if (fuse % 10 == 0) {
            level.m_5594_(null, living.m_20183_(), SoundEvents.f_12512_, SoundSource.PLAYERS, 0.7F, 1.15F);
        }

        data.m_128405_(TAG_TNT_FUSE, fuse - 1);
        if (fuse <= 1) {
            data.m_128473_(TAG_TNT_SWALLOWED);
            data.m_128473_(TAG_TNT_FUSE);
            living.m_6469_(living.m_269291_().m_269264_(), Math.max(1.0F, living.m_21223_() * 0.9F));
            level.m_255391_(living, living.m_20185_(), living.m_20186_() + 0.5D, living.m_20189_(), 3.5F, false, Level.ExplosionInteraction.TNT);
        }
    }

    /**
     * Any one of four triggers lights the fuse: living.m_6060_(), an activator at the feet or
     * below, a lever or button within one block with f_61448_ set, or an igniter within two
     * blocks.
     */
    private static boolean shouldStartSwallowedTntFuse(LivingEntity living) {
        return living.m_6060_()
                || isStandingOnRedstoneActivator(living)
                || hasPoweredSwitchNearby(living)
                || hasNearbyRedstoneIgniter(living);
    }

    /**
     * Scans 75 positions (5 by 3 by 5). A position counts if it holds one of three listed blocks,
     * has f_61448_ set, has f_61443_ set on a block whose path contains "redstone" or "torch", or
     * gives a positive level.m_277086_ or upward m_60746_ value.
     */
    private static boolean hasNearbyRedstoneIgniter(LivingEntity living) {
        BlockPos origin = living.m_20183_();
        Level level = living.m_9236_();
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-2, -1, -2), origin.m_7918_(2, 1, 2))) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60713_(Blocks.f_50330_)
                    || state.m_60713_(Blocks.f_50174_)
                    || state.m_60713_(Blocks.f_50123_)) {
                return true;
            }
            if (state.m_61138_(BlockStateProperties.f_61448_)
                    && state.m_61143_(BlockStateProperties.f_61448_)) {
                return true;
            }
            if (state.m_61138_(BlockStateProperties.f_61443_)
                    && state.m_61143_(BlockStateProperties.f_61443_)) {
                String path = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).m_135815_();
                if (path.contains("redstone") || path.contains("torch")) {
                    return true;
                }
            }
            if (level.m_277086_(pos) > 0 || state.m_60746_(level, pos, Direction.UP) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans 27 positions; only lever and button blocks with f_61448_ set count.
     */
    private static boolean hasPoweredSwitchNearby(LivingEntity living) {
        BlockPos origin = living.m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-1, -1, -1), origin.m_7918_(1, 1, 1))) {
            BlockState state = living.m_9236_().m_8055_(pos);
            if (!(state.m_60734_() instanceof LeverBlock)
                    && !(state.m_60734_() instanceof ButtonBlock)) {
                continue;
            }
            if (state.m_61138_(BlockStateProperties.f_61448_)
                    && state.m_61143_(BlockStateProperties.f_61448_)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A player's old head item is handed to m_36356_ and, if that returns false, to m_36176_; a
     * non-player's old head item is simply replaced. The lit flag is cleared because the new head
     * is the plain pumpkin.
     */
    private static void placePumpkinHead(LivingEntity living) {
        ItemStack oldHead = living.m_6844_(EquipmentSlot.HEAD);
        if (!oldHead.m_41619_()) {
            if (living instanceof Player player) {
                if (!player.m_36356_(oldHead.m_41777_())) {
                    player.m_36176_(oldHead.m_41777_(), false);
                }
            }
        }

        living.getPersistentData().m_128473_(TAG_PERSISTENT_LIT_PUMPKIN);
        ItemStack pumpkinHead = new ItemStack(Items.f_42046_);
        if (living instanceof Player) {
            applyBindingCurse(pumpkinHead);
        }
        living.m_8061_(EquipmentSlot.HEAD, pumpkinHead);
    }

    /**
     * Needs shears, an active PUMPKIN_SUFFOCATION and the plain pumpkin item on the head, so
     * carved heads cannot be carved again.
     */
    private static boolean canCarvePumpkinHead(LivingEntity target, ItemStack shears) {
        if (shears.m_41619_() || !(shears.m_41720_() instanceof ShearsItem)) {
            return false;
        }
        if (!target.m_21023_(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get())) {
            return false;
        }
        return target.m_6844_(EquipmentSlot.HEAD).m_150930_(Items.f_42046_);
    }

    /**
     * Swaps the pumpkin for a carved head and ends suffocation. An active TORCH_HEAD gives the lit
     * head and makes it persistent, so it stays lit after TORCH_HEAD ends; otherwise the head is
     * unlit. The shears get m_41622_(1, ...) with a callback on the used hand.
     */
    public static boolean tryCarvePumpkinHead(Player helper, LivingEntity target, ItemStack shears, InteractionHand hand) {
        if (!canCarvePumpkinHead(target, shears)) {
            return false;
        }

        boolean litPumpkin = target.m_21023_(AnyItemEaterMod.TORCH_HEAD.get()) || hasPersistentLitPumpkin(target);

        ItemStack carvedResult = litPumpkin ? new ItemStack(Items.f_42055_) : new ItemStack(Items.f_42047_);
        target.m_8061_(EquipmentSlot.HEAD, carvedResult);
        target.m_21195_(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get());
        if (litPumpkin) {
            target.getPersistentData().m_128379_(TAG_PERSISTENT_LIT_PUMPKIN, true);
        }
        updateTorchPumpkinComboHead(target);
        helper.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12344_, SoundSource.PLAYERS, 1.0F, 1.0F);
        shears.m_41622_(1, helper, player -> player.m_21190_(hand));
        return true;
    }

    /**
     * Enforces the head rules: an empty or non-pumpkin head drops the lit flag, and the plain
     * pumpkin only gains the curse on players. A persistent lit head stays lit; otherwise
     * TORCH_HEAD alone decides between the lit and unlit carved heads.
     */
    private static void updateTorchPumpkinComboHead(LivingEntity living) {
        ItemStack headStack = living.m_6844_(EquipmentSlot.HEAD);
        if (headStack.m_41619_()) {
            living.getPersistentData().m_128473_(TAG_PERSISTENT_LIT_PUMPKIN);
            return;
        }

        boolean persistentLit = hasPersistentLitPumpkin(living);
        boolean torchHead = living.m_21023_(AnyItemEaterMod.TORCH_HEAD.get());
        if (!isPumpkinHeadItem(headStack)) {
            living.getPersistentData().m_128473_(TAG_PERSISTENT_LIT_PUMPKIN);
            return;
        }

        if (headStack.m_150930_(Items.f_42046_)) {
            if (living instanceof Player) {
                applyBindingCurse(headStack);
            }
            return;
        }

        if (persistentLit) {
            if (headStack.m_150930_(Items.f_42047_)) {
                living.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42055_));
            }
            return;
        }

        if (torchHead && headStack.m_150930_(Items.f_42047_)) {
            living.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42055_));
        } else if (!torchHead && headStack.m_150930_(Items.f_42055_)) {
            living.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42047_));
        }
    }

    /**
     * While PUMPKIN_SUFFOCATION lasts: a worn pumpkin is kept cursed on players, and a carved head
     * ends the effect. Any other head, including an empty one, gets a new pumpkin on players but
     * ends the effect on other entities.
     */
    private static void maintainPumpkinHeadLock(LivingEntity living) {
        if (!living.m_21023_(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get())) {
            return;
        }

        ItemStack headStack = living.m_6844_(EquipmentSlot.HEAD);
        if (headStack.m_150930_(Items.f_42046_)) {
            if (living instanceof Player) {
                applyBindingCurse(headStack);
            }
            return;
        }
        if (!headStack.m_150930_(Items.f_42047_) && !headStack.m_150930_(Items.f_42055_)) {
            if (living instanceof Player) {
                placePumpkinHead(living);
            } else {
                living.m_21195_(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get());
            }
        } else {
            living.m_21195_(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get());
        }
    }

    /**
     * Reacts to the worn head changing. Putting on the pumpkin starts suffocation. A player who
     * takes it off while suffocating gets it placed back, and the method stops there; a non-player
     * loses the effect instead. Putting on the lit head grants TORCH_HEAD and the persistent flag,
     * and taking it off removes both, whatever granted the TORCH_HEAD.
     */
    private static void handleHeadEquipmentStateChange(LivingEntity living, ItemStack fromStack, ItemStack toStack) {
        boolean hadPumpkin = fromStack.m_150930_(Items.f_42046_);
        boolean hasPumpkin = toStack.m_150930_(Items.f_42046_);
        boolean hadJack = fromStack.m_150930_(Items.f_42055_);
        boolean hasJack = toStack.m_150930_(Items.f_42055_);

        if (hasPumpkin && !living.m_21023_(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get())) {
            living.m_7292_(new MobEffectInstance(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get(), LONG_LOCK_DURATION, 0));
        }

        if (!hasPumpkin && hadPumpkin && living.m_21023_(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get())) {
            if (living instanceof Player) {
                placePumpkinHead(living);
                living.m_7292_(new MobEffectInstance(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get(), LONG_LOCK_DURATION, 0));
                return;
            } else {
                living.m_21195_(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get());
            }
        }

        if (living instanceof Player && hasPumpkin) {
            ItemStack headStack = living.m_6844_(EquipmentSlot.HEAD);
            // The curse goes on the stack currently in the slot, read again from the entity, not
            // on toStack.
            applyBindingCurse(headStack);
        }

        if (hasJack) {
            living.getPersistentData().m_128379_(TAG_PERSISTENT_LIT_PUMPKIN, true);
            living.m_7292_(new MobEffectInstance(AnyItemEaterMod.TORCH_HEAD.get(), LONG_LOCK_DURATION, 0));
        } else if (hadJack && !hasJack) {
            living.getPersistentData().m_128473_(TAG_PERSISTENT_LIT_PUMPKIN);
            living.m_21195_(AnyItemEaterMod.TORCH_HEAD.get());
        }

        updateTorchPumpkinComboHead(living);
    }

    // Writes the binding curse straight into the stack's enchantment NBT so the pumpkin can't be taken off
    private static void applyBindingCurse(ItemStack stack) {
        // Only the plain pumpkin item is cursed, and never twice.
        if (stack.m_41619_() || !stack.m_150930_(Items.f_42046_) || hasBindingCurse(stack)) {
            return;
        }

        CompoundTag stackTag = stack.m_41784_();
        // Appends to the stack's existing "Enchantments" list if there is one, else to a new list,
        // and then writes the list back.
        ListTag enchantments = stackTag.m_128425_("Enchantments", 9)
                ? stackTag.m_128437_("Enchantments", 10)
                : new ListTag();
        CompoundTag binding = new CompoundTag();
        binding.m_128359_("id", "minecraft:binding_curse");
        binding.m_128376_("lvl", (short) 1);
        enchantments.add(binding);
        stackTag.m_128365_("Enchantments", enchantments);
    }

    /**
     * Looks only for the "minecraft:binding_curse" id; the level is ignored.
     */
    private static boolean hasBindingCurse(ItemStack stack) {
        CompoundTag stackTag = stack.m_41783_();
        if (stackTag == null || !stackTag.m_128425_("Enchantments", 9)) {
            return false;
        }

        ListTag enchantments = stackTag.m_128437_("Enchantments", 10);
        for (int i = 0; i < enchantments.size(); i++) {
            CompoundTag entry = enchantments.m_128728_(i);
            if ("minecraft:binding_curse".equals(entry.m_128461_("id"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the unlit carved head is worn or the lit state is already persistent. The torch
     * branch checks this before the head is swapped.
     */
    private static boolean isPermanentLitPumpkinCandidate(LivingEntity living) {
        ItemStack headStack = living.m_6844_(EquipmentSlot.HEAD);
        return headStack.m_150930_(Items.f_42047_) || hasPersistentLitPumpkin(living);
    }

    /**
     * Both parts are needed: the flag alone does nothing once the lit head item is gone.
     */
    private static boolean hasPersistentLitPumpkin(LivingEntity living) {
        return living.getPersistentData().m_128471_(TAG_PERSISTENT_LIT_PUMPKIN)
                && living.m_6844_(EquipmentSlot.HEAD).m_150930_(Items.f_42055_);
    }

    private static boolean isPumpkinHeadItem(ItemStack stack) {
        return stack.m_150930_(Items.f_42046_) || stack.m_150930_(Items.f_42047_) || stack.m_150930_(Items.f_42055_);
    }

    private static boolean isCleansingConsumable(ItemStack stack) {
        return stack.m_150930_(Items.f_42455_) || stack.m_150930_(Items.f_42787_);
    }

    /**
     * Undoes every side system. Placed blocks are removed first, while the stored positions and
     * TAG_TREE_VARIANT still exist; if the variant were removed first, removeTrackedTree would
     * fall back to oak and leave other woods standing.
     */
    private static void cleanseLivingEffects(LivingEntity living) {
        if (!living.m_9236_().f_46443_ && living.m_9236_() instanceof ServerLevel level) {
            cleanupTrackedWorldState(level, living);
        }

        // The chew keys are not touched here, so a running chew still finishes.
        CompoundTag data = living.getPersistentData();
        clearOffLock(living);
        data.m_128473_(TAG_PERSISTENT_LIT_PUMPKIN);
        data.m_128473_(TAG_POOP_ITEM);
        data.m_128473_(TAG_POOP_CROUCH_TICKS);
        data.m_128473_(TAG_TNT_SWALLOWED);
        data.m_128473_(TAG_TNT_FUSE);
        data.m_128473_(TAG_COWBELL_WAS_CROUCHING);
        data.m_128473_(TAG_COWBELL_COOLDOWN);
        data.m_128473_(TAG_STICKY_PULL_COOLDOWN);
        data.m_128473_(TAG_STICKY_KIND);
        clearStickyAttachment(data);
        data.m_128473_(TAG_TREE_VARIANT);
        data.m_128473_(TAG_FIREWORK_DOOM_ACTIVE);
        data.m_128473_(TAG_FIREWORK_DOOM_TICKS);
        data.m_128473_(TAG_FIREWORK_DOOM_EXPLOSIVE);
        data.m_128473_(TAG_FIREWORK_SAFE_LANDING);

        // PUMPKIN_SUFFOCATION is removed before the head is cleared, so neither
        // handleHeadEquipmentStateChange nor maintainPumpkinHeadLock puts a pumpkin back.
        living.m_21195_(AnyItemEaterMod.TETANUS.get());
        living.m_21195_(AnyItemEaterMod.INDIGESTION.get());
        living.m_21195_(AnyItemEaterMod.TORCH_HEAD.get());
        living.m_21195_(AnyItemEaterMod.OFF.get());
        living.m_21195_(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get());
        living.m_21195_(AnyItemEaterMod.COWBELL.get());
        living.m_21195_(AnyItemEaterMod.REDSTONE_CHARGED.get());
        living.m_21195_(AnyItemEaterMod.SLIME_BOUNCY.get());
        living.m_21195_(AnyItemEaterMod.STICKY.get());
        living.m_21195_(AnyItemEaterMod.STUCK_LEVER_RENDER.get());
        living.m_21195_(AnyItemEaterMod.STUCK_BUTTON_RENDER.get());
        living.m_21195_(AnyItemEaterMod.SWITCH_RENDER_ON.get());
        living.m_21195_(AnyItemEaterMod.CHICKEN_FORM.get());
        living.m_21195_(AnyItemEaterMod.TREE_ROOTED.get());
        living.m_21195_(MobEffects.f_19591_);
        living.m_21195_(MobEffects.f_19597_);
        living.m_21195_(MobEffects.f_19613_);
        living.m_21195_(MobEffects.f_19612_);
        living.m_21195_(MobEffects.f_19604_);
        living.m_21195_(MobEffects.f_19599_);

        // Any of the three pumpkin head items is removed from the slot and not returned.
        if (isPumpkinHeadItem(living.m_6844_(EquipmentSlot.HEAD))) {
            living.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        }
    }

    private static boolean hasSafeFireworkLanding(LivingEntity living) {
        return living.m_21023_(AnyItemEaterMod.CHICKEN_FORM.get())
                || living.m_21023_(AnyItemEaterMod.SLIME_BOUNCY.get())
                || living.m_21023_(MobEffects.f_19591_);
    }

    /**
     * Keeps the fall distance at zero every tick until the entity is on the ground or
     * living.m_20072_() holds, then drops the flag.
     */
    private static void handleFireworkSafeLanding(LivingEntity living, CompoundTag data) {
        if (!data.m_128471_(TAG_FIREWORK_SAFE_LANDING)) {
            return;
        }

        living.f_19789_ = 0.0F;
        if (living.m_20096_() || living.m_20072_()) {
            data.m_128473_(TAG_FIREWORK_SAFE_LANDING);
            living.f_19789_ = 0.0F;
        }
    }

    /**
     * Clears any older lock visuals, then applies the kind's STUCK render effect and OFF for
     * LONG_LOCK_DURATION; players also get the matching entity tag. Angles are not stored here:
     * lockPlayerOff stores them first, and applyOffLock stores them when they are missing.
     */
    private static void lockLivingOff(LivingEntity living, String kind) {
        CompoundTag data = living.getPersistentData();
        data.m_128359_(TAG_OFF_KIND, kind);
        data.m_128473_(TAG_SWITCH_RENDER_ON_TICKS);

        if (living instanceof Player player) {
            player.m_20137_(ENTITY_TAG_OFF_LEVER);
            player.m_20137_(ENTITY_TAG_OFF_BUTTON);
            player.m_20137_(ENTITY_TAG_SWITCH_RENDER_ON);
        }
        living.m_21195_(AnyItemEaterMod.STUCK_LEVER_RENDER.get());
        living.m_21195_(AnyItemEaterMod.STUCK_BUTTON_RENDER.get());
        living.m_21195_(AnyItemEaterMod.SWITCH_RENDER_ON.get());

        if ("lever".equals(kind)) {
            if (living instanceof Player player) {
                player.m_20049_(ENTITY_TAG_OFF_LEVER);
            }
            living.m_7292_(new MobEffectInstance(AnyItemEaterMod.STUCK_LEVER_RENDER.get(), LONG_LOCK_DURATION, 0, false, false, false));
        } else {
            if (living instanceof Player player) {
                player.m_20049_(ENTITY_TAG_OFF_BUTTON);
            }
            living.m_7292_(new MobEffectInstance(AnyItemEaterMod.STUCK_BUTTON_RENDER.get(), LONG_LOCK_DURATION, 0, false, false, false));
        }
        living.m_7292_(new MobEffectInstance(AnyItemEaterMod.OFF.get(), LONG_LOCK_DURATION, 0));
        if (living.m_9236_() instanceof ServerLevel serverLevel) {
            playSwitchFlipSound(serverLevel, living, kind, false);
        }
    }

    private static void lockPlayerOff(Player player, String kind) {
        CompoundTag data = player.getPersistentData();
        // Stored before lockLivingOff, so the frozen view is the one at the moment of eating.
        data.m_128350_(TAG_OFF_LOCKED_YAW, player.m_146908_());
        data.m_128350_(TAG_OFF_LOCKED_PITCH, player.m_146909_());
        lockLivingOff(player, kind);
    }

    /**
     * On both sides, every END tick zeroes the velocity and writes the stored yaw and pitch back,
     * undoing any turn or move made during the tick. Standing on an activator skips this so the
     * server can release the lock.
     */
    private static void applyOffLock(Player player) {
        if (!player.m_21023_(AnyItemEaterMod.OFF.get()) || isStandingOnRedstoneActivator(player)) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        // With no stored angles, for example after clearOffMotionLockData, the current angles
        // become the locked ones.
        if (!data.m_128441_(TAG_OFF_LOCKED_YAW)) {
            data.m_128350_(TAG_OFF_LOCKED_YAW, player.m_146908_());
            data.m_128350_(TAG_OFF_LOCKED_PITCH, player.m_146909_());
        }

        float lockedYaw = data.m_128457_(TAG_OFF_LOCKED_YAW);
        float lockedPitch = data.m_128457_(TAG_OFF_LOCKED_PITCH);

        player.m_20334_(0.0D, 0.0D, 0.0D);
        player.m_146922_(lockedYaw);
        player.m_5616_(lockedYaw);
        player.m_5618_(lockedYaw);
        player.m_146926_(lockedPitch);
        player.f_19864_ = true;
    }

    /**
     * Full reset, kind included. clearOffMotionLockData keeps the kind, so lever mode survives.
     */
    private static void clearOffLockData(CompoundTag data) {
        data.m_128473_(TAG_OFF_KIND);
        data.m_128473_(TAG_OFF_LOCKED_YAW);
        data.m_128473_(TAG_OFF_LOCKED_PITCH);
    }

    private static void clearOffMotionLockData(CompoundTag data) {
        data.m_128473_(TAG_OFF_LOCKED_YAW);
        data.m_128473_(TAG_OFF_LOCKED_PITCH);
    }

    /**
     * The client has only its own effects, which a lever lock alone gives STUCK_LEVER_RENDER. The
     * lever kind in the persistent data is read on the server.
     */
    private static boolean canToggleOwnLeverMode(Player player) {
        CompoundTag data = player.getPersistentData();
        return (player.m_9236_().f_46443_ || "lever".equals(data.m_128461_(TAG_OFF_KIND))) && player.m_21023_(AnyItemEaterMod.STUCK_LEVER_RENDER.get());
    }

    /**
     * The client returns true without changing anything, so the event is cancelled on both sides.
     * On the server, the presence of OFF decides the direction of the flip.
     */
    private static boolean tryToggleOwnLeverMode(Player player) {
        if (!canToggleOwnLeverMode(player)) {
            return false;
        }

        if (player.m_9236_().f_46443_) {
            return true;
        }

        ServerLevel level = (ServerLevel) player.m_9236_();
        if (player.m_21023_(AnyItemEaterMod.OFF.get())) {
            switchLeverOn(level, player);
        } else {
            switchLeverOff(level, player);
        }
        return true;
    }

    /**
     * Unlocks without leaving lever mode: OFF, the player tags and the stored angles go, while
     * STUCK_LEVER_RENDER is re-applied for a full LONG_LOCK_DURATION so the lever can be flipped
     * back off. The flip visual runs for 12 ticks.
     */
    private static void switchLeverOn(ServerLevel level, LivingEntity living) {
        CompoundTag data = living.getPersistentData();
        data.m_128359_(TAG_OFF_KIND, "lever");
        clearOffMotionLockData(data);
        if (living instanceof Player player) {
            player.m_20137_(ENTITY_TAG_OFF_LEVER);
            player.m_20137_(ENTITY_TAG_OFF_BUTTON);
        }
        living.m_7292_(new MobEffectInstance(AnyItemEaterMod.STUCK_LEVER_RENDER.get(), LONG_LOCK_DURATION, 0, false, false, false));
        triggerSwitchFlipVisual(living, "lever");
        living.m_21195_(AnyItemEaterMod.OFF.get());
        playSwitchFlipSound(level, living, "lever", true);
    }

    /**
     * Relocks at the current view: the angles are stored again, the OFF_LEVER tag is set and any
     * flip visual is cut short.
     */
    private static void switchLeverOff(ServerLevel level, LivingEntity living) {
        CompoundTag data = living.getPersistentData();
        data.m_128359_(TAG_OFF_KIND, "lever");
        if (living instanceof Player player) {
            data.m_128350_(TAG_OFF_LOCKED_YAW, player.m_146908_());
            data.m_128350_(TAG_OFF_LOCKED_PITCH, player.m_146909_());
            player.m_20049_(ENTITY_TAG_OFF_LEVER);
            player.m_20137_(ENTITY_TAG_OFF_BUTTON);
            player.m_20137_(ENTITY_TAG_SWITCH_RENDER_ON);
        }
        data.m_128473_(TAG_SWITCH_RENDER_ON_TICKS);
        living.m_21195_(AnyItemEaterMod.SWITCH_RENDER_ON.get());
        living.m_7292_(new MobEffectInstance(AnyItemEaterMod.STUCK_LEVER_RENDER.get(), LONG_LOCK_DURATION, 0, false, false, false));
        living.m_7292_(new MobEffectInstance(AnyItemEaterMod.OFF.get(), LONG_LOCK_DURATION, 0));
        playSwitchFlipSound(level, living, "lever", false);
    }

    /**
     * Removes the data, the tags and all three render effects, but not OFF itself; callers remove
     * OFF where they need to.
     */
    private static void clearOffLock(LivingEntity living) {
        clearOffLockData(living.getPersistentData());
        if (living instanceof Player player) {
            player.m_20137_(ENTITY_TAG_OFF_LEVER);
            player.m_20137_(ENTITY_TAG_OFF_BUTTON);
            player.m_20137_(ENTITY_TAG_SWITCH_RENDER_ON);
        }
        living.m_21195_(AnyItemEaterMod.STUCK_LEVER_RENDER.get());
        living.m_21195_(AnyItemEaterMod.STUCK_BUTTON_RENDER.get());
        living.m_21195_(AnyItemEaterMod.SWITCH_RENDER_ON.get());
    }

    /**
     * Another player unlocks the target by using the matching item: a lever for a lever lock, a
     * button for any other kind. A lever lock ends in lever mode, and a button lock is removed
     * entirely. One item is used up unless helper.m_150110_().f_35937_ is set.
     */
    public static boolean tryResolveOffLock(Player helper, Player target, ItemStack activator, InteractionHand hand) {
        if (!target.m_21023_(AnyItemEaterMod.OFF.get())) {
            return false;
        }

        String offKind = target.getPersistentData().m_128461_(TAG_OFF_KIND);
        boolean correctUnlockItem = "lever".equals(offKind) ? isLeverItem(activator) : isButtonItem(activator);
        if (!correctUnlockItem) {
            return false;
        }

        if ("lever".equals(offKind)) {
            switchLeverOn((ServerLevel) helper.m_9236_(), target);
        } else {
            triggerSwitchFlipVisual(target, offKind);
            target.m_21195_(AnyItemEaterMod.OFF.get());
            clearOffLock(target);
            playSwitchFlipSound((ServerLevel) helper.m_9236_(), target, offKind, true);
        }

        if (!helper.m_150110_().f_35937_ && !activator.m_41619_()) {
            activator.m_41774_(1);
        }
        return true;
    }

    /**
     * Checks the helper's main hand, not the event hand. It refuses a helper who is the target or
     * is locked.
     */
    private static boolean canHelperToggleOtherLever(Player helper, LivingEntity target) {
        if (helper == target) {
            return false;
        }

        if (!helper.m_21205_().m_41619_()) {
            return false;
        }

        if (helper.m_21023_(AnyItemEaterMod.STUCK_LEVER_RENDER.get()) || helper.m_21023_(AnyItemEaterMod.OFF.get())) {
            return false;
        }

        return target.m_21023_(AnyItemEaterMod.STUCK_LEVER_RENDER.get())
                && "lever".equals(target.getPersistentData().m_128461_(TAG_OFF_KIND));
    }

    /**
     * Checks lever mode again, then flips according to OFF.
     */
    private static void toggleTargetLeverMode(ServerLevel level, LivingEntity target) {
        if (!target.m_21023_(AnyItemEaterMod.STUCK_LEVER_RENDER.get())
                || !"lever".equals(target.getPersistentData().m_128461_(TAG_OFF_KIND))) {
            return;
        }

        if (target.m_21023_(AnyItemEaterMod.OFF.get())) {
            switchLeverOn(level, target);
        } else {
            switchLeverOff(level, target);
        }
    }

    /**
     * The packet is only a request. The conditions of onRightClickEmpty are checked again here,
     * with the lever kind that only the server holds, before anything changes.
     */
    public static void toggleOwnLeverModeFromClient(ServerPlayer player) {
        if (player == null || player.m_9236_().f_46443_) {
            return;
        }

        if (!canToggleOwnLeverMode(player) || !player.m_21205_().m_41619_()) {
            return;
        }

        ServerLevel level = (ServerLevel) player.m_9236_();
        if (player.m_21023_(AnyItemEaterMod.OFF.get())) {
            switchLeverOn(level, player);
        } else {
            switchLeverOff(level, player);
        }
    }

    /**
     * Only levers have a switched-on look. It lasts 12 ticks, through both the counter and the
     * effect.
     */
    private static void triggerSwitchFlipVisual(LivingEntity living, String kind) {
        if (!"lever".equals(kind)) {
            return;
        }

        if (living instanceof Player player) {
            player.m_20049_(ENTITY_TAG_SWITCH_RENDER_ON);
        }
        living.getPersistentData().m_128405_(TAG_SWITCH_RENDER_ON_TICKS, 12);
        living.m_7292_(new MobEffectInstance(AnyItemEaterMod.SWITCH_RENDER_ON.get(), 12, 0, false, false, false));
    }

    /**
     * Each call decrements the counter and refreshes SWITCH_RENDER_ON for max(2, ticks). With 12
     * stored, calls refresh it with 12 down to 1, and the call that reads 0 removes the effect,
     * tag and key. With no counter stored, every call takes the clearing branch, so the visual
     * cannot outlive its counter.
     */
    private static void tickSwitchRenderVisual(LivingEntity living) {
        CompoundTag data = living.getPersistentData();
        int ticks = data.m_128451_(TAG_SWITCH_RENDER_ON_TICKS);
        if (ticks <= 0) {
            if (living instanceof Player player) {
                player.m_20137_(ENTITY_TAG_SWITCH_RENDER_ON);
            }
            living.m_21195_(AnyItemEaterMod.SWITCH_RENDER_ON.get());
            data.m_128473_(TAG_SWITCH_RENDER_ON_TICKS);
            return;
        }

        data.m_128405_(TAG_SWITCH_RENDER_ON_TICKS, ticks - 1);
        if (living instanceof Player player) {
            player.m_20049_(ENTITY_TAG_SWITCH_RENDER_ON);
        }
        living.m_7292_(new MobEffectInstance(AnyItemEaterMod.SWITCH_RENDER_ON.get(), Math.max(2, ticks), 0, false, false, false));
    }

    /**
     * Levers use one sound, at pitch 1.05 when switched on and 0.8 when off; other kinds choose
     * between two sounds by switchedOn.
     */
    private static void playSwitchFlipSound(ServerLevel level, LivingEntity living, String kind, boolean switchedOn) {
        if ("lever".equals(kind)) {
            level.m_5594_(null, living.m_20183_(), SoundEvents.f_12088_, SoundSource.PLAYERS, 1.0F, switchedOn ? 1.05F : 0.8F);
            return;
        }

        level.m_5594_(null, living.m_20183_(),
                switchedOn ? SoundEvents.f_12444_ : SoundEvents.f_12443_,
                SoundSource.PLAYERS,
                1.0F,
                switchedOn ? 1.0F : 0.8F
        );
    }

    /**
     * Examples: "cobblestone" matches "cobble" and isStoneLike, "oak_planks" matches "plank" and
     * isWoodLike, and Items.f_42594_ counts by identity.
     */
    private static boolean shouldCauseIndigestion(ItemStack consumedStack, String path) {
        return consumedStack.m_150930_(Items.f_42594_)
                || path.contains("cobble")
                || path.contains("plank")
                || path.contains("ingot")
                || path.contains("nugget")
                || isStoneLike(path)
                || isWoodLike(path);
    }

    public static void ignitePlayerForSwallowedTnt(Player target) {
        target.m_20254_(4);
    }

    /**
     * Called on every tick of the drop countdown. It sets the crouching pose, refreshes a 3-tick
     * MobEffects.f_19597_ at amplifier 4, and makes the same puppet m_21573_().m_26573_() call
     * used elsewhere.
     */
    private static void forcePoopCrouch(LivingEntity living) {
        living.m_20124_(Pose.CROUCHING);
        living.m_20260_(true);
        living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 3, 4, false, false, false));
        if (living instanceof TestPuppetEntity puppet) {
            puppet.m_21573_().m_26573_();
        }
    }

    /**
     * The standing pose is restored only when living.m_20159_() is false.
     */
    private static void releaseForcedPoopCrouch(LivingEntity living) {
        living.m_20260_(false);
        if (!living.m_20159_()) {
            living.m_20124_(Pose.STANDING);
        }
    }

    /**
     * Only the stored id survives, so the drop is a new single item without the eaten stack's NBT.
     * A null parse result or Items.f_41852_ from the registry spawns nothing. The item appears
     * 0.75 blocks behind along the yaw and 0.18 up, moving backwards at 0.12 and upwards at 0.08.
     */
    private static void spawnPoopItemBehind(ServerLevel level, LivingEntity living, String itemIdString) {
        ResourceLocation itemId = ResourceLocation.m_135820_(itemIdString);
        var item = itemId == null ? Items.f_41852_ : BuiltInRegistries.f_257033_.m_7745_(itemId);
        if (item == Items.f_41852_) {
            return;
        }

        ItemStack poopStack = new ItemStack(item);
        Vec3 forward = Vec3.m_82498_(0.0F, living.m_146908_());
        Vec3 behind = living.m_20182_().m_82546_(forward.m_82490_(0.75D)).m_82520_(0.0D, 0.18D, 0.0D);
        ItemEntity entity = new ItemEntity(level, behind.f_82479_, behind.f_82480_, behind.f_82481_, poopStack);
        entity.m_20256_(forward.m_82490_(-0.12D).m_82520_(0.0D, 0.08D, 0.0D));
        entity.m_32060_();
        level.m_7967_(entity);
        level.m_5594_(null, living.m_20183_(), AnyItemEaterMod.POOP_SOUND.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Three item constants plus path words. "button" and "lever" make every button or lever charge
     * the eater as well as locking it off.
     */
    private static boolean isRedstoneChargedItem(ItemStack consumedStack) {
        String path = BuiltInRegistries.f_257033_.m_7981_(consumedStack.m_41720_()).m_135815_();
        return consumedStack.m_150930_(Items.f_42451_)
                || consumedStack.m_150930_(Items.f_42153_)
                || consumedStack.m_150930_(Items.f_41978_)
                || path.contains("redstone")
                || path.contains("repeater")
                || path.contains("comparator")
                || path.contains("observer")
                || path.contains("piston")
                || path.contains("dispenser")
                || path.contains("dropper")
                || path.contains("target")
                || path.contains("tripwire_hook")
                || path.contains("lever")
                || path.contains("button")
                || path.contains("daylight_detector");
    }

    /**
     * Ticks any running pulse first, then fires a new pulse only on the tick the entity comes
     * within range of a contraption. Staying near does not repeat it, and moving away re-arms it.
     */
    private static void handleRedstoneChargedAura(ServerLevel level, LivingEntity living) {
        CompoundTag data = living.getPersistentData();
        tickTrackedRedstonePulse(level, data);

        BlockPos targetPos = findNearbyRedstoneContraption(living);
        boolean isNearContraption = targetPos != null;
        boolean wasNearContraption = data.m_128471_(TAG_REDSTONE_NEAR_CONTRAPTION);
        if (!isNearContraption) {
            data.m_128473_(TAG_REDSTONE_NEAR_CONTRAPTION);
            return;
        }

        if (wasNearContraption) {
            return;
        }

        data.m_128379_(TAG_REDSTONE_NEAR_CONTRAPTION, true);
        startRedstonePulseNearTarget(level, data, targetPos);
    }

    // Places a short-lived invisible power block in the first free spot next to the contraption
    private static void startRedstonePulseNearTarget(ServerLevel level, CompoundTag data, BlockPos targetPos) {
        // One pulse per entity at a time. Entering range while a pulse runs sets the near flag but
        // fires nothing.
        if (data.m_128471_(TAG_REDSTONE_PULSE_ACTIVE)) {
            return;
        }

        // Neighbours are tried in Direction.values() order and the first air position is used. If
        // all six are filled, no pulse is placed but the near flag stays set.
        for (Direction direction : Direction.values()) {
            BlockPos candidate = targetPos.m_121945_(direction);
            BlockState candidateState = level.m_8055_(candidate);
            if (!candidateState.m_60795_()) {
                continue;
            }

            level.m_7731_(candidate, AnyItemEaterMod.INVISIBLE_REDSTONE_PULSE.get().m_49966_(), 3);
            // level.m_46672_ is called on the new block and on each of its six neighbours.
            level.m_46672_(candidate, AnyItemEaterMod.INVISIBLE_REDSTONE_PULSE.get());
            for (Direction neighborDirection : Direction.values()) {
                level.m_46672_(candidate.m_121945_(neighborDirection), AnyItemEaterMod.INVISIBLE_REDSTONE_PULSE.get());
            }

            data.m_128379_(TAG_REDSTONE_PULSE_ACTIVE, true);
            // Six ticks. handleRedstoneChargedAura ticks the pulse before placing, so the block is
            // removed on the sixth following call (stored 5, 4, 3, 2, 1, then 0).
            data.m_128405_(TAG_REDSTONE_PULSE_TICKS, 6);
            data.m_128405_(TAG_REDSTONE_PULSE_X, candidate.m_123341_());
            data.m_128405_(TAG_REDSTONE_PULSE_Y, candidate.m_123342_());
            data.m_128405_(TAG_REDSTONE_PULSE_Z, candidate.m_123343_());
            level.m_5594_(null, candidate, SoundEvents.f_12088_, SoundSource.BLOCKS, 0.35F, 1.3F);
            return;
        }
    }

    /**
     * Removes the block only if it is still the pulse block, but clears the keys either way.
     */
    private static void tickTrackedRedstonePulse(ServerLevel level, CompoundTag data) {
        if (!data.m_128471_(TAG_REDSTONE_PULSE_ACTIVE)) {
            return;
        }

        int ticks = data.m_128451_(TAG_REDSTONE_PULSE_TICKS) - 1;
        if (ticks > 0) {
            data.m_128405_(TAG_REDSTONE_PULSE_TICKS, ticks);
            return;
        }

        BlockPos pulsePos = new BlockPos(
                data.m_128451_(TAG_REDSTONE_PULSE_X),
                data.m_128451_(TAG_REDSTONE_PULSE_Y),
                data.m_128451_(TAG_REDSTONE_PULSE_Z)
        );
        if (level.m_8055_(pulsePos).m_60713_(AnyItemEaterMod.INVISIBLE_REDSTONE_PULSE.get())) {
            level.m_7471_(pulsePos, false);
            level.m_46672_(pulsePos, AnyItemEaterMod.INVISIBLE_REDSTONE_PULSE.get());
            for (Direction direction : Direction.values()) {
                level.m_46672_(pulsePos.m_121945_(direction), Blocks.f_50016_);
            }
        }

        data.m_128473_(TAG_REDSTONE_PULSE_ACTIVE);
        data.m_128473_(TAG_REDSTONE_PULSE_TICKS);
        data.m_128473_(TAG_REDSTONE_PULSE_X);
        data.m_128473_(TAG_REDSTONE_PULSE_Y);
        data.m_128473_(TAG_REDSTONE_PULSE_Z);
    }

    /**
     * Same removal as the timed end, used when the effect ends, on cleanup, on logout and on
     * dimension change.
     */
    private static void removeTrackedRedstonePulse(ServerLevel level, LivingEntity living) {
        CompoundTag data = living.getPersistentData();
        if (!data.m_128471_(TAG_REDSTONE_PULSE_ACTIVE)) {
            return;
        }

        BlockPos pulsePos = new BlockPos(
                data.m_128451_(TAG_REDSTONE_PULSE_X),
                data.m_128451_(TAG_REDSTONE_PULSE_Y),
                data.m_128451_(TAG_REDSTONE_PULSE_Z)
        );
        if (level.m_8055_(pulsePos).m_60713_(AnyItemEaterMod.INVISIBLE_REDSTONE_PULSE.get())) {
            level.m_7471_(pulsePos, false);
            level.m_46672_(pulsePos, AnyItemEaterMod.INVISIBLE_REDSTONE_PULSE.get());
            for (Direction direction : Direction.values()) {
                level.m_46672_(pulsePos.m_121945_(direction), Blocks.f_50016_);
            }
        }

        data.m_128473_(TAG_REDSTONE_PULSE_ACTIVE);
        data.m_128473_(TAG_REDSTONE_PULSE_TICKS);
        data.m_128473_(TAG_REDSTONE_PULSE_X);
        data.m_128473_(TAG_REDSTONE_PULSE_Y);
        data.m_128473_(TAG_REDSTONE_PULSE_Z);
    }

    /**
     * Picks the matching block in the 5x3x5 box with the smallest m_123331_ value from the
     * entity's block; on a tie the first one found is kept.
     */
    private static BlockPos findNearbyRedstoneContraption(LivingEntity living) {
        BlockPos origin = living.m_20183_();
        BlockPos bestPos = null;
        double bestDistance = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-2, -1, -2), origin.m_7918_(2, 1, 2))) {
            BlockState state = living.m_9236_().m_8055_(pos);
            if (!isRedstoneContraptionBlock(state)) {
                continue;
            }
            double distance = pos.m_123331_(origin);
            if (distance < bestDistance) {
                bestDistance = distance;
                bestPos = pos.m_7949_();
            }
        }
        return bestPos;
    }

    /**
     * Blocks.f_50330_, the light block and the pulse block are excluded, the last so a placed
     * pulse never counts as a contraption. Path words are broad: any block whose path contains
     * "lamp" or "tnt" counts.
     */
    private static boolean isRedstoneContraptionBlock(BlockState state) {
        var block = state.m_60734_();
        if (block == Blocks.f_50330_
                || block == Blocks.f_152480_) {
            return false;
        }
        if (block == AnyItemEaterMod.INVISIBLE_REDSTONE_PULSE.get()) {
            return false;
        }
        String path = BuiltInRegistries.f_256975_.m_7981_(block).m_135815_();
        return path.contains("redstone")
                || path.contains("repeater")
                || path.contains("comparator")
                || path.contains("observer")
                || path.contains("piston")
                || path.contains("dispenser")
                || path.contains("dropper")
                || path.contains("note_block")
                || path.contains("lamp")
                || path.contains("tnt")
                || path.contains("target")
                || path.contains("tripwire_hook");
    }

    /**
     * Moves the entity's one light block to the first free spot among its feet, head and the block
     * below. The old block is removed only if the spot changed and it is still a light block. With
     * no free spot, the old light stays where it is.
     */
    private static void moveTorchLight(ServerLevel level, LivingEntity living) {
        BlockPos newPos = findTorchLightPos(living);
        if (newPos == null) {
            return;
        }

        CompoundTag data = living.getPersistentData();
        if (data.m_128471_(TAG_LIGHT_ACTIVE)) {
            BlockPos oldPos = new BlockPos(
                    data.m_128451_(TAG_LIGHT_X),
                    data.m_128451_(TAG_LIGHT_Y),
                    data.m_128451_(TAG_LIGHT_Z)
            );

            if (!oldPos.equals(newPos) && level.m_8055_(oldPos).m_60713_(Blocks.f_152480_)) {
                level.m_7471_(oldPos, false);
            }
        }

        if (level.m_8055_(newPos).m_60795_() || level.m_8055_(newPos).m_60713_(Blocks.f_152480_)) {
            // Placed with LightBlock.f_153657_ set to 15. The position is recorded only when the
            // block is placed.
            level.m_7731_(newPos, Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, 15), 3);
            data.m_128379_(TAG_LIGHT_ACTIVE, true);
            data.m_128405_(TAG_LIGHT_X, newPos.m_123341_());
            data.m_128405_(TAG_LIGHT_Y, newPos.m_123342_());
            data.m_128405_(TAG_LIGHT_Z, newPos.m_123343_());
        }
    }

    private static BlockPos findTorchLightPos(LivingEntity living) {
        BlockPos[] candidates = new BlockPos[]{
                living.m_20183_(),
                living.m_20183_().m_7494_(),
                living.m_20183_().m_7495_()
        };

        for (BlockPos candidate : candidates) {
            if (living.m_9236_().m_8055_(candidate).m_60795_()
                    || living.m_9236_().m_8055_(candidate).m_60713_(Blocks.f_152480_)) {
                return candidate;
            }
        }

        return null;
    }

    /**
     * Clears the keys even when the stored position no longer holds the light block.
     */
    private static void removeTrackedLight(ServerLevel level, LivingEntity living) {
        CompoundTag data = living.getPersistentData();
        if (!data.m_128471_(TAG_LIGHT_ACTIVE)) {
            return;
        }

        BlockPos oldPos = new BlockPos(
                data.m_128451_(TAG_LIGHT_X),
                data.m_128451_(TAG_LIGHT_Y),
                data.m_128451_(TAG_LIGHT_Z)
        );

        if (level.m_8055_(oldPos).m_60713_(Blocks.f_152480_)) {
            level.m_7471_(oldPos, false);
        }

        data.m_128473_(TAG_LIGHT_ACTIVE);
        data.m_128473_(TAG_LIGHT_X);
        data.m_128473_(TAG_LIGHT_Y);
        data.m_128473_(TAG_LIGHT_Z);
    }

    /**
     * Grants every remaining criterion of "anyitemeater:<path>" at once. No server, an unknown id
     * or already completed progress does nothing.
     */
    private static void awardAdvancement(ServerPlayer player, String path) {
        var advancement = player.m_20194_() == null
                ? null
                : player.m_20194_().m_129889_().m_136041_(ResourceLocation.fromNamespaceAndPath("anyitemeater", path));

        if (advancement == null) {
            return;
        }

        var progress = player.m_8960_().m_135996_(advancement);
        if (progress.m_8193_()) {
            return;
        }

        for (String criterion : progress.m_8219_()) {
            player.m_8960_().m_135988_(advancement, criterion);
        }
    }

    /**
     * Stops the chew without eating or setting the cooldown; a player who is not chewing is
     * ignored.
     */
    public static void cancelChewingFromClient(ServerPlayer player) {
        if (!isChewing(player)) {
            return;
        }
        stopChewing(player);
    }

    /**
     * The hand is read before TAG_HAND is removed, so the stop packet names the right hand.
     */
    private static void stopChewing(Player player) {
        CompoundTag data = player.getPersistentData();
        InteractionHand hand = getTrackedHand(data);
        syncChewAnimation(player, false, hand, 0);

        data.m_128473_(TAG_ACTIVE);
        data.m_128473_(TAG_HAND);
        data.m_128473_(TAG_TICKS_LEFT);
        data.m_128473_(TAG_ITEM_ID);
    }

    /**
     * Spawns particles of a single copy of the held item 0.35 ahead of the eyes and 0.18 lower,
     * plays a sound at a pitch from 0.8 to 1.2, and swings the hand.
     */
    private static void doChewStep(ServerLevel level, Player player, InteractionHand hand, ItemStack heldStack) {
        ItemStack particleStack = heldStack.m_41777_();
        particleStack.m_41764_(1);

        Vec3 mouthPos = player.m_146892_().m_82549_(player.m_20154_().m_82490_(0.35)).m_82520_(0.0D, -0.18D, 0.0D);

        level.m_8767_(
                new ItemParticleOption(ParticleTypes.f_123752_, particleStack),
                mouthPos.f_82479_,
                mouthPos.f_82480_,
                mouthPos.f_82481_,
                PARTICLES_PER_CHEW,
                0.08D,
                0.05D,
                0.08D,
                0.02D
        );

        float chewPitch = 0.8F + level.f_46441_.m_188501_() * 0.4F;
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11912_, SoundSource.PLAYERS, 0.6F, chewPitch);

        player.m_6674_(hand);
    }

    /**
     * Only server players broadcast. The packet goes to clients tracking the player and to the
     * player itself.
     */
    private static void syncChewAnimation(Player player, boolean active, InteractionHand hand, int durationTicks) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        ChewAnimationPacket packet = active
                ? ChewAnimationPacket.start(player.m_20148_(), hand, durationTicks)
                : ChewAnimationPacket.stop(player.m_20148_(), hand);

        AnyItemEaterMod.NETWORK.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer), packet);
    }

    /**
     * Compares full namespaced ids on both sides, the same form startChewing stored.
     */
    private static boolean isTrackedItem(CompoundTag data, ItemStack heldStack) {
        String trackedItemId = data.m_128461_(TAG_ITEM_ID);
        String currentItemId = BuiltInRegistries.f_257033_.m_7981_(heldStack.m_41720_()).toString();
        return trackedItemId.equals(currentItemId);
    }

    private static boolean isChewing(Player player) {
        return player.getPersistentData().m_128471_(TAG_ACTIVE);
    }

    /**
     * Anything other than "off", including a missing key, means the main hand.
     */
    private static InteractionHand getTrackedHand(CompoundTag data) {
        return "off".equals(data.m_128461_(TAG_HAND)) ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }

    private static boolean isMushroomLike(String path) {
        return path.contains("mushroom") || path.contains("fungus");
    }

    /**
     * Any path containing these words matches, so "mud_bricks" and "sandstone" count as well.
     */
    private static boolean isDirtOrSandLike(String path) {
        return path.contains("dirt")
                || path.contains("sand")
                || path.contains("gravel")
                || path.contains("mud")
                || path.contains("clay");
    }

    private static boolean isMetalOrGemLike(String path) {
        return path.contains("ingot")
                || path.contains("nugget")
                || path.contains("raw_")
                || path.contains("diamond")
                || path.contains("emerald")
                || path.contains("lapis")
                || path.contains("amethyst")
                || path.contains("quartz")
                || path.contains("netherite")
                || path.contains("iron")
                || path.contains("gold")
                || path.contains("copper");
    }

    /**
     * "door" also covers "trapdoor", and "stick" matches any path that contains it.
     */
    private static boolean isWoodLike(String path) {
        return path.contains("log")
                || path.contains("wood")
                || path.contains("plank")
                || path.contains("stem")
                || path.contains("hyphae")
                || path.contains("stick")
                || path.contains("bamboo")
                || path.contains("fence")
                || path.contains("sign")
                || path.contains("door")
                || path.contains("trapdoor")
                || path.contains("boat");
    }

    /**
     * "redstone" contains "stone", so redstone items count as stone-like and cause indigestion.
     */
    private static boolean isStoneLike(String path) {
        return path.contains("stone")
                || path.contains("cobble")
                || path.contains("deepslate")
                || path.contains("granite")
                || path.contains("diorite")
                || path.contains("andesite")
                || path.contains("basalt")
                || path.contains("blackstone")
                || path.contains("end_stone")
                || path.contains("netherrack")
                || path.contains("calcite")
                || path.contains("tuff");
    }

    private static boolean isCactusLike(String path) {
        return path.contains("cactus");
    }

    private static boolean isDripstoneLike(String path) {
        return path.contains("dripstone")
                || path.contains("pointed")
                || path.contains("spike");
    }

    /**
     * A path that ends in "torch" or contains "torch_": "soul_torch" and "redstone_torch" match,
     * and "torchflower" does not.
     */
    private static boolean isTorchLike(String path) {
        return path.endsWith("torch") || path.contains("torch_");
    }

    /**
     * Every non-empty stack except shears can be chewed; shears are kept for carving.
     */
    public static boolean isAllowedToChew(ItemStack stack) {
        return !stack.m_41619_() && !(stack.m_41720_() instanceof ShearsItem);
    }

    /**
     * Swords, digger tools and any other stack for which stack.m_41763_() holds, except shears.
     */
    private static boolean isSwordOrTool(ItemStack stack) {
        var item = stack.m_41720_();
        return item instanceof SwordItem
                || item instanceof DiggerItem
                || (stack.m_41763_() && !(item instanceof ShearsItem));
    }

    private static boolean isLeverItem(ItemStack stack) {
        return stack.m_41720_() instanceof BlockItem blockItem
                && blockItem.m_40614_() instanceof LeverBlock;
    }

    private static boolean isButtonItem(ItemStack stack) {
        return stack.m_41720_() instanceof BlockItem blockItem
                && blockItem.m_40614_() instanceof ButtonBlock;
    }

    /**
     * Checks the blocks at the feet and just below for Blocks.f_50330_ or a registry path
     * containing "pressure_plate" or "redstone". Power is not checked, so any such block counts
     * whether powered or not.
     */
    private static boolean isStandingOnRedstoneActivator(LivingEntity living) {
        BlockState below = living.m_9236_().m_8055_(living.m_20183_().m_7495_());
        BlockState feet = living.m_9236_().m_8055_(living.m_20183_());
        String belowPath = BuiltInRegistries.f_256975_.m_7981_(below.m_60734_()).m_135815_();
        String feetPath = BuiltInRegistries.f_256975_.m_7981_(feet.m_60734_()).m_135815_();
        return below.m_60713_(Blocks.f_50330_)
                || feet.m_60713_(Blocks.f_50330_)
                || belowPath.contains("pressure_plate")
                || feetPath.contains("pressure_plate")
                || belowPath.contains("redstone")
                || feetPath.contains("redstone");
    }

    /**
     * An entity type with no registry key gives an empty path, which matches none of the substring
     * tests.
     */
    private static String entityPath(LivingEntity living) {
        ResourceLocation key = BuiltInRegistries.f_256780_.m_7981_(living.m_6095_());
        return key == null ? "" : key.m_135815_();
    }

    private static boolean isVillagerLike(LivingEntity living) {
        String path = entityPath(living);
        return path.contains("villager") || path.contains("wandering_trader");
    }
}
