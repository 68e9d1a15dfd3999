/*
 * Draws the summoned entity with the skin of the player who owns it when that owner appears in the
 * client's player list. Otherwise it uses the texture given at construction.
 */
package io.github.obnevo.rwbym.client;

import io.github.obnevo.rwbym.client.model.legacy.ModelBase;
import io.github.obnevo.rwbym.entity.BlakeSummonEntity;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class BlakeSummonRenderer extends LegacyGrimmRenderer<BlakeSummonEntity> {
    private final ResourceLocation fallbackTexture;

    public BlakeSummonRenderer(EntityRendererProvider.Context context, ModelBase<?> model,
                               ResourceLocation fallbackTexture, float scale, float shadowRadius) {
        super(context, model, fallbackTexture, scale, shadowRadius);
        this.fallbackTexture = fallbackTexture;
    }

    /**
     * Looks up the owner UUID in the client connection's player info. With no owner, no connection
     * or no listed entry, the fallback texture is returned.
     */
    @Override
    public ResourceLocation m_5478_(BlakeSummonEntity entity) {
        UUID ownerUUID = entity.getOwnerUUID().orElse(null);
        if (ownerUUID != null) {
            ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
            PlayerInfo playerInfo = connection == null ? null : connection.m_104949_(ownerUUID);
            if (playerInfo != null) {
                return playerInfo.m_105337_();
            }
        }
        // Reached for unowned summons and for owners who are not currently listed.
        return fallbackTexture;
    }
}
