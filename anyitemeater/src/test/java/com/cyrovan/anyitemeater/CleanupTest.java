/*
 * Checks that the blocks an entity placed by eating are removed at once when it dies, unloads,
 * logs out or changes level, and are not placed again. Positions come from the floor of the
 * entity's coordinates: an eater at x 0.5 owns column 0, and cows at 3.5 and -3.5 light blocks 3
 * and -4. After logout the whole key set of the level's blocks is compared, so any block left
 * behind besides the two expected ones fails the test.
 */
package com.cyrovan.anyitemeater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** The light, pulse and tree blocks an entity placed go when it dies, leaves or logs out. */
class CleanupTest {
    private final Game game = new Game();

    @Test
    void aFedMobsLightGoesWhenItDiesOrLeavesTheLevel() {
        Cow dying = game.spawn(EntityType.f_20557_, 3.5D, 64.0D, 0.5D);
        Cow leaving = game.spawn(EntityType.f_20557_, -3.5D, 64.0D, 0.5D);
        // Each cow is fed a torch, and the block f_152480_ only shows up after a tick, so the tick
        // comes before the checks.
        Game.useOn(game.player, dying, "minecraft:torch", 1);
        Game.useOn(game.player, leaving, "minecraft:torch", 1);
        game.tick(1);
        assertSame(Blocks.f_152480_, game.blockAt(3, 64, 0));
        assertSame(Blocks.f_152480_, game.blockAt(-4, 64, 0));

        // Each removal is checked with no tick in between, so the block must go at the death or
        // the unload itself and not on a later sweep.
        dying.m_6469_(dying.m_269291_().m_269264_(), 50.0F);
        assertSame(Blocks.f_50016_, game.blockAt(3, 64, 0));
        leaving.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        assertSame(Blocks.f_50016_, game.blockAt(-4, 64, 0));

        // A further 25 ticks must still find no f_152480_, so a dead cow's torch effect places
        // nothing again.
        game.tick(25);
        assertEquals(0, game.count(Blocks.f_152480_), "a dead mob places nothing again");
        assertFalse(game.level.getEntities().contains(dying));
    }

    @Test
    void logoutTakesTheLightTreeAndPulseOutOfTheLevel() {
        // The note block at x 2 gives the redstone effect a contraption to pulse; the pulse goes
        // below it at 2,63,0.
        game.set(2, 64, 0, Game.block("minecraft:note_block"));
        game.eat("minecraft:torch");
        game.eat("minecraft:oak_sapling");
        game.eat("minecraft:redstone");
        assertSame(Blocks.f_152480_, game.blockAt(0, 64, 0));
        // The 17 f_49999_ blocks are the oak sapling's tree around the eater.
        assertEquals(17, game.count(Blocks.f_49999_));
        assertSame(AnyItemEaterMod.INVISIBLE_REDSTONE_PULSE.get(), game.blockAt(2, 63, 0));

        game.server.logOut(game.player);
        // Only the stone at 0,63,0 and the note block may remain, which means the light, all 17
        // tree blocks and the pulse are gone.
        assertEquals(Set.of(new BlockPos(0, 63, 0), new BlockPos(2, 64, 0)), game.level.getBlocks().keySet());
        assertFalse(game.level.getEntities().contains(game.player));
    }

    @Test
    void changingDimensionLeavesNoLightBehind() {
        game.eat("minecraft:torch");
        ServerLevel nether = new ServerLevel(game.server, 8L, new ResourceLocation("the_nether"));
        game.player.changeDimension(nether);
        // Moving to the nether must clear the light from the old level at once.
        assertEquals(0, game.count(Blocks.f_152480_));
        assertTrue(nether.getEntities().contains(game.player));

        // One tick of the new level is enough for the torch effect to light 0,64,0 there.
        nether.tick();
        assertSame(Blocks.f_152480_, nether.m_8055_(new BlockPos(0, 64, 0)).m_60734_(), "the torch head lights the new level");
    }
}
