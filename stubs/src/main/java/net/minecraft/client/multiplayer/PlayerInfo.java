// Stand-in for Minecraft's PlayerInfo (1.20.1, SRG names): a listed player; every skin is the default one.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    public PlayerInfo(GameProfile profile) {
    }

    public ResourceLocation m_105337_() {
        return new ResourceLocation("textures/entity/player/wide/steve.png");
    }
}
