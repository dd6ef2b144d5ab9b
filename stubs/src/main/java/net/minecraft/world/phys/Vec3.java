// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 f_82478_ = new Vec3(0.0D, 0.0D, 0.0D);
    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    /** The unit vector for a pitch and yaw in degrees, as the game computes it. */
    public static Vec3 m_82498_(float pitch, float yaw) {
        // The game takes these sines and cosines from its Mth lookup table, so its results can
        // differ slightly from these exact ones.
        float cosYaw = (float) Math.cos(-yaw * ((float) Math.PI / 180F) - (float) Math.PI);
        float sinYaw = (float) Math.sin(-yaw * ((float) Math.PI / 180F) - (float) Math.PI);
        float cosPitch = (float) -Math.cos(-pitch * ((float) Math.PI / 180F));
        float sinPitch = (float) Math.sin(-pitch * ((float) Math.PI / 180F));
        return new Vec3(sinYaw * cosPitch, sinPitch, cosYaw * cosPitch);
    }

    public Vec3 m_82490_(double factor) {
        return new Vec3(f_82479_ * factor, f_82480_ * factor, f_82481_ * factor);
    }

    public Vec3 m_82520_(double x, double y, double z) {
        return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z);
    }

    public Vec3 m_82549_(Vec3 other) {
        return m_82520_(other.f_82479_, other.f_82480_, other.f_82481_);
    }

    public Vec3 m_82546_(Vec3 other) {
        return m_82520_(-other.f_82479_, -other.f_82480_, -other.f_82481_);
    }

    public double m_82557_(Vec3 other) {
        double dx = other.f_82479_ - f_82479_;
        double dy = other.f_82480_ - f_82480_;
        double dz = other.f_82481_ - f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public String toString() {
        return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")";
    }
}
