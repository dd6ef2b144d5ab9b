// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /**
     * Concurrent calls are allowed here; the game's seeded source can throw on concurrent use.
     */
    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public boolean m_188499_() {
                return random.nextBoolean();
            }

            @Override
            public float m_188501_() {
                return random.nextFloat();
            }

            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public long m_188505_() {
                return random.nextLong();
            }
        };
    }

    boolean m_188499_();

    float m_188501_();

    int m_188503_(int bound);

    long m_188505_();
}
