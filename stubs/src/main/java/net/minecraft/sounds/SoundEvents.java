// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only these sound events are registered in this stub, while the game's class registers every
 * vanilla sound.
 */
public final class SoundEvents {
    public static final SoundEvent f_11699_ = register("block.bell.use"); // BELL_BLOCK
    public static final SoundEvent f_11750_ = register("entity.chicken.ambient"); // CHICKEN_AMBIENT
    public static final SoundEvent f_11912_ = register("entity.generic.eat"); // GENERIC_EAT
    public static final SoundEvent f_11928_ = register("entity.firework_rocket.blast"); // FIREWORK_ROCKET_BLAST
    public static final SoundEvent f_11932_ = register("entity.firework_rocket.launch"); // FIREWORK_ROCKET_LAUNCH
    public static final SoundEvent f_11934_ = register("entity.firework_rocket.twinkle"); // FIREWORK_ROCKET_TWINKLE
    public static final SoundEvent f_11970_ = register("item.honey_bottle.drink"); // HONEY_DRINK
    public static final SoundEvent f_11991_ = register("block.grass.place"); // GRASS_PLACE
    public static final SoundEvent f_12088_ = register("block.lever.click"); // LEVER_CLICK
    public static final SoundEvent f_12274_ = register("entity.player.hurt_sweet_berry_bush"); // PLAYER_HURT_SWEET_BERRY_BUSH
    public static final SoundEvent f_12321_ = register("entity.player.burp"); // PLAYER_BURP
    public static final SoundEvent f_12344_ = register("entity.sheep.shear"); // SHEEP_SHEAR
    public static final SoundEvent f_12387_ = register("entity.slime.jump"); // SLIME_JUMP
    public static final SoundEvent f_12389_ = register("block.slime_block.break"); // SLIME_BLOCK_BREAK
    public static final SoundEvent f_12392_ = register("block.slime_block.place"); // SLIME_BLOCK_PLACE
    public static final SoundEvent f_12443_ = register("block.stone_button.click_off"); // STONE_BUTTON_CLICK_OFF
    public static final SoundEvent f_12444_ = register("block.stone_button.click_on"); // STONE_BUTTON_CLICK_ON
    public static final SoundEvent f_12457_ = register("block.sweet_berry_bush.pick_berries"); // SWEET_BERRY_BUSH_PICK_BERRIES
    public static final SoundEvent f_12470_ = register("entity.slime.squish_small"); // SLIME_SQUISH_SMALL
    public static final SoundEvent f_12503_ = register("entity.villager.ambient"); // VILLAGER_AMBIENT
    public static final SoundEvent f_12505_ = register("entity.villager.death"); // VILLAGER_DEATH
    public static final SoundEvent f_12506_ = register("entity.villager.hurt"); // VILLAGER_HURT
    public static final SoundEvent f_12509_ = register("entity.villager.yes"); // VILLAGER_YES
    public static final SoundEvent f_12512_ = register("entity.tnt.primed"); // TNT_PRIMED
    public static final SoundEvent f_12574_ = register("entity.villager.work_toolsmith"); // VILLAGER_WORK_TOOLSMITH
    public static final SoundEvent f_144073_ = register("block.azalea_leaves.break"); // AZALEA_LEAVES_BREAK

    private SoundEvents() {
    }

    private static SoundEvent register(String path) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        return Registry.m_122965_(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.m_262824_(id));
    }
}
