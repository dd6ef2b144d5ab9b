// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

/** An owner with property values; setValue gives a new holder, as the game's states are immutable. */
public abstract class StateHolder<O, S> {
    protected final O f_61112_;
    private final Map<Property<?>, Comparable<?>> values;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.f_61112_ = owner;
        this.values = Map.copyOf(values);
    }

    protected abstract S create(O owner, Map<Property<?>, Comparable<?>> values);

    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + f_61112_);
        }
        return castValue(value);
    }

    @SuppressWarnings("unchecked")
    private static <T> T castValue(Comparable<?> value) {
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + f_61112_);
        }
        if (property instanceof IntegerProperty range && !range.allows((Integer) value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        // The game hands back one shared state per set of values; this builds a new holder on each
        // call.
        return create(f_61112_, changed);
    }

    protected Map<Property<?>, Comparable<?>> values() {
        return values;
    }

    @Override
    public boolean equals(Object other) {
        // Game states are compared by identity; here equal owner and values make equal holders.
        return other instanceof StateHolder<?, ?> state && state.f_61112_ == f_61112_ && state.values.equals(values);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(f_61112_) * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return f_61112_ + (values.isEmpty() ? "" : values.toString());
    }
}
