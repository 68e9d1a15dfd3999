// Stand-in for Minecraft's StateDefinition (1.20.1, SRG names): every combination of a block's property
// values as one interned state, so equal states are the same object.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final List<Property<?>> properties;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private StateDefinition(Block owner, List<Property<?>> properties) {
        this.properties = List.copyOf(properties);
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> property : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.m_6908_()) {
                    Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(combo);
                    values.put(property, value);
                    next.add(values);
                }
            }
            combos = next;
        }
        for (Map<Property<?>, Comparable<?>> values : combos) {
            states.put(values, new BlockState(owner, values, (StateDefinition<Block, BlockState>) this));
        }
    }

    BlockState lookup(Map<Property<?>, Comparable<?>> values) {
        return states.get(values);
    }

    public boolean hasProperty(Property<?> property) {
        return properties.contains(property);
    }

    @SuppressWarnings("unchecked")
    public S m_61090_() {
        return (S) states.values().iterator().next();
    }

    @SuppressWarnings("unchecked")
    public List<S> m_61056_() {
        return (List<S>) List.copyOf(states.values());
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> m_61104_(Property<?>... added) {
            for (Property<?> p : added) {
                // Repeats are found by identity, since Property here defines no equals, so two
                // properties sharing a name both pass; the game rejects a repeated name, and also
                // a property with fewer than two values, which passes here.
                if (properties.contains(p)) throw new IllegalArgumentException("Duplicate property " + p);
                properties.add(p);
            }
            return this;
        }

        @SuppressWarnings("unchecked")
        public StateDefinition<O, S> build() {
            return (StateDefinition<O, S>) new StateDefinition<>((Block) owner, properties);
        }
    }
}
