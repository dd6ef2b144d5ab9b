// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.nbt;

public final class DoubleTag implements Tag {
    private final double value;

    private DoubleTag(double value) {
        this.value = value;
    }

    /**
     * This always makes a new object, where the game hands out one shared instance for 0.0.
     */
    public static DoubleTag m_128500_(double value) {
        return new DoubleTag(value);
    }

    public double m_7061_() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return 6;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DoubleTag tag && tag.value == value;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public String toString() {
        return value + "d";
    }
}
