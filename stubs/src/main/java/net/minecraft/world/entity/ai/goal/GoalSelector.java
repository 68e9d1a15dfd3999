// Stand-in for Minecraft's GoalSelector (1.20.1, SRG names): each tick stops the goals that can no longer
// continue, starts the goals that can be used unless a running goal of the same or a better priority holds
// one of their flags (an interruptable one of a worse priority is stopped), then ticks the running goals.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class GoalSelector {
    private static final class Wrapped {
        final int priority;
        final Goal goal;
        boolean running;

        Wrapped(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<Wrapped> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Wrapped(priority, goal));
        goals.sort(Comparator.comparingInt(w -> w.priority));
    }

    public void m_25363_(Goal goal) {
        m_262460_(g -> g == goal);
    }

    public void m_262460_(Predicate<Goal> filter) {
        for (Wrapped w : new ArrayList<>(goals)) {
            if (!filter.test(w.goal)) continue;
            if (w.running) w.goal.m_8041_();
            goals.remove(w);
        }
    }

    public List<Goal> runningGoals() {
        List<Goal> running = new ArrayList<>();
        for (Wrapped w : goals) if (w.running) running.add(w.goal);
        return Collections.unmodifiableList(running);
    }

    public void m_25373_() {
        for (Wrapped w : new ArrayList<>(goals)) {
            if (w.running && !w.goal.m_8045_()) {
                w.running = false;
                w.goal.m_8041_();
            }
        }
        for (Wrapped w : new ArrayList<>(goals)) {
            if (w.running || !canReplaceAll(w) || !w.goal.m_8036_()) continue;
            for (Wrapped other : goals) {
                if (other.running && !Collections.disjoint(other.goal.m_7684_(), w.goal.m_7684_())) {
                    other.running = false;
                    other.goal.m_8041_();
                }
            }
            w.running = true;
            w.goal.m_8056_();
        }
        for (Wrapped w : new ArrayList<>(goals)) if (w.running) w.goal.m_8037_();
    }

    private boolean canReplaceAll(Wrapped candidate) {
        for (Wrapped other : goals) {
            if (other == candidate || !other.running || Collections.disjoint(other.goal.m_7684_(), candidate.goal.m_7684_())) continue;
            if (other.priority <= candidate.priority || !other.goal.m_6767_()) return false;
        }
        return true;
    }
}
