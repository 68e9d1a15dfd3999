// Stand-in for Minecraft's MultiPlayerGameMode (1.20.1, SRG names): a menu button click goes to the
// integrated server's player, whose open menu handles it.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MultiPlayerGameMode {
    public void m_105208_(int containerId, int buttonId) {
        Minecraft mc = Minecraft.m_91087_();
        // Calls the server-side menu directly; Minecraft sends a packet.
        ServerPlayer player = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(mc.f_91074_.m_20148_());
        if (player != null && player.f_36096_ != null && player.f_36096_.f_38840_ == containerId) {
            player.f_36096_.m_6366_(player, buttonId);
        }
    }
}
