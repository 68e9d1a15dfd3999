// Stand-in for Minecraft's CollisionContext (1.20.1, SRG names).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext m_82749_() {
        return new CollisionContext() {
        };
    }
}
