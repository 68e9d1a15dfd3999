/*
 * Builds a three-block stall from a single placement. The placement check requires both
 * perpendicular neighbours to pass m_60629_ for the context; once placed, the block stays CENTER
 * and the two flanking spaces get LEFT and RIGHT states with the same facing. Neighbour updates
 * keep the group together: a satellite turns to air when its center disappears, and the center
 * turns to air when a matching satellite disappears, so breaking any part brings down the rest.
 * Only the center creates a block entity and a ticker and answers right-clicks, either opening the
 * stall screen or, when the player is sneaking, sending POI and villager diagnostics.
 */
package io.github.obnevo.rwbym.block;

import io.github.obnevo.rwbym.block.entity.DustStallBlockEntity;
import io.github.obnevo.rwbym.registry.RWBYMBlockEntities;
import io.github.obnevo.rwbym.registry.RWBYMVillagerProfessions;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * A three-block-wide dust stall: the center holds the {@link DustStallBlockEntity} and is
 * flanked by a left and a right satellite block. If the center is removed, the satellites
 * go with it.
 */
public class DustStallBlock extends HorizontalDirectionalBlock implements EntityBlock {

    /**
     * PART is stored in every state next to the facing, with CENTER as the default, so the state
     * returned by m_5573_ is already the center before m_6402_ writes LEFT and RIGHT beside it.
     */
    public static final EnumProperty<DustStallPart> PART = EnumProperty.m_61587_("part", DustStallPart.class);

    public DustStallBlock(Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(PART, DustStallPart.CENTER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, PART);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The facing from the context is copied to all three parts, and the satellites are located
        // relative to it, so LEFT and RIGHT move to different world sides as the facing rotates.
        Direction facing = context.m_8125_().m_122424_();
        BlockPos pos = context.m_8083_();
        Level level = context.m_43725_();

        // Needs room for the two satellite blocks directly perpendicular to the facing.
        if (level.m_8055_(pos.m_121945_(facing.m_122428_())).m_60629_(context)
                && level.m_8055_(pos.m_121945_(facing.m_122427_())).m_60629_(context)) {
            return this.m_49966_().m_61124_(f_54117_, facing);
        }
        // Returning null refuses the placement when either flank fails the check, and that is what
        // lets m_6402_ write both satellites without checking again.
        return null;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        Direction facing = state.m_61143_(f_54117_);
        // The placed block is the center; both flanking spaces were checked in m_5573_.
        level.m_7731_(pos.m_121945_(facing.m_122428_()),
                state.m_61124_(PART, DustStallPart.LEFT), 3);
        // Each satellite copies the center's state and changes only PART, so the facing comparison
        // in isPartner holds for all three blocks.
        level.m_7731_(pos.m_121945_(facing.m_122427_()),
                state.m_61124_(PART, DustStallPart.RIGHT), 3);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        Direction facing = state.m_61143_(f_54117_);
        DustStallPart part = state.m_61143_(PART);

        // A satellite reacts only to an update from the side facing its center; updates from its
        // other five sides fall through to the default handling.
        if (part != DustStallPart.CENTER) {
            // A satellite turns to air once its center is gone.
            Direction toCenter = directionTowardCenter(facing, part);
            if (direction == toCenter && !isPartner(neighborState, facing, DustStallPart.CENTER)) {
                return Blocks.f_50016_.m_49966_();
            }
        } else {
            // The center turns to air once one of its satellites is gone.
            DustStallPart expectedSatellite = satellitePartFor(facing, direction);
            // satellitePartFor returns null for any direction other than the two flank directions,
            // so those updates are ignored; for a flank it names the part that must be there, e.g.
            // an update from the m_122428_ side expects LEFT.
            if (expectedSatellite != null && !isPartner(neighborState, facing, expectedSatellite)) {
                return Blocks.f_50016_.m_49966_();
            }
        }

        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    /**
     * A neighbour counts only if it is this block with the same facing and the expected part, so a
     * piece of a differently facing stall next to this one does not keep it standing.
     */
    private boolean isPartner(BlockState neighborState, Direction facing, DustStallPart expectedPart) {
        return neighborState.m_60713_(this)
                && neighborState.m_61143_(f_54117_) == facing
                && neighborState.m_61143_(PART) == expectedPart;
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Runs only on the server, for creative players, and only for satellites; breaking the
        // center needs nothing extra here, because the satellites collapse through m_7417_.
        if (!level.f_46443_ && player.m_7500_() && state.m_61143_(PART) != DustStallPart.CENTER) {
            // In creative, breaking a satellite also removes the center without drops.
            BlockPos center = pos.m_121945_(directionTowardCenter(state.m_61143_(f_54117_), state.m_61143_(PART)));
            BlockState centerState = level.m_8055_(center);
            // The center position is checked first, so if that position already holds some other
            // block, it is left alone.
            if (centerState.m_60713_(this) && centerState.m_61143_(PART) == DustStallPart.CENTER) {
                level.m_7731_(center, Blocks.f_50016_.m_49966_(), 35);
                level.m_5898_(player, 2001, center, Block.m_49956_(centerState));
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    /**
     * Maps a satellite to the direction of its center. LEFT was placed on the m_122428_ side, so
     * it looks back along m_122427_, and RIGHT does the reverse. CENTER yields null, so callers
     * must rule out the center first, as m_7417_ and m_5707_ both do.
     */
    private static Direction directionTowardCenter(Direction facing, DustStallPart part) {
        return switch (part) {
            case LEFT -> facing.m_122427_();
            case RIGHT -> facing.m_122428_();
            case CENTER -> null;
        };
    }

    @Nullable
    private static DustStallPart satellitePartFor(Direction facing, Direction direction) {
        if (direction == facing.m_122428_()) {
            return DustStallPart.LEFT;
        }
        if (direction == facing.m_122427_()) {
            return DustStallPart.RIGHT;
        }
        return null;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only the center gets a block entity, which is why the interaction and ticker code also
        // check for CENTER.
        return state.m_61143_(PART) == DustStallPart.CENTER ? new DustStallBlockEntity(pos, state) : null;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Satellites get no ticker, and neither does any type other than the registered stall
        // type, so the cast below is applied only to stall entities.
        if (state.m_61143_(PART) != DustStallPart.CENTER || type != RWBYMBlockEntities.DUST_STALL.get()) {
            return null;
        }
        return (tickerLevel, tickerPos, tickerState, blockEntity) ->
                DustStallBlockEntity.tick(tickerLevel, tickerPos, tickerState, (DustStallBlockEntity) blockEntity);
    }

    /**
     * Right-clicking the center of the stall opens its GUI (via its {@link DustStallBlockEntity}).
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // On the client the click is reported as handled and nothing else happens; opening the
        // screen and reporting diagnostics are done on the server.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        // Only the center block carries the BlockEntity and GUI.
        if (state.m_61143_(PART) != DustStallPart.CENTER) {
            return InteractionResult.PASS;
        }
        // Sneaking + right-click prints diagnostics instead of opening the GUI.
        if (player.m_6144_()) {
            return reportDustStallDiagnostics(level, pos, player);
        }
        // The screen opens only if the center really holds a stall entity and the player is a
        // ServerPlayer; in every case the click is consumed.
        if (level.m_7702_(pos) instanceof DustStallBlockEntity stall
                && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, stall, pos);
        }
        return InteractionResult.CONSUME;
    }

    /**
     * Reports this stall's POI registration status and nearby villagers' job sites.
     */
    private InteractionResult reportDustStallDiagnostics(Level level, BlockPos pos, Player player) {
        // Diagnostics need the server's POI manager, so on any other kind of level the click is
        // consumed and nothing is printed.
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.CONSUME;
        }
        PoiManager poiManager = serverLevel.m_8904_();
        Optional<Holder<PoiType>> poiType = poiManager.m_27177_(pos);
        if (poiType.isPresent()) {
            // isDustStallType says whether the POI here is the registered duststall type rather
            // than another POI; freeTickets is the manager's count for this position. Both go into
            // one aqua line.
            boolean isDustStallType = poiType.get().m_203565_(RWBYMVillagerProfessions.DUST_STALL_POI.getKey());
            int freeTickets = poiManager.m_148653_(pos);
            player.m_5661_(Component.m_237113_(
                    "[DustStall] POI here: " + poiType.get().m_203543_().map(Object::toString).orElse("?")
                            + " (matches duststall type: " + isDustStallType + ", free tickets: " + freeTickets + ")")
                    .m_130940_(ChatFormatting.AQUA), false);
        } else {
            player.m_5661_(Component.m_237113_("[DustStall] No POI registered at this block at all - the block-state was never recognized as a duststall job site.")
                    .m_130940_(ChatFormatting.RED), false);
        }

        // This scan box around the block is the area the message below describes as 48 blocks.
        AABB scanArea = new AABB(pos).m_82400_(48.0);
        List<Villager> villagers = serverLevel.m_45976_(Villager.class, scanArea);
        if (villagers.isEmpty()) {
            player.m_5661_(Component.m_237113_("[DustStall] No villagers within 48 blocks at all.")
                    .m_130940_(ChatFormatting.RED), false);
            return InteractionResult.CONSUME;
        }

        for (Villager villager : villagers) {
            VillagerProfession profession = villager.m_7141_().m_35571_();
            // The squared distance to the block's center at floor height is square-rooted; a
            // villager 3 blocks east on the same level gives 9, which prints as 3.0.
            double distance = Math.sqrt(villager.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5));
            // Each memory becomes a string via m_123344_, or "none" when the villager holds no
            // such memory, so villagers without a site still get a line.
            String jobSite = villager.m_6274_().m_21952_(MemoryModuleType.f_26360_)
                    .map(globalPos -> globalPos.m_122646_().m_123344_()).orElse("none");
            String potentialJobSite = villager.m_6274_().m_21952_(MemoryModuleType.f_26361_)
                    .map(globalPos -> globalPos.m_122646_().m_123344_()).orElse("none");
            player.m_5661_(Component.m_237113_(
                    String.format("[DustStall] Villager @%.1f blocks: profession=%s, isBaby=%s, JOB_SITE=%s, POTENTIAL_JOB_SITE=%s",
                            distance, profession, villager.m_6162_(), jobSite, potentialJobSite))
                    .m_130940_(ChatFormatting.YELLOW), false);
        }
        return InteractionResult.CONSUME;
    }
}
