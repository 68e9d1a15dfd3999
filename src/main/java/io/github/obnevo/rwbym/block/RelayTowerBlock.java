/*
 * Joins the relay tower block to NetworkNodeBlockEntity, which keeps the claim, the stored power
 * and the online state. The block's own state only carries LIT, false by default. A ticker that
 * forwards level, position, state and entity to NetworkNodeBlockEntity.tick is given out only when
 * m_5776_() is false and the type is NETWORK_NODE. Placement asks the node to claim for the
 * placing player. A right-click either feeds dust to insertFuel or sends an OpenNodeScreenPacket
 * built from the node's current values. Replacing the tower with another block calls releaseClaim
 * before the parent removal logic runs.
 */
package io.github.obnevo.rwbym.block;

import io.github.obnevo.rwbym.block.entity.NetworkNodeBlockEntity;
import io.github.obnevo.rwbym.network.OpenNodeScreenPacket;
import io.github.obnevo.rwbym.network.RWBYMNetwork;
import io.github.obnevo.rwbym.registry.RWBYMBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.PacketDistributor;

/**
 * The relay tower: placed by a player it claims the land around it, dust powers it, and its owner reads
 * and names the claim on its screen. Breaking it releases the claim. LIT shows whether it is powered.
 */
public class RelayTowerBlock extends Block implements EntityBlock {

    public static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");

    public RelayTowerBlock(Properties properties) {
        super(properties);
        // The default state carries LIT; that works because m_7926_ below declares LIT in the
        // block's state definition.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(LIT, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LIT);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new NetworkNodeBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Same gate as the crusher: no ticker for other types or when m_5776_() is true, which
        // keeps the cast below valid.
        if (level.m_5776_() || type != RWBYMBlockEntities.NETWORK_NODE.get()) {
            return null;
        }
        return (tickerLevel, tickerPos, tickerState, blockEntity) ->
                NetworkNodeBlockEntity.tick(tickerLevel, tickerPos, tickerState, (NetworkNodeBlockEntity) blockEntity);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The parent handling runs first. A claim is tried only on a ServerLevel, with a Player
        // placer and a NetworkNodeBlockEntity at pos, so a null or non-player placer never claims.
        super.m_6402_(level, pos, state, placer, stack);
        if (level instanceof ServerLevel server && placer instanceof Player player
                && level.m_7702_(pos) instanceof NetworkNodeBlockEntity node && !node.tryClaim(server, player)) {
            // Another claim is too close; the tower stands, unclaimed.
            player.m_5661_(Component.m_237115_("message.rwbym.relaytower.claim_refused"), true);
        }
    }

    /** Dust in hand fuels the tower; otherwise the player is shown the tower's screen. */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        // Without a node at pos or a server player, PASS is returned instead of CONSUME.
        if (!(level.m_7702_(pos) instanceof NetworkNodeBlockEntity node) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.PASS;
        }
        ItemStack held = player.m_21120_(hand);
        if (NetworkNodeBlockEntity.isDust(held)) {
            // insertFuel is offered the whole held count and returns how many it took, and only
            // that many are removed: holding 64 dust when the node takes 10 leaves 54. When
            // player.m_7500_() is true the stack is left untouched.
            int accepted = node.insertFuel(held.m_41613_());
            if (!player.m_7500_()) held.m_41774_(accepted);
            return InteractionResult.CONSUME;
        }
        ServerLevel server = serverPlayer.m_284548_();
        // The packet is sent to this player only and holds the claim name, the claimed and online
        // flags, the stored power and MAX_STORED_POWER, all read at click time; this method sends
        // nothing later.
        RWBYMNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new OpenNodeScreenPacket(pos,
                node.claimName(server), node.isClaimed(), node.isOnline(), node.storedPower(), NetworkNodeBlockEntity.MAX_STORED_POWER));
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // The claim is released only when state.m_60713_(newState.m_60734_()) is false, on a
        // ServerLevel, and with a NetworkNodeBlockEntity at pos. This is done before super.m_6810_
        // runs.
        if (!state.m_60713_(newState.m_60734_()) && level instanceof ServerLevel server
                && level.m_7702_(pos) instanceof NetworkNodeBlockEntity node) {
            node.releaseClaim(server);
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}
