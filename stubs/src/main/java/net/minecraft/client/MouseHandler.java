// Stand-in for Minecraft's MouseHandler (1.20.1, SRG names): a button press or release posts Forge's
// MouseButton events before and after the game handles it.
package net.minecraft.client;

import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

public class MouseHandler {
    public void m_91530_(long window, int button, int action, int modifiers) {
        // Nothing runs between the two events here; Minecraft handles the click itself before
        // posting Post.
        if (MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, action, modifiers))) return;
        MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Post(button, action, modifiers));
    }
}
