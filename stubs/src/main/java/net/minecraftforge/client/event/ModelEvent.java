// Stand-in for Forge's ModelEvent: the mod bus event that names the extra models to load.
package net.minecraftforge.client.event;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public abstract class ModelEvent extends Event {
    public static class RegisterAdditional extends ModelEvent {
        private final Set<ResourceLocation> models = new HashSet<>();

        /**
         * Only collected here; Forge loads them.
         */
        public void register(ResourceLocation model) {
            models.add(model);
        }
    }
}
