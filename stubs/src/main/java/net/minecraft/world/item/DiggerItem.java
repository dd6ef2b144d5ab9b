// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.item;

public class DiggerItem extends Item {
    public DiggerItem(Properties properties) {
        super(properties);
    }
}
